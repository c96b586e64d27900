package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.widget.RatingView

/** The rating listener that bindRatingListener builds: onRatingChanged { stars -> } sets what runs on a change. */
class RatingListenerBuilder : RatingView.OnRatingChangeListener {
    private var changed: ((Int) -> Unit)? = null

    fun onRatingChanged(block: (Int) -> Unit) {
        changed = block
    }

    override fun onRatingChanged(rating: Int) {
        changed?.invoke(rating)
    }
}

fun RatingView.bindRatingListener(block: RatingListenerBuilder.() -> Unit) =
    setOnRatingChangeListener(RatingListenerBuilder().apply(block))
