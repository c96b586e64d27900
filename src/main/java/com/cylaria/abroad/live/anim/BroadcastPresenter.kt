/*
 * Shows one animated banner at a time for live-room notices received over a socket subscription,
 * and queues the rest by priority. Notices arriving during an animation go into a TreeMap of
 * per-priority FIFO queues. Otherwise showOrQueue restyles the shared banner views for the notice
 * type and builds the slide-in, hold and slide-out steps. The finish action then resets the banner
 * and replays the highest-priority queued notice. The animating flag is the shared state that
 * decides queueing and tells the finish loop whether a replayed notice really started.
 */
package com.cylaria.abroad.live.anim

import android.app.Activity
import android.os.Message
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.live.R
import com.welraro.sdk.device.DisplayUtils
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * The child views are looked up in setToken, so setToken must run before any notice is shown;
 * until then every view reference is null and the ?. calls skip them.
 */
class BroadcastPresenter(val roomId: String, private val broadcastLayout: ViewGroup) : AnimBuilder() {

    private var animating = false
    private var avatarView: ImageView? = null
    private var giftIconView: ImageView? = null
    private var starView: View? = null
    private var nameView: TextView? = null
    private var eventView: TextView? = null
    private var backgroundView: View? = null
    /**
     * Keys are priorities and each value is a FIFO queue; the TreeMap's ordering lets the finish
     * action take the greatest priority first through lastEntry.
     */
    private val pendingQueues = lazy { TreeMap<Int, LinkedBlockingQueue<NoticeMessage>>() }

    override fun setToken(token: String) {
        super.setToken(token)
        avatarView = broadcastLayout.findViewById(R.id.avatar)
        giftIconView = broadcastLayout.findViewById(R.id.gift_icon)
        starView = broadcastLayout.findViewById(R.id.star)
        nameView = broadcastLayout.findViewById(R.id.name)
        eventView = broadcastLayout.findViewById(R.id.event)
        backgroundView = broadcastLayout.findViewById(R.id.broadcastBg)

        // Null notices and types rejected by shouldShow are ignored, so only types 1, 2, 3, 4 and
        // 8 reach the banner.
        SocketManager.subscribe(roomId, 11, object : ResultCallback<NoticeMessage> {
            override fun onResult(data: NoticeMessage?) {
                if (data != null && shouldShow(data.type)) {
                    showOrQueue(data)
                }
            }
        })
    }

    private fun showOrQueue(msg: NoticeMessage) {
        if (animating) {
            // Gets or creates the queue for this priority; the put below is what stores a newly
            // created queue in the map.
            val queue = pendingQueues.value[msg.priority] ?: LinkedBlockingQueue()
            queue.add(msg)
            pendingQueues.value[msg.priority] = queue
            return
        }
        // Type 8 notices are shown with the anchor's profile
        if (msg.type == 8) {
            // Replacing user with anchor means the null check and the avatar below use the anchor
            // for this type.
            msg.user = msg.anchor
        }

        // Returning here, or at any later return, drops the notice and starts no animation.
        // On the finish path, the next queued notice is then tried in its place.
        val user = msg.user ?: return

        giftIconView?.visibility = View.GONE
        avatarView?.let {
            GlideUtils.load(it, WelraroApplication.getInstance(), user.avatar).into2()
        }

        // Collects the styled name line for each type; it is assigned to nameView only after the
        // when block.
        var space: SpanUtils = SpanUtils()
        // The banner views are reused by every notice, so scroll position, width limit, click
        // handling, drawables and width are reset to defaults before each type applies its own.
        eventView?.scrollTo(0, 0)
        eventView?.setMaxEms(9)
        eventView?.movementMethod = null
        eventView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setLayoutWidth(194)
        backgroundView?.setOnClickListener(null)
        when (msg.type) {
            2 -> {
                val room = msg.anchor

                eventView?.setMaxEms(12)
                space.append(ellipsize(user.nickName, 10))
                backgroundView?.setBackgroundResource(R.mipmap.ic_broadcast_style_guard)
                starView?.setBackgroundResource(R.mipmap.ic_broadcast_style_guard_star)
                eventView
                        ?.text = SpanUtils()
                                .append(ResUtils.getString(R.string.kaitongle) + " ")
                                .append(ellipsize(room?.nickName.orEmpty(), 6))
                                .setForegroundColor(ResUtils.getColor2(R.color.color_fc7dc4))
                                .append(" " + ResUtils.getString(R.string.deshouhu))
                                .create()
            }
            1 -> {
                setLayoutWidth(215)
                // Only whether a duration entry exists matters here; without one the notice is
                // dropped.
                SessionBean.findNoticeDurationBeanByType(msg.sessionType) ?: return

                eventView?.setMaxEms(13)
                backgroundView?.setBackgroundResource(R.mipmap.ic_broadcast_style_luck)
                starView?.setBackgroundResource(R.mipmap.ic_broadcast_style_luck_star)
                space
                        .append(ResUtils.getString(R.string.gongxi) + ": ")
                        .setForegroundColor(ResUtils.getColor2(R.color.white))
                space.append(ellipsize(user.nickName, 10))
                val text = SpanUtils()
                text.append(msg.content)
                text.append(" " + msg.amount + " ")
                        .setForegroundColor(ResUtils.getColor2(R.color.color_ffdd00))
                        .append(ResUtils.getString(R.string.xingbi))
                eventView?.text = text.create()
            }
            4 -> {
                space.append(ellipsize(user.nickName, 5))
                space
                        .append(" " + ResUtils.getString(R.string.gei) + " ")
                        .setForegroundColor(ResUtils.getColor2(R.color.white))
                space
                        .append(ellipsize(msg.anchor?.nickName ?: "", 5))
                        .setForegroundColor(ResUtils.getColor2(R.color.color_fc7dc4))
                backgroundView?.setBackgroundResource(R.mipmap.ic_broadcast_style_wealth)
                starView?.setBackgroundResource(R.mipmap.ic_broadcast_style_wealth_star)

                // The icon stays GONE, as set above, when no gift matches giftId.
                GiftManager.findGiftById(msg.giftId)?.let { gift ->
                    giftIconView?.visibility = View.VISIBLE
                    giftIconView?.let {
                        GlideUtils.load(it, WelraroApplication.getInstance(), gift.giftImage)
                                ?.placeholder(R.mipmap.ic_gift_default)
                                ?.into2()
                    }
                }

                // A missing anchor drops the notice after the background and name have already
                // been set.
                val room = msg.anchor ?: return
                // Own-room check first (AudienceCache.roomId equals the user id: nothing happens),
                // then same-room check (toast), and only otherwise does it post message 486
                // carrying the gift id and switch rooms.
                backgroundView?.setOnClickListener {
                    if (AudienceCache.roomId == UserManager.getUserId()) {
                        // 如果是在自己直播间里，就不跳转了
                    } else {
                        if (roomId == room.roomId) {
                            ToastUtils.showToast(ResUtils.getString(R.string.niyizaidangqianzhibojian))
                        } else {
                            // 跳转直播间
                            val message = Message.obtain()
                            message.what = 486
                            message.arg1 = msg.giftId
                            sendMessage2(message)
                            // apply returns the context itself, so run receives the same context
                            // after finish has been requested on it when it is an Activity.
                            getContext2().apply { (this as? Activity)?.finish() }.run {
                                RoomNavigator.enterRoomById(this, room.roomId, true)
                            }
                        }
                    }
                }

                eventView
                        ?.text = SpanUtils().append(ResUtils.getString(R.string.songle_zifuchuan__x_shuzi, msg.giftName, msg.giftCount)).create()
                eventView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.c_right_arrow_4_selector, 0)
            }
            8 -> {
                // Width is set before the anchor check, so a dropped notice still leaves the
                // layout at 202 dp.
                setLayoutWidth(202)
                val room = msg.anchor ?: return
                space.append(ellipsize(room.nickName, 5)).setForegroundColor(ResUtils.getColor2(R.color.color_fc7dc4))
                // The countdown value is formatted into the string resource after the anchor's
                // shortened name.
                space.append(" " + ResUtils.getString(R.string.dezhibojianhaiyou_d_miao, msg.countdown))
                        .setForegroundColor(ResUtils.getColor2(R.color.white))
                backgroundView?.setBackgroundResource(R.mipmap.ic_broadcast_style_lottery)
                starView?.setBackgroundResource(R.mipmap.ic_broadcast_style_lottery_star)

                GiftManager.findGiftById(msg.giftId)?.let { gift ->
                    giftIconView?.visibility = View.VISIBLE
                    giftIconView?.let {
                        GlideUtils.load(it, WelraroApplication.getInstance(), gift.giftImage)
                                ?.placeholder(R.mipmap.ic_gift_default)
                                ?.into2()
                    }
                }

                backgroundView?.setOnClickListener {
                    if (AudienceCache.roomId == UserManager.getUserId()) {
                        // 如果是在自己直播间里，就不跳转了
                    } else {
                        if (roomId == room.roomId) {
                            ToastUtils.showToast(ResUtils.getString(R.string.niyizaidangqianzhibojian))
                        } else {
                            // 跳转直播间
                            val message = Message.obtain()
                            message.what = 486
                            message.arg1 = msg.giftId
                            sendMessage2(message)
                            getContext2().apply { (this as? Activity)?.finish() }.run {
                                RoomNavigator.enterRoomById(this, room.roomId, true)
                            }
                        }
                    }
                }

                eventView
                        ?.text = SpanUtils().append(ResUtils.getString(R.string.kaihongbaoledahuochongya)).create()
                eventView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.c_right_arrow_4_selector, 0)
            }
            3 -> {
                backgroundView?.setBackgroundResource(R.mipmap.ic_broadcast_style_level)
                starView?.setBackgroundResource(R.mipmap.ic_broadcast_style_level_star)
                space.append(ResUtils.getString(R.string.gongxi) + ": ")
                        .setForegroundColor(ResUtils.getColor2(R.color.white))
                space.append(ellipsize(user.nickName, 10))
                // The user's wealth level is formatted into the level-up string; the event line
                // has no extra styling here.
                eventView?.text = ResUtils.getString(R.string.shengjidaolelv_shuliang_dengji, user.wealthLevel)
            }
        }

        nameView?.text = space.create()

        build {
            // Entrance: fades in while moving to -37 dp with an overshoot, starting from the
            // offset left by the finish action.
            addStep {
                ViewCompat
                        .animate(broadcastLayout)
                        .alpha(1f)
                        .translationX((-37).dpToPxFloat())
                        .setDuration(400)
                        .setInterpolator(OvershootInterpolator())
            }
            addStep {
                ViewCompat
                        .animate(broadcastLayout)
                        .translationX(broadcastLayout.translationX)
                        .setDuration(3000)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                ViewCompat
                        .animate(broadcastLayout)
                        .translationX(broadcastLayout.translationX + dpToPx(5))
                        .setDuration(160)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                // Exit: fades out while accelerating a full screen width to the left.
                ViewCompat
                        .animate(broadcastLayout)
                        .alpha(0f)
                        .translationX(-DisplayUtils.getScreenWidth().toFloat())
                        .setDuration(240)
                        .setInterpolator(AccelerateInterpolator(1.5f))
            }
            setFinishAction {
                // Parks the banner one layout width to the right, invisible and GONE, so the next
                // entrance starts from there.
                broadcastLayout.translationX = broadcastLayout.width.toFloat()
                broadcastLayout.alpha = 0f
                broadcastLayout.visibility = View.GONE
                // Cleared before draining so the replayed showOrQueue displays the notice instead
                // of queueing it again.
                animating = false
                // Example: queues at priorities 1 and 3 give lastEntry 3; its head is replayed,
                // and if that notice is dropped the loop repeats until one starts or the map is
                // empty.
                do {
                    // Take the next notice of the highest priority, dropping the queue once it is drained
                    val entry = pendingQueues.value.lastEntry()
                    val next = entry?.value?.poll()
                    // Removes a drained queue so lastEntry moves on to the next lower priority and
                    // the loop can end.
                    if (entry != null && entry.value.isEmpty()) {
                        pendingQueues.value.remove(entry.key)
                    }
                    if (next != null) {
                        showOrQueue(next)
                    }
                    // A dropped notice starts no animation, so the next queued one is tried.
                } while (!animating && entry != null)
                // The end event is dispatched only when no queued notice took over the banner.
                if (!animating) {
                    dispatchEnd(broadcastLayout)
                }
            }
        }.start()
        dispatchStart(broadcastLayout)
        broadcastLayout.visibility = View.VISIBLE
        // Set after the animation is built; the finish loop reads this flag after each recursive
        // call to see whether a notice started.
        animating = true
        // Called after animating is set, so the star's first finish action sees it true and keeps
        // blinking.
        blinkStar()
    }

    private fun shouldShow(type: Int): Boolean {
        // Lists every type the when block in showOrQueue handles.
        return type in intArrayOf(1, 2, 3, 4, 8)
    }

    private fun setLayoutWidth(width: Int) {
        val layoutParams = broadcastLayout.layoutParams
        // Width is given in dp and converted to pixels; reassigning layoutParams makes the view
        // apply the change.
        layoutParams.width = dpToPx(width)
        broadcastLayout.layoutParams = layoutParams
    }

    /**
     * Example: with maxLength 10, "abcdefghijkl" becomes "abcdefghij..." and a name of 10 or fewer
     * characters is returned unchanged.
     */
    private fun ellipsize(text: String, maxLength: Int): String {
        return if (text.length > maxLength) {
            "${text.substring(0, maxLength)}..."
        } else {
            text
        }
    }

    private fun blinkStar() {
        // Without a star view there is nothing to blink and no loop is started.
        val star = starView ?: return
        build {
            addStep {
                // Each step flips the star's alpha according to its value when the step's lambda
                // runs, so two steps make one blink cycle.
                ViewCompat.animate(star).alpha(if (star.alpha == 0f) 1f else 0f).setDuration(320)
            }
            addStep {
                ViewCompat.animate(star).alpha(if (star.alpha == 0f) 1f else 0f).setDuration(320)
            }
            setFinishAction {
                // Restarts itself while a notice is animating; once the banner's finish action
                // clears the flag, the blinking stops after the current cycle.
                if (animating) {
                    blinkStar()
                }
            }
        }.start()
    }
}
