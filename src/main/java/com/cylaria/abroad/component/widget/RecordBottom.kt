/*
 * A layout that claims each touch gesture for itself: on a down event it intercepts the gesture
 * from its children and asks its grandparent not to intercept. Every event it then receives is
 * forwarded to the optional press listener and followed by a click. The grandparent's block is
 * lifted on up or cancel.
 */
package com.cylaria.abroad.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent

class RecordBottom(context: Context?, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    interface PressListener {
        fun onPress(event: MotionEvent)
    }

    private var pressListener: PressListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            (MotionEvent.ACTION_DOWN) -> {
                parent.parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        pressListener?.onPress(ev)
        performClick()
        // Returning true keeps this view receiving the rest of the gesture, including the up or
        // cancel that lifts the grandparent's block.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setPressListener(listener: PressListener) {
        pressListener = listener
    }
}
