/*
 * Turns an incoming ChatMessage into display text for a room. Error statuses on ApiStatus and
 * GiftMessage are shown as toasts or a GiftFailedEvent, and those paths end early with true.
 * Otherwise blank sender and receiver are set to null and both users are cached in AudienceCache.
 * The user to show is chosen by code, and ChatSpanBuilder joins the badge image, nickname and
 * message into event.text before returning false.
 */
package com.cylaria.abroad.component.chat

import android.databinding.ViewDataBinding
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.cylaria.abroad.component.event.GiftFailedEvent
import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.model.ApiStatus
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.widget.SoftImageSpan
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.contract.ResultValidator
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class ChatMessageFilter : DataBindingHolder<ViewDataBinding>(), ResultValidator<ChatMessage> {

    override fun validate(event: ChatMessage, roomId: String, code: Int): Boolean {

        // For ApiStatus, status 2 toasts msgContent while status 8 toasts the separate message
        // field; any other status falls through to rendering.
        if (event is ApiStatus) {
            when (event.status) {
                2 -> {
                    ToastUtils.showToast(event.msgContent)
                    return true
                }

                8 -> {
                    ToastUtils.showToast(event.message)
                    return true
                }

                else -> {
                }
            }
        }

        if (event is GiftMessage) {
            // For GiftMessage, status 1 is the only one that continues to rendering; 2 posts
            // GiftFailedEvent and every other status toasts msgContent.
            when (event.status) {
                2 -> {
                    postEvent(GiftFailedEvent())
                    return true
                }

                1 -> {
                }

                else -> {
                    ToastUtils.showToast(event.msgContent)
                    return true
                }
            }
        }
        // An id that is null or empty turns the whole user into null, so the caching, counting and
        // badge steps below skip it.
        if (event.receiver?.id.isNullOrEmpty()) {
            event.receiver = null
        }

        if (event.sender?.id.isNullOrEmpty()) {
            event.sender = null
        }

        if (code != 11) {
            AudienceCache.cacheAudienceUser(roomId, event.sender)
            AudienceCache.cacheAudienceUser(roomId, event.receiver)
        }

        if (3 == code || 28 == code) {
            event.receiver?.let { EventBus.getDefault().post(ItemHolder(it)) }
        }

        var user = event.sender
        // For code 65 the receiver is the user rendered; an empty msgContent returns false with
        // event.text left untouched.
        if (code == 65) {
            if (event.msgContent.isEmpty()) return false
            user = event.receiver
        }
        // Puts 1 for a gagged user and 0 otherwise; the receiver is written before the sender, so
        // if both share an id the sender's value is the last one put.
        event.receiver?.let { AudienceCache.putAudienceCount(roomId, it.id, if (it.isGag) 1 else 0) }

        event.sender?.let { AudienceCache.putAudienceCount(roomId, it.id, if (it.isGag) 1 else 0) }

        val spannableBuilder = SpannableStringBuilder()
        if (user != null) {
            // The three-character placeholder is covered from 0 to 3 by the badge image span, so
            // only the drawable is shown.
            spannableBuilder.append("img")
            val d = ChatSpanBuilder.buildBadgeDrawable(user, roomId)
            val span = SoftImageSpan(d)
            spannableBuilder.setSpan(span, 0, "img".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        spannableBuilder.append(ChatSpanBuilder.buildNickname(user, roomId, code))
        spannableBuilder.append(ChatSpanBuilder.buildMessageSpan(user, event))
        event.text = spannableBuilder

        return false
    }

    override fun getCodes(): Array<Int> =
        arrayOf(
            4,
            28,
            11,
            65,
            3,
            2,
            7
        )
}
