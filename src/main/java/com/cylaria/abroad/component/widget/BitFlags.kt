/*
 * Returns true when an Int shares at least one set bit with any value in the list, and false for
 * an empty list.
 */
package com.cylaria.abroad.component.widget

infix fun Int.hasFlag(flags: List<Int>): Boolean {
    return containsFlag(this, flags)
}

private fun containsFlag(flag: Int, flags: List<Int>): Boolean {
    for (f in flags) {
        if (f and flag != 0) {
            return true
        }
    }
    return false
}
