/*
 * Plain holder pairing an integer type with a nullable token string.
 */
package com.cylaria.abroad.component.model

class TypeToken2(val type: Int, val token: String?) {

}
