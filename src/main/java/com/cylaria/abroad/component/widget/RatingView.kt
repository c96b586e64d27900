/*
 * Shows a row of five stars that the user taps to set a score, and that code can also set
 * directly. Each constructor builds the same five ImageViews, tagged 1 to 5. A tap goes through
 * updateRating, while setStartNum sets the value directly. Both paths end in refreshStars, which
 * swaps the drawables, optionally animates the lit stars and reports the rating to the listener.
 * currentRating is the only state they share, and both paths keep it within 0 to 5.
 */
package com.cylaria.abroad.component.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.dpToPx

class RatingView : LinearLayout {
    /**
     * Number of lit stars. Taps set it to 1 to 5, and setStartNum clamps its input into 0 to 5.
     */
    private var currentRating: Int = 0
    /**
     * When true, taps are ignored, but setStartNum still changes the rating and notifies the
     * listener.
     */
    private var isReadOnly: Boolean = false
    private var listener: OnRatingChangeListener? = null
    /**
     * Star views in left-to-right order, where index i shows star i + 1. refreshStars loops over
     * indices 0 to 4, so it expects exactly five entries here.
     */
    private val starImages: MutableList<ImageView> = mutableListOf()
    private val activeDrawable: Int = R.drawable.ic_rating_like
    private val inactiveDrawable: Int = R.drawable.ic_rating_unlike
    /**
     * Read on each refreshStars call, so changing it only affects refreshes from then on.
     */
    private var enableAnimation: Boolean = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context) {
        // The first star gets no start margin and the others get 4dp, each 10dp square. The tag
        // holds the star number that a tap passes to updateRating, so tapping the third star sets
        // the rating to 3.
        for (i in 0..4) {
            val imageView = ImageView(context)
            imageView.layoutParams = createStarParams(if (i == 0) 0 else dpToPx(4), dpToPx(10))
            addView(imageView)
            starImages.add(imageView)
            val star = i + 1
            imageView.tag = star
            imageView.setOnClickListener { updateRating(it.tag as Int) }
        }
        gravity = android.view.Gravity.CENTER
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        for (i in 0..4) {
            val imageView = ImageView(context)
            imageView.layoutParams = createStarParams(if (i == 0) 0 else dpToPx(4), dpToPx(10))
            addView(imageView)
            starImages.add(imageView)
            val star = i + 1
            imageView.tag = star
            imageView.setOnClickListener { updateRating(it.tag as Int) }
        }
        gravity = android.view.Gravity.CENTER
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        for (i in 0..4) {
            val imageView = ImageView(context)
            imageView.layoutParams = createStarParams(if (i == 0) 0 else dpToPx(4), dpToPx(10))
            addView(imageView)
            starImages.add(imageView)
            val star = i + 1
            imageView.tag = star
            imageView.setOnClickListener { updateRating(it.tag as Int) }
        }
        gravity = android.view.Gravity.CENTER
    }

    /**
     * Re-applies size and spacing to every star, keeping the first star's start margin at 0 so the
     * row has no leading gap. Both values are used as pixels, unlike the dp-converted defaults
     * from the constructors.
     */
    fun setStarLayout(margin: Int, size: Int) {
        val count = starImages.size
        var i = 0
        while (i < count) {
            starImages[i].layoutParams = if (i == 0) createStarParams(0, size) else createStarParams(margin, size)
            i++
        }
    }

    /**
     * Star i + 1 is lit when currentRating is at least i + 1, so a rating of 3 lights indices 0 to
     * 2 and dims 3 and 4.
     */
    private fun refreshStars() {
        // One set collects the animators of every lit star. With animation off it stays null, and
        // the drawables change without motion.
        val set = if (enableAnimation) AnimatorSet() else null
        
        for (i in 0..4) {
            val targetRating = i + 1
            val resId: Int
            if (currentRating < targetRating) {
                resId = inactiveDrawable
            } else {
                if (enableAnimation) {
                    // Lower stars animate longer: index 0 runs 500 ms and index 2 runs 300 ms.
                    // With rating 3, the first star is the last to settle.
                    val duration = ((5 - i) * 100).toLong()
                    val v = starImages[i]
                    val scaleXAnimator = ObjectAnimator.ofFloat(v, "ScaleX", 1.2f, 0.8f, 1.0f).setDuration(duration)
                    val scaleYAnimator = ObjectAnimator.ofFloat(v, "ScaleY", 1.2f, 0.8f, 1.0f).setDuration(duration)
                    val alphaAnimator = ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1.0f).setDuration(duration)
                    // Each playTogether call adds this star's scale and fade animators to the same
                    // set, so all lit stars start together when the set starts.
                    set?.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
                }
                resId = activeDrawable
            }
            starImages[i].setImageResource(resId)
        }
        // With rating 0 no animators are added, so the set starts empty.
        set?.start()
        // The listener hears every refresh, including those from setStartNum, even when the value
        // passed there equals the current one.
        listener?.onRatingChanged(currentRating)
    }

    private fun updateRating(rating: Int) {
        // Tapping the star that matches the current rating does nothing, so a tap can never bring
        // the rating back to 0, and the listener is not called.
        if (!isReadOnly && currentRating != rating) {
            currentRating = rating
            refreshStars()
        }
    }

    fun setConstant(isConstant: Boolean) {
        isReadOnly = isConstant
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    /**
     * Clamps into 0 to 5, so 7 becomes 5 and -2 becomes 0. It then always refreshes, ignoring
     * isReadOnly and whether the value changed.
     */
    fun setStartNum(starNum: Int) {
        val rating = when {
            starNum < 0 -> 0
            starNum > 5 -> 5
            else -> starNum
        }
        currentRating = rating
        refreshStars()
    }

    fun setAnimationEnabled(enabled: Boolean) {
        enableAnimation = enabled
    }

    /**
     * The WRAP_CONTENT sizes are overwritten by the given square size, and only the start (left)
     * margin is set.
     */
    private fun createStarParams(startMargin: Int, size: Int): LayoutParams {
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.width = size
        lp.height = size
        lp.setMargins(startMargin, 0, 0, 0)
        return lp
    }

    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int)
    }
}
