/*
 * A server response adding a message, a url and an integer cdn value to the base response fields.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class CdnConfig : BaseResponse() {
    @SerializedName("msg")
    var msg: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("cdn")
    var cdn: Int = 0
}
