/*
 * Gson model of one sign-in calendar day, with its signed state and icon.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class SignInDay {
    @SerializedName("day")
    val day = 0

    @SerializedName("signedState")
    var signedState = 0

    @SerializedName("signInIcon")
    val signInIcon: SignInIcon? = null
}
