/*
 * Plays a queued welcome banner when users who reach a wealth level enter a live room. setToken
 * subscribes to type-2 room socket messages, and each message that passes the checks is shown
 * after a one-second delay. show fills in the level label and welcome text and picks VIP or
 * non-VIP artwork. It then starts two AnimBuilder step sequences: one slides the banner in, holds
 * it, nudges it and slides it out, while the other sweeps the shine image. The running flag keeps
 * banners from overlapping: new messages wait in pendingQueue, and the slide sequence's finish
 * action plays the next one.
 */
package com.cylaria.abroad.live.anim

import android.support.v4.view.ViewCompat
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.WelcomeMessage
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.welraro.sdk.device.DisplayUtils
import java.util.LinkedList

class HonouredGuestWelcomeAnim constructor(
        private val roomId: String,
        private val levelView: TextView,
        private val bgView: View,
        private val welcomeView: TextView,
        private val shineView: ImageView,
        private val starView: StartView
) : AnimBuilder() {
    /**
     * First-in, first-out store for messages that arrive while a banner is playing; the slide
     * finish action takes out one message each time it runs.
     */
    private val pendingQueue = LinkedList<WelcomeMessage>()
    private var particles: com.c.a.d? = null
    /**
     * Set once the slide sequence starts and cleared in its finish action; show checks it to
     * decide whether to queue.
     */
    private var running = false

    override fun setToken(token: String) {
        super.setToken(token)

        // Messages that carry a carId are dropped. Only those that pass isWealthLevelReached are
        // scheduled, with a 1000 ms delay posted through getSession2.
        SocketManager.subscribe(roomId, 2, object : ResultCallback<WelcomeMessage> {
            override fun onResult(welcome: WelcomeMessage?) {
                if (welcome?.memberStatus?.carId != null) {
                    return
                }

                if (welcome != null && welcome.isWealthLevelReached()) {
                    getSession2().postDelayed( {
                        show(welcome)
                    }, 1000)
                }
            }
        })
    }

    /**
     * Names longer than 8 characters are cut to their first 8 and get "..." added, so a
     * 10-character name comes back as 8 characters plus "..."; an 8-character name is returned
     * unchanged.
     */
    private fun truncateNickname(nickname: String) = if(nickname.length > 8){
        val value = nickname.substring(0 , 8)
        if (nickname.length > 8) "$value..." else value
    } else{
        nickname
    }

    private fun show(welcome: WelcomeMessage) {
        // Queues the message instead of starting a second, overlapping banner; the finish action
        // shows it later.
        if (running) {
            pendingQueue.offer(welcome)
            return
        }

        welcome.memberStatus?.let { memberStatus ->
            levelView.text = UserManager.getWealthLabel(memberStatus.wealthLevel)
            // Levels above 30 use an 11dip label instead of 12dip, so level 31 is drawn smaller
            // than level 30.
            if (memberStatus.wealthLevel > 30) {
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            } else {
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }

            // The three spaces separate the shortened nickname from the welcome text in the
            // spanned string.
            val spanText = SpanUtils()
                    .a(truncateNickname(memberStatus.nickName) + "   ")
                    .a(ResUtils.getColor2(R.color.color_ffd000))
                    .a(welcome.welcomeText)
                    .c()
            welcomeView.text = spanText
        }

        // 背景
        shineView.setImageResource(R.mipmap.ic_honoured_guest_welcome_shine_no_vip)
        bgView.setBackgroundResource(R.mipmap.ic_honoured_guest_welcome_no_vip)


        welcome.memberStatus?.let {m ->
            if (m.isVip()) {
                // VIP banners run the star view with 55 stars for 2340 ms, the same duration
                // passed to the particle object in the hold step.
                starView.setStartNum(55)
                starView.setDuration(2340)
                starView.start()
                shineView.setImageResource(R.mipmap.ic_honoured_guest_welcome_shine)
                bgView.setBackgroundResource(R.mipmap.ic_honoured_guest_welcome2)
            }
        }


        // The parent of welcomeView is the view that slides. Every step animates its translationX,
        // and the finish action parks it at -190dp and hides it.
        val view = welcomeView.parent as View
        // Steps: 320 ms overshoot to 10dp, a 2200 ms hold at 10dp, 240 ms to 18dp, then 240 ms out
        // to -190dp, about 3 s in total.
        build {
            addStep {
                ViewCompat.animate(view)
                        .translationX(DisplayUtils.dpToPx(10f).toFloat())
                        .setDuration(320)
                        .setInterpolator(OvershootInterpolator())
            }
            addStep {
                welcome.memberStatus?.let {m->
                if (m.isVip()) {
                    val parent = levelView.parent as ViewGroup
                    val drawable = levelView.resources.getDrawable(R.mipmap.ic_white_star)
                    // Created only for VIP members, during the hold step; the finish action calls
                    // a() on it.
                    particles = com.c.a.d(parent, 30, drawable, 2340)
                            .a(com.c.a.b.a_2(255, 100, 0, 780))
                            .a(0.7f, 1.2f)
                            .a(0.0175f, 0.035f, 0, 360)
                            .b(0f, 360f)
                    particles?.a(levelView, 12, 2340)
                }
                }
                ViewCompat.animate(view)
                        .translationX(DisplayUtils.dpToPx(10f).toFloat())
                        .setDuration(2200)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                ViewCompat.animate(view)
                        .translationX(DisplayUtils.dpToPx(18f).toFloat())
                        .setDuration(240)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                ViewCompat.animate(view)
                        .translationX(DisplayUtils.dpToPx(-190f).toFloat())
                        .setDuration(240)
                        .setInterpolator(LinearInterpolator())
            }
            setFinishAction {
                particles?.a()
                starView.stop()
                // Matches the last step's target, so the next banner slides in from the same
                // off-screen spot.
                view.translationX = DisplayUtils.dpToPx(-190f).toFloat()
                view.visibility = View.GONE
                running = false

                // dispatchEnd is sent only when the queue is empty; otherwise the next banner
                // starts right away.
                val next = pendingQueue.poll()
                if (next == null) {
                    dispatchEnd(welcomeView)
                } else {
                    show(next)
                }
            }
        }.start()

        // dispatchStart is sent for every banner, including ones taken from the queue.
        dispatchStart(welcomeView)
        view.visibility = View.VISIBLE
        running = true


        // shine
        build {
            addStep {
                ViewCompat.animate(shineView)
                        .translationX(DisplayUtils.dpToPx(55f).toFloat())
                        .alpha(0f)
                        .setDuration(200)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                ViewCompat.animate(shineView)
                        .translationX(DisplayUtils.dpToPx(55f).toFloat())
                        .alpha(1f)
                        .setDuration(40)
                        .setInterpolator(LinearInterpolator())
            }
            addStep {
                ViewCompat.animate(shineView)
                        .translationX(DisplayUtils.dpToPx(200f).toFloat())
                        .alpha(0f)
                        .setDuration(1040)
                        .setInterpolator(LinearInterpolator())
            }
            setFinishAction {
                // Restores the 55dp position and zero alpha, so the next shine's first step starts
                // from a known state.
                shineView.translationX = DisplayUtils.dpToPx(55f).toFloat()
                shineView.alpha = 0f
                shineView.visibility = View.GONE
            }
        }.start()

        shineView.visibility = View.VISIBLE
    }

    override fun onPreDestroy() {
        // Only the star view is stopped here.
        starView.stop()
    }
}
