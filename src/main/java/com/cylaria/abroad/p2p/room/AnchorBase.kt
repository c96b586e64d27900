/*
 * Serializable Gson model of an anchor's public profile, used as the base class of AnchorDetail.
 * Kotlin property names differ from the JSON keys, so the SerializedName annotations decide the
 * mapping: renaming a property keeps parsing intact, while changing an annotation does not. Fields
 * missing from the JSON keep the defaults declared here.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class AnchorBase: Serializable {

    @SerializedName("uid")
    var id: String = ""

    @SerializedName("age")
    var age: String = ""

    @SerializedName("room_description")
    var roomDescription: String = ""

    @SerializedName("head_image")
    var avatar: String = ""

    @SerializedName("live_status")
    var status: Int = 1

    @SerializedName("grade")
    var access: Int = 1

    @SerializedName("nickname")
    var nickName: String = ""

    @SerializedName("anchor_image")
    var postUrl: String = ""

    @SerializedName("star_level")
    var starLevel: Int = 0

    @SerializedName("grade_accept")
    var acceptCallType: Int = 1

    @SerializedName("cover_image")
    var coverUrl: String = ""

    @SerializedName("voice_price")
    var audioPrice: Int = 0

    @SerializedName("video_price")
    var videoPrice: Int = 0

    @SerializedName("connection_rate")
    var connRate: String = ""
}
