/*
 * Gives every grid item 30 at the sides and 15 at top and bottom, both through toPixelsInt. The
 * inner side is then narrowed to 15: the right side in the first column and the left side in any
 * other column. For example, with spanCount 2, position 0 gets left 30 and right 15, and position
 * 1 gets left 15 and right 30.
 */
package com.cylaria.abroad.component.widget

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt

class GridSpacingDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount

            outRect.set(30.toPixelsInt(), 15.toPixelsInt(), 30.toPixelsInt(), 15.toPixelsInt())
            if (itemPosition % spanCount == 0) {
                outRect.right = 15.toPixelsInt()
            } else {
                outRect.left = 15.toPixelsInt()
            }
            // Positions from spanCount onward are below the first row.
            if (itemPosition > spanCount - 1) {
                outRect.top = 15.toPixelsInt()
            }
        }
    }
}
