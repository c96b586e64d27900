/*
 * Mutable pair of a public int id and a public String name, set by direct assignment.
 */
package com.cylaria.abroad.component.event;

public class IdNamePair {
    public int id;
    public String name;
}
