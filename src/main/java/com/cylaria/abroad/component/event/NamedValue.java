/*
 * Holds one final String value assigned once in the constructor.
 */
package com.cylaria.abroad.component.event;

public class NamedValue {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }
}
