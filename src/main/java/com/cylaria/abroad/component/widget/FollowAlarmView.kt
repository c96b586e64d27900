/*
 * Shows an inflated alarm banner for one room and hides it based on NamedValue events posted on
 * the default EventBus. The view is subscribed only while attached to a window. An event whose
 * value contains roomId hides the banner; any other event starts a repeating cycle. Every stage of
 * an animation is stored in one field, so cancelling it stops whichever stage is running. Stages
 * are chained through end actions, which do not run after a cancel.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.NamedValue
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FollowAlarmView : FrameLayout {
    /**
     * This holds the stage currently running, so the next fade can cancel it.
     */
    private var animator: ViewPropertyAnimatorCompat? = null

    /**
     * While this is null, events are ignored.
     */
    var roomId: String? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.layout_attention_alarm, null)
        addView(view)
        // Tapping the banner hides it.
        view.setOnClickListener { fadeOutAlarm() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering and cancelling here keeps events and end actions from reaching a detached
        // view.
        EventBus.getDefault().unregister(this)
        if (animator != null) {
            animator!!.cancel()
        }
    }

    @Subscribe
    fun receiverEvent(event: NamedValue) {
        roomId?.let {
            if (event.value.contains(it)) {
                fadeOutAlarm()
            } else {
                fadeInAlarm()
            }
        }
    }

    private fun fadeOutAlarm() {
        if (animator != null) {
            animator!!.cancel()
        }
        // The view becomes GONE only if this fade finishes without being cancelled.
        animator = ViewCompat.animate(this).translationY(0f).alpha(0f).setDuration(1000)
            .withEndAction { this.visibility = GONE }
        animator?.start()
    }

    fun fadeInAlarm() {
        // The start state is reset so every cycle begins hidden and in place.
        visibility = VISIBLE
        alpha = 0.0f
        translationY = 0.0f
        if (animator != null) {
            animator!!.cancel()
        }
        // Stage 1 slides the view 24 dp down and fades it in over 1 s.
        animator = ViewCompat.animate(this).translationY(DisplayUtils.dpToPx(24f).toFloat()).alpha(1f)
            .setDuration(1000)
            .withEndAction {
                // Animating alpha from 1 to 1 acts as a 30 s hold.
                animator = ViewCompat.animate(this).alpha(1f).setDuration(30000)
                    .withEndAction {
                        // Stage 3 slides the view back up and fades it out over 1 s.
                        animator = ViewCompat.animate(this).translationY(0f).alpha(0f)
                            .setDuration(1000).withEndAction {
                                // An alpha 0 to 0 animation waits 600000 ms, which is 10 minutes,
                                // before restarting the cycle.
                                animator = ViewCompat.animate(this).alpha(0f).setDuration(600000)
                                    .withEndAction { fadeInAlarm() }
                                animator?.start()
                            }
                        animator?.start()
                    }
                animator?.start()
            }
        animator?.start()
    }

    companion object
}
