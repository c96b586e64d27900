package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class TextMessage: ChatMessage() {

    // Stored as "msg", but read back as the display text
    @SerializedName("msg")
    override var msgContent: String = ""
        get() = showText ?: ""
    /**
     * Source for the msgContent getter; when absent, msgContent reads as an empty string.
     */
    @SerializedName("showtext")
    private var showText: String? = null

    @SerializedName("mKickTalk")
    private var kickTalk = 1 // 是否被踢
}
