/*
 * Gson-mapped ranking reply that pairs the caller's own entry ("own") with the list of ranked
 * users ("ranks").
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RankResponse : Serializable {
    @SerializedName("own")
    var mineRank: RankUser? = null

    @SerializedName("ranks")
    var ranks: ArrayList<RankUser>? = null
}
