/*
 * Float helpers: x divided by six, and milliseconds to seconds, e.g. 1500 gives 1.5.
 */
package com.cylaria.abroad.dongbysdk.utils;

public class UnitConverter {

    public static float divideBySix(float x) {
        return x / 6f;
    }

    public static float millisToSeconds(float duration) {
        return duration / 1000f;
    }
}
