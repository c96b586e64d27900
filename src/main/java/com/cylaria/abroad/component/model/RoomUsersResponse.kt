/*
 * BaseResponse holding one audience member's MemberStatus and the anchor's LiveRoomInfo. Either
 * one stays null when its key is missing.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class RoomUsersResponse: BaseResponse() {

    @SerializedName("audience_info")
    val audience: MemberStatus? = null
    @SerializedName("user_info")
    val anchor: LiveRoomInfo? = null
}
