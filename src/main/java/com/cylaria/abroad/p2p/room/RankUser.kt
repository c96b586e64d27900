/*
 * Gson-mapped entry of a ranking list. Each field starts non-null, as 0 or an empty string, so a
 * key missing from the JSON keeps that default. Cost and rank are held as strings.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RankUser : Serializable {
    @SerializedName("vip")
    var vip: Int = 0
    @SerializedName("wealth_level")
    var wealthLevel: Int = 0
    @SerializedName("uid")
    var uid = ""
    @SerializedName("nickname")
    var nickname = ""
    @SerializedName("head_image")
    var avatar = ""
    @SerializedName("cost")
    var cost = ""
    @SerializedName("rank")
    var rank = ""
}
