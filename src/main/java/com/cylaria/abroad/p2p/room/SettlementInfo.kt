/*
 * Gson model of one settlement summary: income, live and longest-chat durations, new follows, and
 * the longest-chat partner.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable. Durations default to 0 and the nickname and avatar to empty strings,
 * while income and newFollows stay null when absent.
 */
class SettlementInfo : Serializable {
    /**
     * 收入
     */
    @SerializedName("income")
    var income: String? = null

    /**
     * 直播时长
     */
    @SerializedName("live_duration")
    var liveDuration: Long = 0

    /**
     * 最长聊天
     */
    @SerializedName("chat_duration")
    var longestDuration: Long = 0

    /**
     * 新增粉丝
     */
    @SerializedName("fans")
    var newFollows: String? = null

    /**
     * 最长聊天昵称
     */
    @SerializedName("nickname")
    var longestNickname: String = ""

    /**
     * 最长聊天头像
     */
    @SerializedName("head_image")
    var longestAvatar: String = ""
}
