/*
 * Holds one mutable public String text, which is null until it is assigned.
 */
package com.cylaria.abroad.component.event;

public class StringHolder {
    public String text;
}
