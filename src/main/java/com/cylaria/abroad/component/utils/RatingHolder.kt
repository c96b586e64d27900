/*
 * Puts a replaceable lambda behind a RatingView listener. The listener reads ratingListener on
 * each change, so changes made before setRatingListener are ignored and later replacements take
 * effect at once.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.widget.RatingView

class RatingHolder {

    private var ratingListener: ((rating: Int) -> Unit)? = null

    fun createRatingListener(): RatingView.OnRatingChangeListener {
        return object : RatingView.OnRatingChangeListener{
            override fun onRatingChanged(rating: Int) {
                ratingListener?.invoke(rating)
            }
        }
    }

    fun setRatingListener(onRatingChanged: ((rating: Int) -> Unit)) {
        ratingListener = onRatingChanged
    }
}
