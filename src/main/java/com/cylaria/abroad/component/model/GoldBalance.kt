package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldBalance : ChatMessage() {

    @SerializedName("mGold")
    val gold2: Long = 0

    @SerializedName("showtext")
    val showText: String = ""

    @SerializedName("mStatus")
    private var status: Int = 0

    /**
     * Only a status of 1 counts as active, so the default 0 does not.
     */
    fun isActive(): Boolean {
        return status == 1
    }

    /** The ".buyGuardV2" reply: result 1 on success, the gold it cost, a text, and the room's anchor. */
    @SerializedName("result")
    private var result: Int = 0

    @SerializedName("cost")
    val cost: Long = 0

    @SerializedName("description")
    val description: String = ""

    @SerializedName("item")
    val item: LiveRoomInfo? = null

    fun isSuccess(): Boolean = result == 1
}
