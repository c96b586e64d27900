package com.cylaria.abroad.component.model

/**
 * A room notice (room push 11). type says what happened (1 luck, 2 guard, 3 level up, 4 gift,
 * 8 red packet, among others); user is the member it is about and anchor the room it happened in.
 * Notices of a higher priority are shown first. The JSON keys are the field names.
 */
class NoticeMessage : ChatMessage() {
    var type = 0
    var priority = 0
    var user: MemberStatus? = null
    var anchor: LiveRoomInfo? = null
    var sessionType = 0
    var content: String? = null
    var amount: Long = 0
    var giftId = 0
    var giftName: String? = null
    var giftCount = 0
    var countdown = 0
}
