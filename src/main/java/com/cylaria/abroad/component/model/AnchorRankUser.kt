/*
 * Live-room entry with added leaderboard fields: an integer level, plus a score and a gap that
 * arrive as strings, defaulting to "0" and empty.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

//主播排行榜成员
class AnchorRankUser : LiveRoomInfo() {
    @SerializedName(value = "sp_level")
    var spLevel: Int = 0

    @SerializedName(value = "sp_value")
    var spValue: String = "0"

    @SerializedName(value = "before_distance")
    var beforeDistance: String = ""
}
