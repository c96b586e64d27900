/*
 * Makes an ImageView wobble once when shaking starts, then again every 10 seconds while shaking
 * stays on. startShake posts shakeRunnable to the session obtained for the "ShakeView" key.
 * scheduleShake plays the wobble and posts itself again with a 10000 ms delay. stopShake, which
 * also runs when the view is detached from its window, clears the flag and removes the pending
 * post, which ends the cycle.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.cylaria.abroad.component.utils.ViewWobbleUtils
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager

class ShakeView(
    context: Context?,
    attrs: AttributeSet?
) : ImageView(context, attrs) {

    private var isShaking: Boolean = false

    private val shakeRunnable = Runnable { scheduleShake() }

    fun startShake() {
        isShaking = true
        val session = PageManager.obtainSession("ShakeView", true)
        session.post(shakeRunnable)
    }

    fun stopShake() {
        isShaking = false
        val session = PageManager.obtainSession("ShakeView", true)
        session.removeCallbacks(shakeRunnable)
    }

    private fun scheduleShake() {
        if (isShaking) {
            playShakeAnimation()
            val session = PageManager.obtainSession("ShakeView", true)
            session.postDelayed(shakeRunnable, 10000)
        }
    }

    private fun playShakeAnimation() {
        ViewWobbleUtils.wobble(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShake()
    }
}
