/*
 * Screens incoming chat events for a room, for the codes listed by getCodes. validate returns true
 * for timed gifts, for notices of type 1 through 8 and for gift messages whose status is not 1.
 * Status-2 gifts post a GiftStatusEvent, and other non-1 statuses toast their content. Every other
 * event has blank-id participants cleared and its display text built by ChatMessageSpans, then
 * returns false.
 */
package com.cylaria.abroad.p2p.room.chat

import android.databinding.ViewDataBinding
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.model.TimedGift
import com.cylaria.abroad.component.event.GiftStatusEvent
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.contract.ResultValidator
import com.cylaria.abroad.dongbysdk.utils.ToastUtils

class ChatEventFilter : DataBindingHolder<ViewDataBinding>(), ResultValidator<ChatMessage> {
    override fun getCodes(): Array<Int> = arrayOf(28, 11, 3, 2, 63)

    override fun validate(
        event: ChatMessage,
        roomId: String,
        value: Int,
    ): Boolean = when {
        event is TimedGift -> true
        event is NoticeMessage && event.type in 1..8 -> true
        // This branch must stay before the status != 1 branch; otherwise a status-2 gift would
        // show a toast instead of posting the event.
        event is GiftMessage && event.status == 2 -> {
            postEvent(GiftStatusEvent())
            true
        }
        // Gifts with status 1 skip this branch and fall through to get rendered text.
        event is GiftMessage && event.status != 1 -> {
            ToastUtils.showToast(event.msgContent)
            true
        }
        else -> {
            // Drop participants without an id
            if (event.receiver?.id.isNullOrEmpty()) {
                event.receiver = null
            }
            if (event.sender?.id.isNullOrEmpty()) {
                event.sender = null
            }
            // Uses the cleaned sender: when it is null, the line holds only the message body.
            event.text = ChatMessageSpans.buildChatLine(event.sender, roomId, event)
            false
        }
    }
}
