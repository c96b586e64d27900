/*
 * Styles a rank badge: its width grows with the length of the rank text, and ranks 1 to 3 each get
 * their own color.
 */
package com.cylaria.abroad.live.effect

import android.graphics.Color
import com.coorchice.library.SuperTextView
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.live.R

fun setRank(view: SuperTextView, s: String) {
    applyRankStyle(view, s)
}

private fun applyRankStyle(view: SuperTextView, rank: String) {
    view.text = rank
    view.layoutParams.apply {
        // One character gets 19dp, two get 27dp, and three or more get 34dp.
        width = when (rank.length) {
            1 -> dpToPx(19)
            2 -> dpToPx(27)
            else -> dpToPx(34)
        }
    }

    view.a(
        when (rank) {
            "1" -> Color.parseColor("#fffd5729")
            "2" -> Color.parseColor("#FFFF9E2D")
            "3" -> Color.parseColor("#FF02A6E3")
            else -> ResUtils.getColor2(R.color.color_666666)
        }
    )
}
