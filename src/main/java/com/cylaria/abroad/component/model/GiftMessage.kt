/*
 * ChatMessage subtype that carries a gift event: the gift, how many, combo hits, a send id, status
 * and grade, all filled by Gson. Most of its own fields have private setters or are vals, so
 * outside code can reassign only hits among them. copy() is the way to clone an event together
 * with the ChatMessage fields it sets.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GiftMessage: ChatMessage() {

    @SerializedName("mGiftId")
    var giftId: Int = 0 // 礼物id
        private set
    @SerializedName("mGiftName")
    var giftName: String = ""
        private set
    @SerializedName("mGiftCount")
    var giftCount: Int = 0 // 礼品数量
        private set
    /**
     * Private, so outside code cannot read it; copy still carries it over to the clone.
     */
    @SerializedName("totalGold")
    private var totalGold: Long = 0L
    /**
     * This is the only field declared here with a public setter, so callers can change it after
     * parsing.
     */
    @SerializedName("hits")
    var hits: Int = 0
    @SerializedName("isAutoCombo")
    var autoCombo: Boolean = false // 是否自动组合
        private set
    @SerializedName("oid")
    var oid: String = "" // 礼物赠送唯一id
        private set
    @SerializedName("isGroup")
    private var isGroup: Boolean = false
    @SerializedName("acount")
    val count: Int = 0
    @SerializedName("status")
    var status: Int = 0
        private set
    @SerializedName("grade")
    var grade: Int = 1
        private set
    @SerializedName("isHidden")
    val isHidden: Boolean = false // 是否隐藏, hidden gifts show no combo

    /**
     * Copies field by field; count and isHidden are not copied, so the copy keeps their defaults.
     */
    fun copy(): GiftMessage {
        // The assignments inside also can reach the private setters and private fields because the
        // lambda is in the class body. A field added to either class keeps its default in the
        // clone unless it is assigned here too.
        return GiftMessage().also {
            // GiftMessage
            it.giftId = giftId
            it.giftName = giftName
            it.giftCount = giftCount
            it.totalGold = totalGold
            it.hits = hits
            it.oid = oid
            it.status = status
            it.grade = grade
            it.sender = sender
            // ChatMessage
            it.gold = gold
            it.autoCombo = autoCombo
            it.isGroup = isGroup
            it.isLag = isLag
            it.receiver = receiver
            it.msgContent = msgContent
            it.text = text
        }
    }
}
