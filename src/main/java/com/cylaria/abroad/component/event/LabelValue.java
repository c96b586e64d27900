/*
 * Holds one final String value fixed when the object is built.
 */
package com.cylaria.abroad.component.event;

public class LabelValue {
    public final String value;

    public LabelValue(String value) {
        this.value = value;
    }
}
