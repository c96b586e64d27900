/*
 * Drives the call's bottom action bar and a once-per-day task tip. setToken wires the buttons:
 * gift toggles a panel show or hide message, and voice, camera and camera-switch toggle their
 * selected state and send a RoomAction carrying 1 when deselected and 0 when selected. Top-up
 * navigates to a route, and the interaction button hides the tip for good and loads room tasks.
 * When a voice or video mode message arrives, a check is posted one second later. If the tip was
 * not dismissed and today's date differs from the cached one, the tip is recorded for today and
 * animated in, held, then faded out.
 */
package com.cylaria.abroad.p2p.room.call

import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.p2p.binding.InteractionBaseBinding
import com.cylaria.abroad.p2p.room.RoomAction
import com.cylaria.abroad.p2p.room.RoomState
import com.cylaria.abroad.p2p.room.dialog.RoomTaskDialog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 通话底部操作面板；进入语音/视频模式后，每日首次显示任务提示动画
 */
class TaskTipsPanel(
    private val binding: InteractionBaseBinding,
    private val taskTipsView: View,
    val roomId: String,
    private val callMode: Int
) : BasePage() {
    /**
     * Set once the interaction button is tapped; it stays true for this panel's life and makes
     * every later scheduled check do nothing.
     */
    private var dismissed = false
    private var animator: ViewPropertyAnimatorCompat? = null
    /**
     * Day-level format, in the default time zone, compared with the cached date so that a repeat
     * check on the same day finds a match and skips.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val roomModel by lazy { RoomTaskDialog() }

    override fun setToken(token: String) {
        super.setToken(token)
        binding.giftButton.setOnClickListener {
            it.isSelected = !it.isSelected
            sendMessage2(if (it.isSelected) "p2p.panel.show" else "p2p.panel.hide")
        }
        binding.interactionButton.setOnClickListener {
            dismissed = true
            taskTipsView.visibility = View.GONE
            roomModel.loadTasksForRoom(roomId)
        }
        binding.topUpButton.setOnClickListener {
            RoomNavigator.buildRoute("/mine/top_up").navigation(context)
        }
        // The camera's initial selected state is the inverse of RoomState.muted; the voice and
        // switch buttons start with whatever state the layout gives them.
        binding.camera.isSelected = !RoomState.muted
        binding.voiceButton.setOnClickListener {
            it.isSelected = !it.isSelected
            sendMessage2(RoomAction("P2P_MESSAGE_ACTION_voice_state", if (!it.isSelected) 1 else 0))
        }
        binding.camera.setOnClickListener {
            it.isSelected = !it.isSelected
            sendMessage2(RoomAction("P2P_MESSAGE_ACTION_camera_state", if (!it.isSelected) 1 else 0))
        }
        binding.switchCamera.setOnClickListener {
            it.isSelected = !it.isSelected
            sendMessage2(RoomAction("P2P_MESSAGE_ACTION_switch_camera_state", if (!it.isSelected) 1 else 0))
        }
        // Mode 1 hides both camera controls; their listeners stay attached but cannot be tapped
        // while the views are gone.
        if (callMode == 1) {
            binding.camera.visibility = View.GONE
            binding.switchCamera.visibility = View.GONE
        }
    }

    override fun onMessage(message: Any): Boolean {
        // Both mode messages are consumed here and not forwarded. Each one posts a fresh check, so
        // two messages within a second queue two checks, and the second finds today's date already
        // cached.
        return if (message == "P2P_MESSAGE_voice_mode" || message == "P2P_MESSAGE_video_mode") {
            scheduleDailyCheck(1000)
            true
        } else {
            super.onMessage(message)
        }
    }

    private fun scheduleDailyCheck(delayMillis: Int) {
        getSession2().postTask(Runnable {
            if (!dismissed) {
                val today = dateFormat.format(Date())
                // After markDailyShown stores today, later checks on the same day skip showTips.
                if (CacheHelper.getOrDefault("", "") != today) {
                    showTips()
                }
            }
        }, delayMillis.toLong())
    }

    private fun showTips() {
        val target = taskTipsView
        // The day is recorded before animating, so an interrupted animation still counts as
        // today's showing.
        markDailyShown()
        target.visibility = View.VISIBLE
        target.alpha = 0f
        target.translationY = (-14).dpToPxFloat()
        // Cancelling any running chain before starting a new one keeps two animations from driving
        // the same view at once.
        animator?.cancel()
        // Three chained stages: an 860 ms bounce from -14dp to -20dp while fading in, a 3000 ms
        // hold at full opacity, then a 240 ms accelerating fade out, after which the view is gone.
        // Each stage replaces animator, so cancel stops whichever stage is running.
        animator = ViewCompat.animate(target)
            .translationY((-20).dpToPxFloat())
            .setInterpolator(BounceInterpolator())
            .alpha(1f)
            .setDuration(860)
            .withEndAction {
                animator = ViewCompat.animate(target)
                    .alpha(1f)
                    .setDuration(3000)
                    .translationY((-20).dpToPxFloat())
                    .withEndAction {
                        animator = ViewCompat.animate(target)
                            .translationY(-14f)
                            .alpha(0f)
                            .setInterpolator(AccelerateInterpolator())
                            .setDuration(240)
                            .withEndAction { target.visibility = View.GONE }
                        animator?.start()
                    }
                animator?.start()
            }
        animator?.start()
    }

    private fun markDailyShown() {
        val today = dateFormat.format(Date())
        // Writes only when the stored date differs, so repeated calls on one day make a single
        // write.
        if (CacheHelper.getOrDefault("", "") != today) {
            CacheHelper.put("", today)
        }
    }
}
