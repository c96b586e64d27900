/*
 * Holds one final String value set by the constructor.
 */
package com.cylaria.abroad.component.event;

public class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
