/*
 * Gson model of a sign-in icon URL and its size text.
 */
package com.cylaria.abroad.component.model

import android.graphics.Point
import com.google.gson.annotations.SerializedName

class SignInIcon {
    @SerializedName("url")
    val url: String? = null

    @SerializedName("size")
    private val size: String? = null

    /**
     * Parses size as "W*H", so "40*50" gives Point(40, 50); a null size gives Point(54, 60), and
     * non-numeric parts throw NumberFormatException.
     */
    fun getIconSize(): Point {
        return size?.split("*")
            ?.map { it.toInt() }
            ?.let { Point(it[0], it[1]) }
            ?: Point(54, 60)
    }
}
