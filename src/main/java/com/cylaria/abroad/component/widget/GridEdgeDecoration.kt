/*
 * Sets grid item offsets so the outer left and right edges get the full spacing and the gaps
 * between columns get halfSpacing from each neighbour. First-row items get topSpacing above them
 * and later rows get halfSpacing. Layout managers other than GridLayoutManager leave outRect
 * unchanged.
 */
package com.cylaria.abroad.component.widget

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.welraro.sdk.device.DisplayUtils

class GridEdgeDecoration(top: Float, space: Float) : RecyclerView.ItemDecoration() {

    private var topSpacing = DisplayUtils.dpToPx(top)

    private var spacing = DisplayUtils.dpToPx(space)

    /**
     * Rect.set takes ints, so an odd spacing loses half a pixel here.
     */
    private var halfSpacing = spacing / 2

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            if (itemPosition == 0) {
                outRect.set(spacing, topSpacing, halfSpacing, halfSpacing)
            } else if (itemPosition + 1 == spanCount) {
                outRect.set(halfSpacing, topSpacing, spacing, halfSpacing)
            } else if (1 > itemPosition || itemPosition >= spanCount) {
                if (itemPosition % spanCount == 0) {
                    outRect.set(spacing, halfSpacing, halfSpacing, halfSpacing)
                } else if ((itemPosition + 1) % spanCount == 0) {
                    outRect.set(halfSpacing, halfSpacing, spacing, halfSpacing)
                } else {
                    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
                }
            } else {
                // Middle items of the first row keep topSpacing above and half gaps at the sides.
                outRect.set(halfSpacing, topSpacing, halfSpacing, halfSpacing)
            }
        }
    }
}
