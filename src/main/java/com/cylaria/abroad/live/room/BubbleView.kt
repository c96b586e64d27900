/*
 * Draws floating bubbles that rise from the bottom of a narrow area, and sends the local user's
 * thumb-up taps to the server in batches. BubbleView keeps its animation running from
 * construction, and each advance tick calls reportThumbUp, which sends the pending count at most
 * once per updateInterval. Bubbles are added by onThumbUp for local taps and by the subscribeRoom
 * socket callback for other users' taps. Each BubbleFrame moves along a random cubic Bezier path,
 * fades from 255 to 0 alpha and grows in with overshoot. When its alpha reaches zero, the frame
 * marks itself finished and parks its drawable in a shared cache for the next frame that picks the
 * same image.
 */
package com.cylaria.abroad.live.room

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UserIdData
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.live.anim.BaseAnimView
import com.cylaria.abroad.live.R
import com.welraro.sdk.device.DisplayUtils
import java.util.Random

class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseAnimView<BubbleView.BubbleFrame>(context, attrs, defStyleAttr) {

    /**
     * Local taps not yet reported; getCount reads it and resets it to zero.
     */
    private var thumbUpCount: Int = 0
    private var roomId: String? = null
    /**
     * Time in ms of the last report attempt that passed the interval check, even if nothing was
     * sent.
     */
    private var lastReportTime: Long = 0
    /**
     * Minimum ms between reports, read once from the session when the view is built.
     */
    private val updateInterval: Int

    companion object {

        private val animDuration = 3000L
        private val bubbleAreaWidth = DisplayUtils.dpToPx(100f).toFloat()
        private val bubbleAreaHeight = DisplayUtils.dpToPx(280f).toFloat()
        private val bubbleSize = DisplayUtils.dpToPx(27f)

        private val random = Random()

        /**
         * Shared by all views and frames; maps an image index to a drawable returned by a finished
         * frame, so the next frame picking that index reuses it instead of wrapping a new one.
         */
        private val drawableCache = HashMap<Int, Drawable?>()
        private val bubbleDrawables = loadDrawables(
                R.mipmap.ic_bubble_1,
                R.mipmap.ic_bubble_2,
                R.mipmap.ic_bubble_3,
                R.mipmap.ic_bubble_4,
                R.mipmap.ic_bubble_5,
                R.mipmap.ic_bubble_6,
                R.mipmap.ic_bubble_7
        )

        /**
         * Resolved through application resources, so the drawables load once, when the companion
         * is first used.
         */
        private fun loadDrawables(vararg ids: Int) = Array<Drawable>(ids.size) {
            WelraroApplication.getInstance().resources.getDrawable(ids[it])
        }

    }

    init {
        duration = animDuration
        setRunning(true)

        updateInterval = SessionBean.getSessionBeanOrNew().bubbleUpdateTime
    }

    override fun createFrame(): BubbleFrame {
        return BubbleFrame()
    }

    /**
     * Each animation tick is used only to try a report; the throttling is done in reportThumbUp.
     */
    override fun advance() {
        reportThumbUp()
    }

    /**
     * Staggers bubbles 300 ms apart, e.g. a count of 3 posts at 0, 300 and 600 ms; while the view
     * is detached, handler is null and no bubbles are added.
     */
    private fun spawnBubbles(count: Int) {
        for (index in 0 until count) {
            handler?.postDelayed({ addFrame(getFrame()) }, index * 300L)
        }
    }

    fun subscribeRoom(roomId: String) {
        this.roomId = roomId
        // Messages carrying the local user's own id are ignored, because onThumbUp already drew
        // those bubbles; resultCode is used as the bubble count.
        SocketManager.subscribe(roomId, 61, UserIdData::class.java) {
            val uidData = it as UserIdData?
            if (uidData != null && uidData.uid != UserManager.getUserId()) {
                spawnBubbles(uidData.resultCode)
            }
        }
    }

    fun onThumbUp() {
        addFrame(getFrame())
        thumbUpCount++
    }

    /**
     * Reading and clearing together means each tap is reported once.
     */
    private fun getCount(): Int {
        val c = thumbUpCount
        thumbUpCount = 0
        return c
    }

    private fun reportThumbUp() {
        // With an interval of 2000, a last report at 10000 and now at 11500, the difference 1500
        // is at most 2000, so nothing is sent.
        if (System.currentTimeMillis() - lastReportTime <= updateInterval) {
            return
        }

        lastReportTime = System.currentTimeMillis()
        // A zero count sends no request but still restarts the interval.
        getCount().takeIf { it != 0 }?.let {
            ".thumbupMessage".createRequest {
                addParam("type", 5)
                addParam("count", it)
            }.send(roomId)
        }
    }

    /**
     * One reusable bubble; its animators are built on first use and restarted on each later
     * prepare.
     */
    class BubbleFrame : BaseAnimView.Frame {
        private var posX: Float = 0f
        private var posY: Float = 0f
        private var finished: Boolean = false
        private var drawableIndex: Int = 0
        private var drawable: Drawable? = null
        private var moveAnimator: ValueAnimator? = null
        private var alphaAnimator: ValueAnimator? = null
        private var sizeAnimator: ValueAnimator? = null

        override fun reset() {
            moveAnimator?.cancel()
            alphaAnimator?.cancel()
            sizeAnimator?.cancel()
        }

        override fun isFinished(): Boolean {
            return finished
        }

        override fun prepare() {
            startAnimations()
        }

        fun startAnimations() {
            posX = bubbleAreaWidth / 2
            posY = bubbleAreaHeight

            // Kotlin's % keeps the sign of the left operand, so abs is needed, e.g. -10 % 7 = -3
            // gives index 3; the result is always 0..6.
            drawableIndex = Math.abs(random.nextInt() % 7)

            drawable = drawableCache[drawableIndex]

            // On a miss, the shared bitmap is wrapped in a new BitmapDrawable so that this frame's
            // alpha and bounds are its own; on a hit, the slot is cleared so that no two live
            // frames share one drawable.
            if (drawable == null) {
                drawable = bubbleDrawables[drawableIndex]
                drawable?.let {
                    if (it is BitmapDrawable) {
                        drawable = BitmapDrawable(WelraroApplication.getInstance().resources, it.bitmap)
                    }
                }
            } else {
                drawableCache[drawableIndex] = null
            }

            drawable?.alpha = 0
            drawable?.setBounds(0, 0, bubbleSize, bubbleSize)

            finished = false

            // The path is random only once per frame, so a reused frame repeats the same route.
            if (moveAnimator == null) {
                finished = false
                moveAnimator = createMoveAnimator(bubbleSize, bubbleSize) { x, y ->
                    posX = x
                    posY = y
                }
            }

            if (alphaAnimator == null) {
                alphaAnimator = ValueAnimator.ofInt(255, 0).setDuration(animDuration)
                alphaAnimator?.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    drawable?.alpha = value
                    // Reaching zero alpha is what ends the frame.
                    if (value == 0) {
                        recycle()
                    }
                }
            }

            if (sizeAnimator == null) {
                // Grows from 0 to bubbleSize over 500 ms; the overshoot briefly makes it larger
                // than bubbleSize.
                sizeAnimator = ValueAnimator.ofInt(0, bubbleSize).setDuration(500)
                sizeAnimator?.interpolator = OvershootInterpolator()
                sizeAnimator?.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    drawable?.setBounds(0, 0, value, value)
                }
            }

            sizeAnimator?.start()
            alphaAnimator?.start()
            moveAnimator?.start()
        }

        override fun draw(canvas: Canvas) {
            // A frame whose animators were never created is treated as done.
            if (alphaAnimator == null || moveAnimator == null) {
                recycle()
            }

            if (drawable == null || finished) {
                return
            }

            val bounds = drawable?.bounds
            if (bounds != null) {
                // Centers the drawable on posX, posY, using the width for both axes because the
                // bounds are square.
                canvas.translate(posX - bounds.width() / 2, posY - bounds.width() / 2)
                drawable?.draw(canvas)
            }
        }

        private fun recycle() {
            finished = true
            // Overwrites any drawable already cached at this index.
            drawableCache[drawableIndex] = drawable
        }

        private fun createMoveAnimator(width: Int, height: Int, function: (Float, Float) -> Unit): ValueAnimator {
            // At density 1 (area 100 by 280, size 27), the start is (77, 267), since 27 / 2 is 13
            // in Int math; control1.y falls between about 79 and 159, and the end y is 27.
            val start = floatArrayOf(bubbleAreaWidth / 2 + width, bubbleAreaHeight - height / 2)
            val control1 = floatArrayOf(bubbleAreaWidth * 0.1f + (Math.random() * bubbleAreaWidth * 0.8).toFloat(), (start[1] - height * 4 - Math.random() * start[1] * 0.3f).toFloat())
            val control2 = floatArrayOf((Math.random() * bubbleAreaWidth).toFloat(), (Math.random() * (start[1] - control1[1])).toFloat() + height)
            val end = floatArrayOf((Math.random() * bubbleAreaWidth).toFloat(), height.toFloat())
            val animator = ValueAnimator.ofObject(BezierEvaluator(control1, control2), start, end).setDuration(animDuration)
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as FloatArray
                function(value[0], value[1])
            }
            return animator
        }

        override fun canRecycle(): Boolean {
            return true
        }

        // Cubic Bezier path between the start and end points through two control points
        class BezierEvaluator(point1: FloatArray, point2: FloatArray) : TypeEvaluator<FloatArray> {
            /**
             * These defaults are replaced in init by references to the caller's arrays, not
             * copies.
             */
            private var control1 = FloatArray(2)
            private var control2 = FloatArray(2)

            init {
                this.control1 = point1
                this.control2 = point2
            }

            override fun evaluate(fraction: Float, startValue: FloatArray, endValue: FloatArray): FloatArray {
                return interpolate(fraction, startValue, endValue)
            }

            fun interpolate(t: Float, point0: FloatArray, point3: FloatArray): FloatArray {
                val point = FloatArray(2)
                // This is the cubic Bezier B(t) = (1-t)³P0 + 3t(1-t)²C1 + 3t²(1-t)C2 + t³P3; at t
                // = 0 it gives the start and at t = 1 the end.
                point[0] = point0[0] * (1 - t) * (1 - t) * (1 - t) + 3 * control1[0] * t * (1 - t) * (1 - t) + 3 * control2[0] * (1 - t) * t * t + point3[0] * t * t * t
                point[1] = point0[1] * (1 - t) * (1 - t) * (1 - t) + 3 * control1[1] * t * (1 - t) * (1 - t) + 3 * control2[1] * (1 - t) * t * t + point3[1] * t * t * t
                return point
            }
        }
    }
}
