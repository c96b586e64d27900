/*
 * Holds a final int count and a String label, both fixed at construction.
 */
package com.cylaria.abroad.component.event;

public class IntStringPair {
    public final int count;
    public final String label;

    public IntStringPair(int count, String label) {
        this.count = count;
        this.label = label;
    }
}
