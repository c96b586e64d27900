/*
 * Maps a room message JSON payload onto typed fields by their serialized names. Setters are
 * private, so values come from Gson deserialization, which writes fields directly. Numeric fields
 * default to 0 and object fields to null when absent.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.MemberStatus
import com.google.gson.annotations.SerializedName

open class RoomMessageData {
    @SerializedName("status")
    var status = 0
        private set

    @SerializedName("chat_type")
    var chatType = 0
        private set

    @SerializedName("mSender")
    var sender: MemberStatus? = null
        private set

    @SerializedName("mReciever")
    var receiver: LiveRoomInfo? = null
        private set

    @SerializedName("mMsgContent")
    var content: String? = null
        private set

    @SerializedName("liveData")
    var liveData: IncomeInfo? = null
        private set

    @SerializedName("screenShotData")
    var screenShotData: UploadConfig? = null
        private set

}
