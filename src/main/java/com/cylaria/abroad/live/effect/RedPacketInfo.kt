package com.cylaria.abroad.live.effect

import com.google.gson.annotations.SerializedName

class RedPacketInfo {
    /**
     * This stays false when the key is absent.
     */
    @SerializedName("mRedPacketSwitch")
    val switchOn: Boolean = false
    /**
     * The value is read from "mRedPacket", or from "mData" when the payload uses that key instead.
     */
    @SerializedName(value = "mRedPacket", alternate = ["mData"])
    val redPacket: RedPacketExpInfo? = null

    class RedPacketExpInfo {
        @SerializedName("rid")
        private val rid: String = ""
        @SerializedName("exp")
        val exp: Int = 0
        @SerializedName("exp_all")
        val expAll: Int = 0
    }
}
