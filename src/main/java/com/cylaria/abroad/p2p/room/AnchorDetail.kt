/*
 * Extends the anchor profile with descriptive text fields and a nested extra object whose
 * live_info carries a city; AnchorResponse delivers it as its payload.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class AnchorDetail: AnchorBase() {

    @SerializedName("impression")
    var impression: String = ""

    @SerializedName("stature")
    var stature: String = ""

    @SerializedName("vocation")
    var vocation: String = ""

    @SerializedName("character")
    var character: String = ""

    @SerializedName("attire")
    var attire: String = ""

    @SerializedName("topic")
    var topic: String = ""

    @SerializedName("extra_info")
    var extra: LiveInfoWrapper? = null
}
