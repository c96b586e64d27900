/*
 * BaseResponse subclass that adds a token string; the token starts empty and may be set to null.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class TokenResponse : BaseResponse() {
    @SerializedName("token")
    var token: String? = ""
}
