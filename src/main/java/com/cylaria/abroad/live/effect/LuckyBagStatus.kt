package com.cylaria.abroad.live.effect

import com.google.gson.annotations.SerializedName

/**
 * The room's lucky bag (room pushes 76 and 77): whether it is on, and how full it is.
 */
class LuckyBagStatus {
    /**
     * This stays false when the key is absent.
     */
    @SerializedName("mRedPacketSwitch")
    val enabled: Boolean = false
    /**
     * The value is read from "mRedPacket", or from "mData" when the payload uses that key instead.
     */
    @SerializedName(value = "mRedPacket", alternate = ["mData"])
    val progress: Progress? = null

    class Progress {
        @SerializedName("rid")
        private val rid: String = ""
        @SerializedName("exp")
        val progress: Int = 0
        @SerializedName("exp_all")
        val max: Int = 0
    }
}
