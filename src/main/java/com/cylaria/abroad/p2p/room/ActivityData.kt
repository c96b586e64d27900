/*
 * Gson model for activity data: a reward flag, an activities string and an optional list of named
 * anchor groups.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class ActivityData {

    @SerializedName("reward_data")
    val isRewardData: Boolean = true

    @SerializedName("activies")
    val activities: String = ""

    @SerializedName("list_info")
    val listInfo: ArrayList<ItemGroup>? = null
}
