/*
 * Describes a live room as parsed by Gson, adding room, audience and one-to-one call fields on top
 * of MemberStatus. Several getters change values as they are read (cdn, roomId and both image
 * URLs), so a read can differ from what was parsed or assigned.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.google.gson.annotations.SerializedName

open class LiveRoomInfo : MemberStatus() {

    companion object {
        const val SHOW_TYPE_LIVE = 1
        const val SHOW_TYPE_VOICE = 2
        const val SHOW_TYPE_VIDEO = 3
    }

    @SerializedName("room_description")
    var roomDescription = ""

    @SerializedName("cdn")
    var cdn = 0
        get() {
            // Each read adds 10 to the stored value. A parsed 0 reads as 10, and assigning 5 reads
            // back as 15.
            return field + 10
        }

    @SerializedName("live_num")
    var watchCount = 0

    val watchCountString: String
        get() {
            return watchCount.toString()
        }

    @SerializedName("hanging_url")
    var weekIcon: String = ""

    @SerializedName("anr_show_type")
    var showType = SHOW_TYPE_VIDEO

    @SerializedName("is_follow")
    var isFollow = false

    @SerializedName("game_id")
    var gameId = "0"

    var roomId = ""
        get() {
            // The getter returns the inherited id, so roomId always mirrors id.
            return id
        }

    @SerializedName("location_info")
    var district : String? = null

    var ohterNumber = "0"

    @SerializedName("anchor_imagev2")
    var showImageUrl: String? = ""
        get() {
            // Every read passes the stored URL through GlideUtils.replaceHost. The same happens
            // for p2pCoverUrl.
            return GlideUtils.replaceHost(field)
        }

    @SerializedName("isShowGameIcon")
    var isShowGameIcon = true

    @SerializedName("roomShowUrl")
    var roomShowUrl: String?= null

    @SerializedName("p2p_accept_call_type")
    var p2pAcceptCallType = 0

    @SerializedName("p2p_status")
    var p2pStatus = 0

    @SerializedName("isSupportedFaceU")
    var isSupportedFaceU = false

    var p2pCoverUrl: String? = ""
        get() {
            return GlideUtils.replaceHost(field)
        }

    var p2pAccess = 0
}
