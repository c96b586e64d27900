/*
 * Holds one final int value, set once by the constructor.
 */
package com.cylaria.abroad.component.event;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
