package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * The daily sign-in offer that the anchor list carries: the days with their icons and state, and
 * two lines of tips.
 */
class SignInData {
    @SerializedName("days")
    val days: ArrayList<SignInDay>? = null

    @SerializedName("tipText")
    val tipText: String? = null

    @SerializedName("tipText2")
    val tipText2: String? = null
}
