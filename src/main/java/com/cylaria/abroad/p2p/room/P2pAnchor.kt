/*
 * Anchor model that copies its base fields from a LiveRoomInfo and can rebuild a LiveRoomInfo from
 * them.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.google.gson.annotations.SerializedName

/**
 * When liveRoomInfo is null, init copies nothing and the AnchorBase defaults stay.
 */
open class P2pAnchor(liveRoomInfo: LiveRoomInfo? = null): AnchorBase() {

    @SerializedName("label")
    var label: String = ""

    /**
     * 分类
     */
    var category = ""

    init {
        liveRoomInfo?.apply {
            this@P2pAnchor.id = this.id
            this@P2pAnchor.status = p2pStatus
            this@P2pAnchor.nickName = this.nickName
            // A null cover URL or avatar becomes an empty string.
            this@P2pAnchor.coverUrl = this.p2pCoverUrl ?: ""
            this@P2pAnchor.access = p2pAccess
            this@P2pAnchor.acceptCallType = p2pAcceptCallType
            this@P2pAnchor.avatar = this.avatar ?: ""
            this@P2pAnchor.starLevel = starLevel
            this@P2pAnchor.age = age
            this@P2pAnchor.roomDescription = roomDescription
        }
    }

    /**
     * Maps the same ten fields back, and always sets isSupportedFaceU to true and userType to 1. A
     * round trip therefore does not keep those two values from the source. label and category are
     * not carried in either direction.
     */
    fun toRemoteAnchor(): LiveRoomInfo {
        return LiveRoomInfo().apply {
            id = this@P2pAnchor.id
            p2pStatus = this@P2pAnchor.status
            nickName = this@P2pAnchor.nickName
            p2pCoverUrl = this@P2pAnchor.coverUrl
            p2pAccess = this@P2pAnchor.access
            p2pAcceptCallType = this@P2pAnchor.acceptCallType
            avatar = this@P2pAnchor.avatar
            starLevel = this@P2pAnchor.starLevel
            age = this@P2pAnchor.age
            roomDescription = this@P2pAnchor.roomDescription
            isSupportedFaceU = true
            userType = 1
        }
    }
}
