/*
 * Regex checks that compile their pattern on each call and throw NullPointerException on null: one
 * or more letters, digits or @; 6 to 12 letters, digits or underscores; exactly 11 ASCII digits.
 */
package com.cylaria.abroad.dongbysdk.utils;

import java.util.regex.Pattern;

public class StringValidator {

    public static boolean isAlphanumericAt(String at) {
        return Pattern.compile("^[0-9a-zA-Z@]+$").matcher(at).matches();
    }

    public static boolean isValidUsername(String username) {
        return Pattern.compile("^[0-9a-zA-Z_]{6,12}$").matcher(username).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return Pattern.compile("^\\d{11}$").matcher(number).matches();
    }
}
