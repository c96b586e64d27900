/*
 * LiveRoomInfo plus a Gson-mapped rank string, defaulting to "0", and an integer count.
 */
package com.cylaria.abroad.live.effect

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.google.gson.annotations.SerializedName

class RankUser : LiveRoomInfo() {
    @SerializedName("rank")
    var rank = "0"
    @SerializedName("acount")
    var count = 0
}
