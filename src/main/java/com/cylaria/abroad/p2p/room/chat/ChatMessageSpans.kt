/*
 * Builds the styled text of one chat line: a badge image, the sender's nickname, then the message
 * body colored by message kind. buildChatLine joins these pieces. buildBadgeDrawable lays the
 * wealth or anchor icon and the VIP, guardian and gag icons side by side in one LayerDrawable.
 * buildNicknameSpannable and buildMessageSpannable add the two text parts. Sizes are given in dp
 * and turned into pixels by resizeDrawable, which sets the bounds on the drawable it is given and
 * returns that same object.
 */
package com.cylaria.abroad.p2p.room.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.cylaria.abroad.component.R as ComponentR
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.model.TextMessage
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.widget.SoftImageSpan
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.loadDrawableSync
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.p2p.R
import com.welraro.sdk.device.DisplayUtils

object ChatMessageSpans {
    private val chatTextColor = Color.parseColor("#e0f2cf")
    private val nicknameColor = Color.parseColor("#ffcf5d")
    private val giftTextColor = Color.parseColor("#25fee2")

    @JvmStatic
    fun buildBroadcastText(message: String): SpannableStringBuilder {
        return SpanUtils()
            .append(message)
            .setForegroundColor(chatTextColor)
            .create()
    }

    @JvmStatic
    fun buildNicknameSpannable(sender: MemberStatus?): Spannable {
        val spanUtils = SpanUtils()
        sender?.let {
            spanUtils.append(it.nickName + " ")
            spanUtils.setForegroundColor(nicknameColor)
        }
        return spanUtils.create()
    }

    /**
     * Gift messages show a localized prefix, the gift name and the count, all in the gift color.
     * Notices, text and authority extras use the chat color, and any other message is white.
     */
    fun buildMessageSpannable(event: ChatMessage): Spannable {
        val spanUtils = SpanUtils()
        when (event) {
            is GiftMessage -> {
                spanUtils
                    .append(ResUtils.getString(R.string.zengsongzhubo))
                    .setForegroundColor(giftTextColor)
                spanUtils
                    .append(" ${event.giftName} ")
                    .setForegroundColor(giftTextColor)
                spanUtils
                    .append(" x${event.giftCount}")
                    .setForegroundColor(giftTextColor)
                // The 25dp icon is added only when GiftManager finds the gift id; otherwise the
                // line ends at the count.
                GiftManager.findGiftById(event.giftId)?.let {
                    spanUtils
                        .appendImage(loadGiftIcon(it.giftImage), 2)
                }
            }

            is AuthorityInfo.AuthorityExtra, is NoticeMessage, is TextMessage -> {
                spanUtils
                    .append(event.msgContent)
                    .setForegroundColor(chatTextColor)
                // Notices of type 5 also get a space and a 24x24 dp praise icon.
                if (event is NoticeMessage && event.type == 5) {
                    spanUtils.append(" ")
                    spanUtils.appendImage(
                        resizeDrawable(
                            WelraroApplication.getInstance().getResources().getDrawable(ComponentR.mipmap.ic_praise),
                            24,
                            24,
                        ),
                        2,
                    )
                }
            }

            else -> {
                spanUtils
                    .append(event.msgContent)
                    .setForegroundColor(Color.WHITE)
            }
        }
        return spanUtils.create()!!
    }

    @JvmStatic
    fun buildBadgeDrawable(sender: MemberStatus?, roomId: String): Drawable {
        val chatDrawables = mutableListOf<Drawable?>()
        // Starts as a transparent placeholder so that a null sender still yields a drawable. Later
        // steps treat a ColorDrawable as "no wealth icon".
        var wealthDrawable: Drawable? = ColorDrawable(Color.TRANSPARENT)

        sender?.let {
            // The anchor icon replaces the wealth icon only when the sender is an anchor whose id
            // equals this room id.
            wealthDrawable = if (it.isAnchor() && it.id == roomId) {
                ContextCompat.getDrawable(WelraroApplication.getInstance(), ComponentR.mipmap.ic_anchor_chat)
            } else {
                UserManager.getWealthDrawable(it.wealthLevel)
            }

            // SVIP takes precedence over VIP. These icons, like the guardian and gag icons, are
            // left out when the sender's id equals the room id.
            if (it.isSVip() && it.id != roomId) {
                chatDrawables += ContextCompat.getDrawable(WelraroApplication.getInstance(), ComponentR.mipmap.ic_svip)
            } else if (it.isVip() && it.id != roomId) {
                chatDrawables += ContextCompat.getDrawable(WelraroApplication.getInstance(), ComponentR.mipmap.ic_vip)
            }

            if (it.isGuardian && it.id != roomId) {
                chatDrawables += ContextCompat.getDrawable(WelraroApplication.getInstance(), ComponentR.mipmap.ic_guardian_chat)
            }
            if (it.isGag && it.id != roomId) {
                chatDrawables += ContextCompat.getDrawable(WelraroApplication.getInstance(), ComponentR.mipmap.ic_gag_chat)
            }
        }

        // Each small badge is sized to 15x15 dp.
        for (element in chatDrawables) {
            element?.let {
                resizeDrawable(it, 15, 15)
            }
        }
        // The transparent placeholder keeps its own bounds
        wealthDrawable = if (wealthDrawable is ColorDrawable) {
            wealthDrawable
        } else {
            wealthDrawable?.let { resizeDrawable(it, 40, 15) }
        }
        // The wealth or anchor entry always goes first, at index 0, ahead of the small badges.
        chatDrawables.add(0, wealthDrawable)

        // The total width is the sum of each real layer's width plus a 4dp gap, so it includes a
        // trailing gap. Example: a 40dp wealth icon and one 15dp VIP icon give 40+4+15+4 = 63dp.
        var drawableWidth = 0
        chatDrawables.forEach {
            if (it == null || it is ColorDrawable) {
                return@forEach
            }
            val bounds = it.bounds
            // Any layer whose bounds are still empty falls back to its intrinsic size.
            if (bounds.isEmpty) {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            drawableWidth += it.bounds.width() + 4.toPixelsInt()
        }

        val layerDrawable = LayerDrawable(chatDrawables.toTypedArray())
        var drawableStart = 0
        // Place the badges one after another, stopping at the first empty one
        for ((index, drawable) in chatDrawables.withIndex()) {
            if (drawable == null || drawable is ColorDrawable) {
                break
            }
            // Each layer's insets confine it to its own slot within the total width; the right
            // inset is total minus start minus width. In the example, the VIP layer starts at 44dp
            // with a right inset of 63-44-15 = 4dp.
            layerDrawable.setLayerInset(
                index,
                drawableStart,
                0,
                drawableWidth - drawableStart - drawable.bounds.width(),
                0,
            )
            drawableStart += drawable.bounds.width() + 4.toPixelsInt()
        }
        // The width is the placed run, gaps included, which equals drawableWidth once every layer
        // is placed; the height is a fixed 15dp.
        layerDrawable.setBounds(0, 0, drawableStart, DisplayUtils.dpToPx(15f))
        return layerDrawable
    }

    fun buildChatLine(
        sender: MemberStatus?,
        roomId: String,
        event: ChatMessage,
    ): SpannableStringBuilder {
        // With a sender, the placeholder text "img" in characters 0 to 3 is covered by a
        // SoftImageSpan of the badges, so the badges show before the nickname.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the text appended later outside that span.
        val spannableStringBuilder = SpannableStringBuilder()
        sender?.let {
            spannableStringBuilder.append("img")
            spannableStringBuilder.setSpan(
                SoftImageSpan(buildBadgeDrawable(it, roomId)),
                0,
                3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        spannableStringBuilder.append(buildNicknameSpannable(sender))
        spannableStringBuilder.append(buildMessageSpannable(event))
        return spannableStringBuilder
    }

    private fun resizeDrawable(
        drawable: Drawable,
        dpWidth: Int,
        dpHeight: Int,
    ): Drawable = drawable.apply {
        // Both dp values are converted to pixels, and the bounds are set on the drawable that was
        // passed in.
        setBounds(0, 0, dpWidth.toPixelsInt(), dpHeight.toPixelsInt())
    }

    @JvmStatic
    private fun loadGiftIcon(resUrl: String): Drawable? {
        // The gift image is requested at 25dp in pixels, with the default gift drawable, already
        // sized to 25dp, as the fallback. The result is then set to 25x25 dp again.
        val size = 25.toPixelsInt()
        val defaultDrawable = resizeDrawable(
            WelraroApplication.getInstance()
                .getResources()
                .getDrawable(ComponentR.mipmap.ic_gift_default),
            25,
            25,
        )
        val resource = loadDrawableSync(resUrl, size, defaultDrawable)
        return resizeDrawable(resource, 25, 25)
    }
}
