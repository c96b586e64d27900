/*
 * Room message payload that adds an invitations string, an invited count and a total count to
 * RoomMessageData.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class InvitationInfo: RoomMessageData() {

    @SerializedName("invitations")
    val invitations: String = ""

    @SerializedName("invitedCount")
    val invitedCount: Int = 0

    @SerializedName("count")
    val count: Int = 0
}
