/*
 * A HashMap with an infix set, so buildUrl blocks can write "key" set value.
 */
package com.cylaria.abroad.component.utils

class StringMap : HashMap<String, String>() {
    infix fun String.set(that: String) = put(this, that)
}
