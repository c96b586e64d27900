/*
 * Immutable pair of two ints, fixed in the constructor and exposed as final fields.
 */
package com.cylaria.abroad.component.event;

public class IntPair {
    public final int first,second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
