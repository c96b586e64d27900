/*
 * Extends EditText so that taps on its left or right compound drawable run Kotlin callbacks, and
 * lets the right drawable be hidden and shown again. A GestureDetector fed from onTouchEvent
 * decides, on single taps, which side was hit. The drawables are captured on first window attach,
 * after which the right one is hidden. restoreCompoundDrawable puts a captured drawable back by
 * index, so setRightDrawableVisible(true) has no effect before the view has been attached.
 */
package com.cylaria.abroad.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
class XEditText(context: Context,attrs:AttributeSet) : EditText(context,attrs) {

    /**
     * Snapshot taken at first attach; the elvis in onAttachedToWindow keeps later attaches from
     * replacing it.
     */
    private var initialDrawables: Array<Drawable?>? = null
    private val gestureDetector:GestureDetector = GestureDetector(context, object :GestureDetector.SimpleOnGestureListener(){
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            rightListener?.run {
                val rightDraw = compoundDrawables[2]
                rightDraw?.run {
                    // Inside run, width is the EditText's and bounds is the drawable's. The hit
                    // zone is therefore the rightmost strip as wide as the drawable, e.g. x >= 480
                    // - 48 = 432 for a 480px view with a 48px icon.
                    if (e.x >= (width - bounds.width())) {
                        rightListener?.invoke()
                        return true
                    }
                }
            }
            leftListener?.run {
                val leftDraw = compoundDrawables[0]
                leftDraw?.run {
                    // The left zone spans x from 0 up to the drawable's width and is checked only
                    // when the right side did not claim the tap.
                    if (e.x <= bounds.width()) {
                        leftListener?.invoke()
                        return true
                    }
                }
            }
            return super.onSingleTapUp(e)
        }
    })

    override fun onAttachedToWindow() {
        initialDrawables = initialDrawables ?: compoundDrawables
        setRightDrawableVisible(false)
        super.onAttachedToWindow()
    }

    /**
     * The index follows compoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Only that slot
     * is nulled, and the other three are passed back unchanged to setCompoundDrawables.
     */
    fun removeCompoundDrawable(@IntRange(from = 0,to = 4) index: Int) {
        val drawables:Array<Drawable?> = compoundDrawables
        if (drawables[index] == null) {
            return
        }
        drawables[index] = null
        setCompoundDrawables(
                drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]
        )
    }

    fun restoreCompoundDrawable(@IntRange(from = 0,to = 4) index: Int) {
        initialDrawables?.let {
            val drawables:Array<Drawable?> = compoundDrawables
            // Returns early when the slot already holds the captured drawable.
            if (drawables[index] == it[index]) {
                return
            }
            drawables[index] = it[index]
            setCompoundDrawables(
                    drawables[0],
                    drawables[1],
                    drawables[2],
                    drawables[3]
            )
        }
    }

    fun setRightDrawableVisible(visible:Boolean) {
        if (visible) {
            restoreCompoundDrawable(2)
        } else {
            removeCompoundDrawable(2)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector only observes the event. The event still reaches EditText, so its normal
        // touch handling continues and its return value is the one used.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    var rightListener:(()->Unit)?=null
    var leftListener:(()->Unit)?=null
}
