/*
 * Holds one chat message as Gson reads it: the sender, the receiving room, a gold amount, the raw
 * content string and an @-mention string. TimedGift extends this class and exposes sender,
 * receiver and msgContent through its own getters.
 */
package com.cylaria.abroad.component.model

import android.text.SpannableStringBuilder

import com.google.gson.annotations.SerializedName

/**
 * 聊天内容
 */
open class ChatMessage {

    /**
     * 发送者信息
     */
    @SerializedName("mSender")
    var sender: MemberStatus? = null

    /**
     * 接收者信息
     */
    @SerializedName("mReciever")
    var receiver: LiveRoomInfo? = null

    /**
     * 金币
     */
    @SerializedName("gold")
    var gold: Long = 0

    /**
     * 消息内容
     */
    var text: SpannableStringBuilder? = null

    /**
     * 是否延迟
     */
    @SerializedName("isLag")
    var isLag: Boolean = false

    /**
     * 消息内容
     */
    @SerializedName("mMsgContent")
    open var msgContent: String = ""

    /**
     * 艾特的内容
     */
    @SerializedName("at_content")
    var atContent: String = ""
        /**
         * With a private setter, only Gson's reflection or this class can change it.
         */
        private set
}
