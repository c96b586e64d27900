/*
 * Draws a list of frames on each tick of an endlessly repeating animator, calling advance after
 * invalidate so subclasses can add or update frames. Finished frames are dropped in onDraw, and
 * recyclable ones are pooled for getFrame. Attaching starts the animator, detaching stops it, and
 * it cancels itself when no frames remain.
 */
package com.cylaria.abroad.live.anim

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

abstract class BaseAnimView<T : BaseAnimView.Frame> : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface Frame {
        fun prepare()
        fun draw(canvas: Canvas)
        fun canRecycle(): Boolean
        fun reset()
        fun isFinished(): Boolean
    }

    abstract fun createFrame(): T
    abstract fun advance()
    protected open fun usePool(): Boolean = true

    private var running: Boolean = false
    private val frames = ArrayList<T>()
    private val framePool: Queue<T> = LinkedBlockingQueue<T>()
    protected var duration = 3000L
    protected fun setRunning(value: Boolean) {
        running = value
    }

    /**
     * Takes a frame from the pool when pooling is on and the pool is not empty; otherwise creates
     * a new one.
     */
    protected fun getFrame(): T = if (usePool()) (framePool.poll() ?: createFrame()) else createFrame()

    /**
     * The animator is built on first use, so duration must be set before that; later changes to
     * duration do not reach it.
     */
    private val animator = lazy {
        ValueAnimator.ofFloat(0f, 1f)
            .setDuration(duration)
            .also {
                it.repeatCount = ValueAnimator.INFINITE
                it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        invalidate()
                        advance()
                    }
                })
            }
    }

    /**
     * Cancels any running animation and resets the current frames before starting again.
     */
    protected fun start2() {
        stop()
        animator.value.start()
        running = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start2()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    protected fun stop() {
        if (animator.isInitialized())
            animator.value.cancel()
        for (frame in frames) frame.reset()
        running = false
    }

    protected fun addFrame(frame: T?) {
        frame ?: return
        frames.add(frame)
        frame.prepare()
        // Restarts the animator when frames arrive after onDraw has cancelled it for lack of
        // frames, but only while the view is attached.
        if (!running && isAttachedToWindow) animator.value.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) return
        // Drop finished frames, returning recyclable ones to the pool
        var i = 0
        while (frames.size > 0 && i <= (frames.size - 1)) {
            val frame = frames[i]
            if (frame.isFinished()) {
                if (frame.canRecycle()) framePool.offer(frame)
                frames.remove(frame)
                // Steps the index back after a removal so the frame that shifted into slot i is
                // checked too.
                i--
            }
            i++
        }
        for (frame in frames) {
            val saveCount = canvas.save()
            frame.draw(canvas)
            canvas.restoreToCount(saveCount)
        }

        // With nothing left to draw, the animator stays stopped until addFrame or start2 runs it
        // again.
        if (frames.isEmpty() && animator.isInitialized()) {
            running = false
            animator.value.cancel()
        }
    }
}
