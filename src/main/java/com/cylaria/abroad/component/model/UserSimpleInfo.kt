package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 */
open class UserSimpleInfo : BaseResponse() {
    /**
     * 个性签名
     */
    @SerializedName("signature")
    var signature: String? = null

    /**
     * 星级值
     */
    @SerializedName("star_level")
    var starLevel:Int = 0

}
