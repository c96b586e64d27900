package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A reply envelope whose payload object comes under "data"; it stays null when the key is absent.
 */
open class DataResponse<T> : BaseResponse() {

    @SerializedName("data")
    var data: T? = null
}
