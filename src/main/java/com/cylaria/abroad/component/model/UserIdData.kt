/*
 * Response wrapper that carries a single uid string, null when the JSON leaves it out.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class UserIdData : BaseResponse() {
    @SerializedName(value = "uid")
    var uid:String? = null

}
