/*
 * Places adapter items in fixed-height columns, top to bottom and then left to right, and attaches
 * only those that fall inside the padded content area. onLayoutChildren stores a rectangle per
 * position in childRects. recycleOutOfBoundsViews then drops attached children outside that area
 * and adds and lays out a view for each position whose stored rectangle overlaps it. No scroll
 * methods are overridden, so the placement is static.
 */
package com.cylaria.abroad.component.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class VerticalListLayoutManager @JvmOverloads constructor(private val row: Int = 4) : RecyclerView.LayoutManager() {

    /**
     * Cached layout rectangle per adapter position, reused across layout passes.
     */
    private val childRects = SparseArray<Rect>()
    private val positionFlags = SparseBooleanArray()

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    private fun getContentHeight() = height - paddingBottom - paddingTop
    private fun getContentWidth() = width - paddingRight - paddingLeft

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
       val views = (0 until itemCount ).map { recycler.getViewForPosition(it) }
        var top = 0
        var left = 0
       views.forEachIndexed { i , child ->
           measureChildWithMargins(child, 0, 0)
           val width = getDecoratedMeasuredWidth(child)
           // Each slot is the content height split evenly by row. For example, row 4 and content
           // height 400 give 100, so items 0 to 3 sit at tops 0, 100, 200 and 300.
           val maxHeight = getContentHeight() / row
           val childrect = childRects[i] ?: Rect()
           val bottom = top + maxHeight
           val right = (left + width)
           childrect.set(left, top, right, bottom)
           childRects.put(i, childrect)
           positionFlags.put(i, false)
           // the last item of a column starts the next column at the top
           if ((i + 1) % row == 0){
               // The next column's left edge is shifted by this last item's width alone; the
               // widths of the other items in the column are not used.
               left += width
               top = 0
           }else{
               top = bottom
           }
       }
        recycleOutOfBoundsViews(recycler,state)
    }

    private fun recycleOutOfBoundsViews(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) return
        // Pre-layout passes are skipped, so only the real layout attaches views.
        if (state.isPreLayout) return

        val visibleRect = Rect(0, 0, getContentWidth(), getContentHeight())
        val childRect = Rect()
        val children = (0 until childCount).map { getChildAt(it) }
        children.forEach {
            childRect.left = getDecoratedLeft(it)
            childRect.top = getDecoratedTop(it)
            childRect.right = getDecoratedRight(it)
            childRect.bottom = getDecoratedBottom(it)
            // Rect.intersects requires a strict overlap, so a child whose top equals the content
            // height (e.g. 400) counts as outside and is recycled.
            if (!Rect.intersects(visibleRect, childRect)) {
                removeAndRecycleView(it, recycler)
            }
        }

        (0 until itemCount).forEach {
            // Rectangles are read from childRects, so onLayoutChildren must have filled an entry
            // for every position before this runs.
            if (Rect.intersects(visibleRect, childRects[it])) {
                val scrap = recycler.getViewForPosition(it)
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                val rect = childRects[it]
                layoutDecoratedWithMargins(scrap, rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

}
