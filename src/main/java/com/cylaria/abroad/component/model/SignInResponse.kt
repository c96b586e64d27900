/*
 * Gson response for a sign-in, whose nested data object carries the description text, a list of
 * award icons and a day count. Each of these stays null when its key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class SignInResponse : BaseResponse() {
    @SerializedName("data")
    var data: SignInData? = null

    class SignInData {
        @SerializedName("description")
        val description: String? = null

        @SerializedName("awardUrl")
        val awardUrl: ArrayList<SignInIcon>? = null

        @SerializedName("days")
        val days: Int? = null
    }
}
