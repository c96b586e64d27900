/*
 * Formats gift notices into rows with a time and styled text, and keeps a notice queue shared by
 * every instance through the companion. scheduleNotice parks notices in a map keyed by createTime.
 * addNotice and hasPendingNotices drain that map into the pending list, dropping invalid entries
 * and duplicates. pollNotice then takes notices from the head of the list. bindItem picks the text
 * layout by notice type 1 to 5 and makes types 4 and 5 open the target's room.
 */
package com.cylaria.abroad.live.room

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.TimedGift
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.widget.LazyResourceImageSpan
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.welraro.sdk.device.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.TreeMap

class NoticeAdapter {

    companion object {
        private val pendingNotices = LinkedList<TimedGift>()
        /**
         * Keyed by createTime, so two notices with the same createTime keep only the later one
         * scheduled.
         */
        private val scheduledNotices = TreeMap<Long, TimedGift>()
    }

    private val anchorColor = Color.parseColor("#ff8cf3")
    private val arrowColor = anchorColor
    private val nameColor = Color.parseColor("#ffde25")

    var noticeText: String = ""
    /**
     * Formats the time as 24-hour hours and minutes.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    fun createView(parent: ViewGroup) : View {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_live_room_notice_style,
                parent,
                false
            )



    }

    fun bindItem(view: View, data: TimedGift) {
        bindContent(view, data)
    }


    /**
     * Returns null when the list is empty. It does not drain scheduled notices, so call
     * hasPendingNotices first.
     */
    fun pollNotice() = pendingNotices.poll()

    fun hasPendingNotices() : Boolean {
        drainScheduled(null)
        return pendingNotices.isNotEmpty()
    }

    fun addNotice(data: TimedGift) {
        drainScheduled(data)
    }

    // Moves scheduled notices, latest first, into the pending queue, skipping invalid ones
    private fun drainScheduled(incoming: TimedGift?) {
        while (true) {
            // pollLastEntry takes the highest createTime first. For example, entries at 100 and
            // 200 enqueue 200 and then 100, and the loop stops only when the map is empty.
            val value = scheduledNotices.pollLastEntry()?.value ?: break
            if (value.isValid()) {
                pendingNotices.enqueueUnique(value)
            }
        }
        if (incoming?.isValid() == true) {
            // The incoming notice goes after everything drained from the map.
            pendingNotices.enqueueUnique(incoming)
        }
    }

    fun scheduleNotice(bean: TimedGift) {
        scheduledNotices[bean.createTime] = bean
    }

    private fun bindContent(view: View, notice: TimedGift) {
        val tvTime = view.findViewById<TextView>(R.id.time)
        val content = view.findViewById<TextView>(R.id.content)
        tvTime.text = timeFormat.format(Date(notice.getTimeMillis()))
        val utils = SpanUtils()
        val builder = giftSpan(notice.type, notice.gifts)
        // Rows can be rebound, so a listener left over from a type 4 or 5 notice is cleared first.
        view.setOnClickListener(null)
        // Types outside 1 to 5 add no text, so the content is set from an empty builder.
        when (notice.type) {
            1 -> {
                // Type 1 names the sender and then the target, shown only if the target is an
                // anchor, followed by the gifts.
                utils.append(nicknameSpan(notice.user))
                    .append(" " + ResUtils.getString(R.string.songgei) + " ")
                    .append(anchorBadgeSpan(notice.target as MemberStatus?))
                    .append(builder)
            }
            2 -> {
                utils.append("${ResUtils.getString(R.string.gongxi)}: ")
                    .append(nicknameSpan(notice.user))
                    .append(" ${ResUtils.getString(R.string.zengsong)}")
                    .append(builder)
            }
            3 -> {
                utils.append("${ResUtils.getString(R.string.gongxi)}: ")
                    .append(nicknameSpan(notice.user))
                    .append(ResUtils.getString(R.string.songchonghuode))
                    .append(builder)
            }
            // Types 4 and 5 name the target rather than the sender, add a coloured ">>" marker and
            // make the row enter the target's room.
            4 -> {
                utils.append("${ResUtils.getString(R.string.gongxi)}: ")
                    .append(nicknameSpan(notice.target as MemberStatus?))
                    .append(" ${ResUtils.getString(R.string.chenggongdengshangtoutiaosuquweiguan)}")
                    .append(">>")
                    .appendColor(arrowColor)
                    .append(builder)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        RoomNavigator.enterRoomById(view.context, notice.target?.roomId, true)
                    }
                })
            }
            5 -> {
                utils.append(nicknameSpan(notice.target as MemberStatus?))
                    .append(" ${ResUtils.getString(R.string.zhibojian_s_miaokaijiangqianghongbao, notice.message)}")
                    .append(">>")
                    .appendColor(arrowColor)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        RoomNavigator.enterRoomById(view.context, notice.target?.roomId, true)
                    }
                })
            }
        }
        content.text = utils.create()
    }

    private fun nicknameSpan(user: MemberStatus?) : SpannableStringBuilder {
        // A missing user contributes empty text rather than failing.
        if (user == null) {
            return SpannableStringBuilder("")
        }
        val utils = SpanUtils()
            .append(user.nickName)
            .appendColor(nameColor)
        return utils.create()
    }

    private fun anchorBadgeSpan(user: MemberStatus?) : SpannableStringBuilder {
        // Non-anchors get no badge and no name in the type 1 line.
        if (user == null || !user.isAnchor()) {
            return SpannableStringBuilder("")
        }
        val utils = SpanUtils()
        utils.appendImage(R.mipmap.ic_notice_anchor, 2)
        utils.append(" ${user.nickName}")
            .appendColor(anchorColor)
        return utils.create()
    }

    private fun giftSpan(type: Int, list: ArrayList<TimedGift.GiftItem>?) : SpannableStringBuilder {
        if (list == null) {
            return SpannableStringBuilder("")
        }
        val utils = SpanUtils()
        for (gift in list) {
            utils.append(" ${gift.giftName} ")
            // The three placeholder characters are covered by the span, so a 17dp gift image shows
            // in their place, falling back to the default icon.
            val imageText = SpannableString("img")
            imageText.setSpan(
                LazyResourceImageSpan(gift.giftImage, DisplayUtils.dpToPx(17f), R.mipmap.ic_gift_default),
                0,
                3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            utils.append(imageText)
            // Type 2 shows the count through a formatted string, while the others show " x"
            // followed by the count.
            if (type == 2) {
                utils.append(ResUtils.getString(R.string.fanjiang_shuliang_bei, gift.count))
            } else {
                utils.append(" x${gift.count}")
            }
        }
        return utils.create()
    }

    fun LinkedList<TimedGift>.enqueueUnique(bean: TimedGift) {
        // Duplicates are detected with contains, which compares by equals.
        if (!contains(bean)) {
            add(bean)
        }
    }

}
