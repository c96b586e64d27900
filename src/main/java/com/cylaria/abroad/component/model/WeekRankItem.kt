/*
 * One weekly ranking row: rank, a Long score, gift id and base as strings, and the ranked rooms
 * under "user_info".
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class WeekRankItem {
    @SerializedName("rank")
    val rank = 0

    @SerializedName("sp_value")
    val spValue = 0L

    @SerializedName("gift_base")
    val giftBase: String = ""

    @SerializedName("gift_id")
    val giftId: String = ""

    @SerializedName("user_info")
    val userList: ArrayList<RankedRoom>? = null
}
