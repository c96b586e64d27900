/*
 * Makes an image pulse by animating its alpha back and forth in 500 ms steps once breathe() is
 * called. Each finished step starts the next one, and the loop runs until the view is detached.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.support.v4.view.ViewPropertyAnimatorListener
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class BreathingImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs),
    ViewPropertyAnimatorListener {
    /**
     * When true, the loop stops; it is set on detach and cleared on attach.
     */
    private var startBreathing = false
    private var animator: ViewPropertyAnimatorCompat? = null

    override fun onAnimationStart(view: View?) {}
    override fun onAnimationEnd(view: View?) {
        if (!startBreathing) {
            breathe()
        }
    }

    override fun onAnimationCancel(view: View?) {}
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is set before cancelling, so an end callback that follows the cancel does not
        // start another step.
        startBreathing = true
        if (animator != null) {
            animator!!.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This re-enables looping but does not restart it; breathe() has to be called again.
        startBreathing = false
    }

    fun breathe() {
        animator = ViewCompat.animate(this)
            .alpha(nAlpha.toFloat())
            .setDuration(500L)
            .setListener(this)
    }

    private val nAlpha: Float
        /**
         * Full opacity fades to 0.3, and any other alpha goes to 1, including a mid-step value
         * left by a cancel.
         */
        private get() = if (alpha == 1f) 0.3f else 1f
}
