/*
 * Stretches a target view when the user pulls down on content that is already at its top. The
 * layout's first child must be a SmartRefreshLayout, and that child's first child is the content.
 * onInterceptTouchEvent takes over a downward drag when the content cannot scroll up and the
 * refresh layout's checks are all false. onTouchEvent then grows the target by a fraction of the
 * drag. On release or cancel, a HeightAnimation returns the target to its resting height.
 */
package com.cylaria.abroad.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ParallaxLayout : FrameLayout {
    /**
     * The cast in onFinishInflate throws if the first child is another view type.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    private var contentView: View? = null
    private var target: View? = null

    /**
     * Until a target is set, no drag is intercepted and no resting height is recorded.
     */
    fun setTarget(view: View) {
        this.target = view
    }

    private var touchStartY = 0f
    private var dragging = false
    /**
     * This is the resting height, captured on the first layout pass where the target reports a
     * positive height, and kept after that even while the target is stretched.
     */
    private var targetHeight = 0
    /**
     * A 200 px pull adds 30 px of height.
     */
    private val dragFactor = 0.15f
    private val animDuration: Long = 300

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        refreshLayout = getChildAt(0) as SmartRefreshLayout?
        contentView = refreshLayout?.getChildAt(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recordTargetHeight()
    }

    private fun recordTargetHeight() {
        if (targetHeight <= 0) {
            targetHeight = target?.height ?: 0
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = e.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetY = e.y - touchStartY
                if (offsetY > 0) {
                    var refreshing = false
                    refreshLayout?.let {
                        // If any of m(), n() or s() returns true, the gesture is refused outright,
                        // without asking super.
                        refreshing = it.m() || it.n() || it.s()
                    }
                    if (!refreshing) {
                        contentView?.let {
                            // canScrollVertically(-1) is false only when the content is at its
                            // top.
                            if (!it.canScrollVertically(-1) && target != null) {
                                dragging = true
                                return true
                            }
                        }
                    } else {
                        dragging = false
                        return false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (dragging) {
            target?.let {
                when (e.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        dragging = false
                        // The target springs back only if it is taller than its resting height.
                        if (targetHeight < it.height) {
                            val anim = HeightAnimation(it, targetHeight)
                            anim.duration = animDuration
                            it.startAnimation(anim)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offsetY = e.y - touchStartY
                        // Moving back above the start point leaves the height as it is.
                        if (offsetY >= 0) {
                            // Example: a resting height of 400 and a 200 px drag give 430.
                            val newHeight = (targetHeight + offsetY * dragFactor).toInt()
                            it.layoutParams.height = newHeight
                            it.requestLayout()
                        }
                    }
                    else -> {
                    }
                }
                // While dragging, every event is consumed.
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Animates a view's height from its current value to toHeight by rewriting its layout params
     * on each frame.
     */
    private class HeightAnimation(private val target: View, private val toHeight: Int) :
        Animation() {
        private val startHeight = target.height
        private val deltaHeight = toHeight - startHeight

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Example: start 430, target 400, delta -30; at t=0.5, 400 - (-30 × 0.5) = 415.
            val newHeight = (toHeight - deltaHeight * (1 - interpolatedTime)).toInt()
            target.layoutParams.height = newHeight
            target.requestLayout()
        }
    }
}
