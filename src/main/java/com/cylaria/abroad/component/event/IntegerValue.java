/*
 * Holds one final int value that cannot change after construction.
 */
package com.cylaria.abroad.component.event;

public class IntegerValue {
    public final int value;

    public IntegerValue(int value) {
        this.value = value;
    }
}
