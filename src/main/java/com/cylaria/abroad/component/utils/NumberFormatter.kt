/*
 * Inserts one comma before the last five characters, e.g. "1234567" becomes "12,34567"; null gives
 * "0".
 */
package com.cylaria.abroad.component.utils

object NumberFormatter {
    /**
     * 数字加逗号
     */
    @JvmStatic
    fun formatWithSeparator(value: String?): String = insertSeparator(5, value)

    fun insertSeparator(digit: Int, value: String?) = if (value == null) "0" else if (value.length > digit) value.substring(0, value.length - digit) + "," + value.substring(value.length - digit, value.length) else value
}
