/*
 * Holds one final int value that is fixed at construction.
 */
package com.cylaria.abroad.component.event;

public class NumberValue {
    public final int value;

    public NumberValue(int value) {
        this.value = value;
    }
}
