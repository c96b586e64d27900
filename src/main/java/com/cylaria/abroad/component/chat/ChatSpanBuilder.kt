/*
 * Builds the styled text and badge images shown in a room's chat list. buildBadgeDrawable packs a
 * leading wealth or anchor icon and up to four small status badges into one LayerDrawable sized to
 * their combined width. buildNickname colors a user's name and makes it clickable, and
 * buildMessageSpan styles the body according to the message type; ChatMessageFilter joins these
 * after the badge. The other builders produce standalone spans for broadcasts, warnings, wealth
 * announcements and a login hint, with wealth thresholds read from SessionBean on every call.
 */
package com.cylaria.abroad.component.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.RankUserHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ApiStatus
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.GoldBalance
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.TextMessage
import com.cylaria.abroad.component.model.WelcomeMessage
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.widget.SoftImageSpan
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as WelraRoApp
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.loadDrawableSync
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.EventBus

object ChatSpanBuilder {

    /**
     * Parsed once when the object is initialized and reused by every builder; buildNickname
     * chooses among the SELF, GUARDIAN, VIP, GOLD and PRAISE name colors.
     */
    private val HINT_COLOR = Color.parseColor("#ff827c")
    private val WARNING_COLOR = Color.parseColor("#dddddd")
    private val BROADCAST_COLOR = Color.parseColor("#e0f2cf")
    private val NOTICE_COLOR = Color.parseColor("#ffe29c")
    private val GOLD_NAME_COLOR = Color.parseColor("#ffcf5d")
    private val SELF_NAME_COLOR = Color.parseColor("#ff477c")
    private val MESSAGE_TEXT_COLOR = Color.parseColor("#a7ffe5")
    private val GUARDIAN_NAME_COLOR = Color.parseColor("#17daff")
    private val VIP_NAME_COLOR = Color.parseColor("#fc40f8")
    private val GIFT_TEXT_COLOR = Color.parseColor("#dddddd")
    private val GIFT_DETAIL_COLOR = Color.parseColor("#25fee2")
    private val PRAISE_NAME_COLOR = Color.parseColor("#d1aa30")
    private val ROOM_MESSAGE_COLOR = Color.parseColor("#32B388")
    private val REPLY_COLOR = Color.parseColor("#fe9777")
    /**
     * build the Drawable which contains all of the badges
     * @param user who send the message
     * @return the Drawable
     */
    @JvmStatic
    fun buildBadgeDrawable(user: MemberStatus?, roomId: String): Drawable {
        val drawableList = ArrayList<Drawable?>()
        // This transparent placeholder survives only when user is null. Both loops below treat a
        // ColorDrawable as having no leading icon, so it is left out of the width and stops the
        // inset loop at index 0.
        var first: Drawable? = ColorDrawable(Color.TRANSPARENT)
        if (user != null) {
            // Every small badge is suppressed for a user whose id equals roomId. That same match,
            // combined with isAnchor, selects the anchor icon for the leading slot.
            val isNotSelf =  {user.id != roomId}
            if (user.isProxy() && isNotSelf()) {//经纪人\助手
                drawableList.add(ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_proxy))
            }
            if (user.isAnchor() && user.id == roomId) {//主播
                first = ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_anchor_chat)
            } else {//贵族等级
                first = UserManager.getWealthDrawable(user.wealthLevel)
            }
            // SVIP is checked first, so at most one of the two VIP badges is added.
            if (user.isSVip() && isNotSelf()) {
                drawableList.add(ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_svip))
            } else if (user.isVip() && isNotSelf()) {//VIP等级
                drawableList.add(ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_vip))
            }
            if (user.isGuardian&& isNotSelf()) {//守护
                drawableList.add(ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_guardian_chat))
            }
            if (user.isGag&& isNotSelf()) {//禁言
                drawableList.add(ContextCompat.getDrawable(WelraRoApp.app, R.mipmap.ic_gag_chat))
            }
        }

        // Small badges are sized 15×15 before measuring; a null returned by getDrawable stays in
        // the list unsized.
        for (d in drawableList) {
            if (d != null) {
                setDrawableSize(d, 15, 15)
            }
        }

        // The leading icon is sized 40×15 and inserted at index 0 so it is drawn leftmost.
        first = if (first is ColorDrawable) first
        else first?.let { setDrawableSize(it, 40, 15) }
        drawableList.add(0, first)

        //size
        var width = 0
        // The total width adds each real layer's width plus a gap of 4. For example, a 40-wide
        // wealth icon and two 15-wide badges give 40+4+15+4+15+4 = 82, all values after
        // toPixelsInt.
        for (d in drawableList) {
            if (d != null && d !is ColorDrawable) {
                // Falls back to the intrinsic size for any layer that still has no bounds.
                if (d.bounds.isEmpty) {
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                }
                width += d.bounds.width() + 4.toPixelsInt()
            }
        }

        val layerDrawable = LayerDrawable(drawableList.toTypedArray())
        var left = 0
        var i = 0
        // Each layer is pinned by insets: left is the running offset and right is whatever remains
        // of width. With the 82 example, layer 0 gets (0, 42), layer 1 gets (44, 23) and layer 2
        // gets (63, 4). The loop stops at the first null or ColorDrawable, so any later layers
        // keep zero insets.
        for (d in drawableList) {
            if (d == null || d is ColorDrawable) {
                break
            }
            layerDrawable.setLayerInset(i++, left, 0, width - left - d.bounds.width(), 0)
            left += d.bounds.width() + 4.toPixelsInt()
        }
        // The bounds use the accumulated left, which equals width when every layer was placed, and
        // a 15dp height; a drawable holding only the placeholder ends up zero wide.
        layerDrawable.setBounds(0, 0, left, DisplayUtils.dpToPx(15f))
        return layerDrawable
    }

    @JvmStatic
    fun buildNickname(user: MemberStatus?, roomId: String, code: Int): Spannable {
        val builder = SpanUtils()
        if (user != null) {
            // Only code 4 puts a colon after the name; every other code, including 62 from
            // buildWealthMessage, puts a space.
            val suffix = if (code in arrayOf(4)) ": " else " "
            builder.append(user.nickName + suffix)
            // color
            if (user.id == roomId) {
                builder.setForegroundColor(SELF_NAME_COLOR)
            } else if (user.isGuardian) {
                builder.setForegroundColor(GUARDIAN_NAME_COLOR)
            } else if (user.isSVip()) {
                builder.setForegroundColor(VIP_NAME_COLOR)
            } else {
                if (user.wealthLevel < (SessionBean.getSessionBeanOrNew().levelPermission?.chatNameColorsLevel ?: 21)) {
                    if (code == 62) {
                        builder.setForegroundColor(PRAISE_NAME_COLOR)
                    } else {
                        builder.setForegroundColor(GOLD_NAME_COLOR)
                    }
                } else {
                    builder.setForegroundColor(VIP_NAME_COLOR)
                }
            }
            // clicking the nickname posts the user
            builder.setClickSpan(object : ClickableSpan() {
                // Tapping the name records the live_nickname analytics event and posts a
                // RankUserHolder carrying this user.
                override fun onClick(widget: View?) {
                    AnalyticsEvents.recordEvent(WelraRoApp.app, "live_nickname")
                    EventBus.getDefault().post(RankUserHolder(user))
                }

                // Overriding without calling super stops ClickableSpan from applying the link
                // color and underline, so the foreground color chosen above stays.
                override fun updateDrawState(ds: TextPaint?) {
                    ds?.isUnderlineText = false
                }
            })
        }

        return builder.create()
    }

    /**
     * build the span of the  message
     */
    fun buildMessageSpan(user: MemberStatus?, message: ChatMessage): Spannable {
        val builder = SpanUtils()
        // Dispatches on the runtime message type; any type not listed produces an empty span.
        when (message) {
            is ApiStatus -> {
                val content = message.msgContent
                val spicalMessage = message.atContent
                // The atContent is appended first in REPLY_COLOR and every occurrence of it is
                // removed from the rest. For example, content "@Ann hi" with atContent "@Ann"
                // yields "@Ann" followed by " hi".
                if (spicalMessage.isNotEmpty()) {
                    builder.append(spicalMessage).setForegroundColor(REPLY_COLOR)
                    builder.append(content.replace(spicalMessage, ""))
                } else {
                    builder.append(content)
                }
                // The body is white for no user or for the user whose id equals
                // AudienceCache.roomId, not the roomId that buildNickname receives. Guardians and
                // SVIPs get MESSAGE_TEXT_COLOR. Others are compared with chatMessageColorsLevel,
                // defaulting to 22, and level 22 or above also gets MESSAGE_TEXT_COLOR. Every
                // variant is bold.
                if (user == null) {
                    builder.setForegroundColor(Color.WHITE).bold()
                } else if (user.id == AudienceCache.roomId) {
                    builder.setForegroundColor(Color.WHITE).bold()
                } else if (user.isGuardian || user.isSVip()) {
                    builder.setForegroundColor(MESSAGE_TEXT_COLOR).bold()
                } else {
                    if (user.wealthLevel < (SessionBean.getSessionBeanOrNew().levelPermission?.chatMessageColorsLevel ?: 22)) {
                        builder.setForegroundColor(Color.WHITE).bold()
                    } else {
                        builder.setForegroundColor(MESSAGE_TEXT_COLOR).bold()
                    }

                }
            }
            is GoldBalance -> {
                builder.append(message.msgContent).setForegroundColor(GUARDIAN_NAME_COLOR)
            }
            is AuthorityInfo.AuthorityExtra,
            is NoticeMessage,
            is TextMessage -> {
                builder.append(message.msgContent).setForegroundColor(BROADCAST_COLOR)
                // Only a NoticeMessage of type 5 gets a space and a 24×24 praise icon after its
                // text.
                if (message is NoticeMessage && message.type == 5) {
                    builder.append(" ")
                    val drawable = WelraRoApp.app.resources.getDrawable(R.mipmap.ic_praise)
                    builder.appendImage(setDrawableSize(drawable, 24, 24), 2)
                }
            }

            is WelcomeMessage -> builder.append(message.msgContent).setForegroundColor(NOTICE_COLOR)
            is GiftMessage -> {
                //赠送
                builder.append(ResUtils.getString(R.string._song_)).setForegroundColor(GIFT_TEXT_COLOR)
                //gift's name
                builder.append(" " + message.giftName + " ").setForegroundColor(GIFT_DETAIL_COLOR)
                //gift count
                builder.append(" x" + message.giftCount).setForegroundColor(GIFT_DETAIL_COLOR)
                //gift's icon
                val giftEntity = GiftManager.findGiftById(message.giftId)
                // The gift icon is appended only when GiftManager finds the gift id; otherwise the
                // line ends at the count.
                if (giftEntity != null) {
                    builder.appendImage(buildGiftIcon(giftEntity.giftImage), 2)
                }
            }
            else -> {
            }
        }

        return builder.create()!!
    }

    @JvmStatic
    fun broadcastSpan(message: String): SpannableStringBuilder {
        return SpanUtils().append(message).setForegroundColor(BROADCAST_COLOR).create()
    }

    @JvmStatic
    private fun buildGiftIcon(giftImage: String): Drawable {
        // A default icon sized 25×25 is passed to loadDrawableSync along with the image string and
        // pixel size, and whatever drawable comes back is sized to 25×25 again.
        val imageSize = 25.toPixelsInt()
        val defaultDrawable = WelraRoApp.app.resources.getDrawable(R.mipmap.ic_gift_default)
        var targetDrawable = setDrawableSize(defaultDrawable, 25, 25)
        targetDrawable = loadDrawableSync(giftImage, imageSize, targetDrawable)
        return setDrawableSize(targetDrawable, 25, 25)
    }

    private fun setDrawableSize(d: Drawable, width: Int, height: Int): Drawable {
        // Changes the given drawable's bounds in place, converting width and height with
        // toPixelsInt, and returns the same instance so calls can be chained.
        d.setBounds(0, 0, width.toPixelsInt(), height.toPixelsInt())
        return d
    }

    @JvmStatic
    fun buildWealthMessage(user: MemberStatus?, roomId: String, message: String): SpannableStringBuilder{
        val stringBuilder = SpannableStringBuilder()
        // A null user yields an empty builder rather than a placeholder.
        if (user == null){
            return stringBuilder
        }
        // Uses the same placeholder-and-image-span technique as the chat badge, but with only the
        // wealth icon at 30×11dp.
        stringBuilder.append("img")
        UserManager.getWealthDrawable(user.wealthLevel).apply {
            this.setBounds(0,0, DisplayUtils.dpToPx(30f), DisplayUtils.dpToPx(11f))
            stringBuilder.setSpan(SoftImageSpan(this),0,"img".length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        stringBuilder.append(" ")
        // Code 62 sends users below the name-color threshold through the PRAISE_NAME_COLOR branch.
        stringBuilder.append(buildNickname(user,roomId,62))
        stringBuilder.append(SpanUtils().append(" $message").setForegroundColor(ROOM_MESSAGE_COLOR).create())
        return stringBuilder
    }

    @JvmStatic
    fun warningSpan(message: String): SpannableStringBuilder{ return  SpanUtils().append(message).setForegroundColor(WARNING_COLOR).create()}

    @JvmStatic
    fun loginHintSpan(): SpannableStringBuilder {
        // Joins three segments: a hint in BROADCAST_COLOR, a clickable underlined login word in
        // HINT_COLOR, and a closing text in BROADCAST_COLOR.
        return SpanUtils().append(ResUtils.getString(R.string.wenxintishi_)).setForegroundColor(BROADCAST_COLOR)
                .append(ResUtils.getString(R.string.denglu)).setUnderline().setClickSpan(object:ClickableSpan(){
                    override fun onClick(widget: View?) {
                        // Tapping opens the provider found at /share/main on the top activity;
                        // nothing happens when the route lookup yields null.
                        if (widget != null){
                            (RoomNavigator.findRouteTarget("/share/main") as FragmentProvider?)?.enter(ActivityStack.topActivity as FragmentActivity)
                        }
                    }
                    // This empty override stops ClickableSpan from applying its own link color and
                    // underline, leaving the styling to the chained setters.
                    override fun updateDrawState(ds: TextPaint?) {
                    }
                }).setForegroundColor(HINT_COLOR).append(ResUtils.getString(R.string.hounixiangzenmedoukeyiyo_)).setForegroundColor(BROADCAST_COLOR).create()
    }
}
