/*
 * Makes a LinearLayoutManager behave like a pager, with a PagerSnapHelper snapping each fling to
 * one page. The manager also listens to its own RecyclerView's child attach events to report
 * paging to an OnPageChangeListener. The snap helper and the child listener are hooked up in
 * onAttachedToWindow, and only the child listener is removed on detach. Selections are reported
 * when scrolling settles with a single child attached, and each child detach reports the direction
 * of the last vertical scroll.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View

open class ViewPagerLayoutManager : LinearLayoutManager, RecyclerView.OnChildAttachStateChangeListener {
    private var snapHelper: PagerSnapHelper ?=null
    private var pageChangeListener:OnPageChangeListener?=null
    /**
     * Holds the last delta seen by scrollVerticallyBy. In horizontal orientation it stays 0, since
     * only vertical scrolling updates it.
     */
    private var lastScrollDy=0
    interface OnPageChangeListener{
        fun onPageScrollDirection(direction: Int)
        fun onPageSelected2(position: Int, isLast: Boolean)
        fun onSinglePageAttached()
    }
    /**
     * reverseLayout is fixed to false here.
     */
    constructor(context: Context, orientation: Int) : super(context, orientation, false) {
        initSnapHelper()
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        initSnapHelper()
    }

    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        pageChangeListener = onPageChangeListener
    }

    private fun initSnapHelper() {
        snapHelper = PagerSnapHelper()
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        view?.run {
            snapHelper?.attachToRecyclerView(this)
            addOnChildAttachStateChangeListener(this@ViewPagerLayoutManager)
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        view?.removeOnChildAttachStateChangeListener(this)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapHelper?.findSnapView(this)?.let {
                val position = getPosition(it)
                // Reported only when exactly one child is attached. isLast is true when the
                // snapped page is the adapter's final position.
                if (childCount == 1) pageChangeListener?.onPageSelected2(position, position == itemCount - 1)
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        lastScrollDy=dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // Fires only when this attach leaves exactly one child in the layout.
        if (childCount == 1) pageChangeListener?.onSinglePageAttached()
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Reports 0 for a forward or zero last delta and 1 for a negative one; e.g. a last dy of
        // -30 reports 1.
        pageChangeListener?.onPageScrollDirection(if(lastScrollDy >= 0) 0 else 1)
    }
}
