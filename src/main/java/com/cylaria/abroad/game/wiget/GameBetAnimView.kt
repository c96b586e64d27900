/*
 * Animates bet icons flying between two points on an overlay animation view. playBet takes a
 * recyclable BetFrame from the base view, copies in the current mode, starts a 500 ms
 * ValueAnimator that moves the frame's position, and adds the frame to the view. Each draw
 * translates the canvas to that position and draws the drawable picked by mode. advance only
 * forwards to the optional update callback.
 */
package com.cylaria.abroad.game.wiget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.game.R
import com.cylaria.abroad.live.anim.BaseAnimView
import com.cylaria.abroad.live.anim.LinearPointEvaluator
import com.welraro.sdk.device.DisplayUtils

class GameBetAnimView(context: Context, attrs: AttributeSet?) : BaseAnimView<GameBetAnimView.BetFrame>(context, attrs) {

    companion object {
        /**
         * This is a shared icon table keyed by mode: 1 maps to ic_xb_big at its intrinsic size and
         * 2 maps to ic_gb at 17dp square. Any other mode finds no drawable, so its frames draw
         * nothing.
         */
        private val drawables = SparseArray<Drawable>().apply {
            WelraroApplication.getInstance().resources.getDrawable(R.drawable.ic_gb).let {
                it.setBounds(0, 0, DisplayUtils.dpToPx(17f), DisplayUtils.dpToPx(17f))
                put(2, it)
            }
            WelraroApplication.getInstance().resources.getDrawable(R.mipmap.ic_xb_big).let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                put(1, it)
            }
        }
        private var duration2: Long = 500

    }

    init {
        // The view and every frame animator read the same duration2 value.
        duration = duration2
    }

    override fun createFrame(): BetFrame = this.createFrame2()

    var update: (() -> Unit)? = null

    var mode: Int = 1

    override fun advance() {
        update?.invoke()
    }

    fun createFrame2() = BetFrame(mode)

    // Takes a frame from the view, moves the bet icon from (fromX, fromY) to (toX, toY) and adds it
    fun playBet(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // If the base view supplies no frame, the bet is silently dropped.
        val frame = getFrame() as BetFrame? ?: return
        // A recycled frame may still carry an older mode, so the view's current mode is copied in
        // before starting.
        frame.updateMode(mode)
        frame.start3(fromX, fromY, toX, toY)
        addFrame(frame)
    }

    class BetFrame(mode: Int) : BaseAnimView.Frame {
        override fun reset() {
            cancelAnimator()
        }

        override fun canRecycle() = true

        override fun prepare() {
        }

        override fun draw(canvas: Canvas) {
            // Nothing is drawn until the animator's first update sets position.
            position?.let {
                canvas.translate(it.x, it.y)
                drawable?.draw(canvas)
            }
        }

        private var position: PointF? = null
        private var animator: ValueAnimator? = null
        private var drawable: Drawable? = null
        private var finished = false
        private var mode = mode
        override fun isFinished(): Boolean {
            return finished
        }

        fun updateMode(mode: Int) {
            this.mode = mode
        }

        fun cancelAnimator() {
            animator?.cancel()
        }

        fun start3(fromX: Float, fromY: Float, toX: Float, toY: Float) {
            drawable = drawables[mode]

            cancelAnimator()
            // This keeps the old animator's updates from overwriting position once the new run
            // starts.
            animator?.removeAllUpdateListeners()
            val animator = ValueAnimator.ofObject(
                    LinearPointEvaluator(), PointF(fromX, fromY), PointF(toX, toY))
            animator.duration = duration2

            animator.addUpdateListener { animation ->
                position = animation.animatedValue as PointF
            }

            animator.addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    finished = true
                }
            })

            // The flag is cleared only after cancelling, because cancelling a running
            // ValueAnimator sends onAnimationEnd to its old listener, which sets finished to true.
            finished = false
            animator.start()
            // The animator is kept so that a later reset or start3 can cancel it.
            this.animator = animator
        }

    }
}
