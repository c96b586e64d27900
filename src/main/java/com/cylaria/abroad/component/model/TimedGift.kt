/*
 * Chat message carrying a typed gift notice with a server timestamp. It is shown only while its
 * type is 1 through 5 and its age in milliseconds is within the duration that SessionBean gives
 * for that type.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class TimedGift : ChatMessage() {

    /**
     * 时间戳
     */
    @SerializedName("time")
    private var time: Long = 0

    /**
     * 类型
     */
    @SerializedName("type")
    var type: Int = 0
        private set

    /**
     * 礼物列表
     */
    @SerializedName("gifts")
    var gifts: ArrayList<GiftItem>? = null
        private set

    /**
     * 创建时间
     */
    val createTime = System.currentTimeMillis()

    /**
     * time is in seconds, so a time of 1700 gives 1,700,000 ms.
     */
    fun getTimeMillis(): Long = time * 1000

    /**
     * Read-only aliases for the inherited sender, receiver and msgContent.
     */
    val user get() = sender
    val target get() = receiver
    val message get() = msgContent

    fun isExpired(): Boolean {
        val dur = System.currentTimeMillis() - getTimeMillis()
        val sessionBean = SessionBean.findNoticeDurationBeanByType(type)
        // If SessionBean has no entry for this type, the limit becomes 0, so any timestamp in the
        // past counts as expired.
        return dur > (sessionBean?.duration ?: 0L)
    }

    /**
     * Both checks must pass: a type outside 1 to 5 is invalid even when fresh.
     */
    fun isValid() = intArrayOf(1, 2, 3, 4, 5).contains(type) && !isExpired()

    class GiftItem : GiftInfo() {
        /**
         * 礼物数量
         */
        @SerializedName("count")
        var count: Int = 0
            private set
    }
}
