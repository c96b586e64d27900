/*
 * Response wrapper that reads the "user_info" array as a list of live-room entries, or null when
 * the key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class AnchorListData : BaseResponse() {
    @SerializedName(value = "user_info")
    val anchorBeans: List<LiveRoomInfo>? = null
}
