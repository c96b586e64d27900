/*
 * Manages one horizontal lane of scrolling comments as a list of slots, oldest at the head.
 * acquireItem grants a slot only after the newest slot's view has scrolled past the trigger point.
 * It then reuses the oldest slot if its view is fully off the left edge, and otherwise creates a
 * new one.
 */
package com.cylaria.abroad.component.danmaku

import android.support.annotation.IntRange
import java.util.LinkedList

data class DanmakuChannel(
        private val id: Int = 1,
        private val width: Int = 0,
        private val y: Int = 0,
        @IntRange(from = 0, to = 1) private val ratio: Float = 0f,
        val items: LinkedList<DanmakuChannelItem> = LinkedList()
) {

    fun acquireItem(): DanmakuChannelItem? {
        if (items.isEmpty()) {
            return createItem()
        }

        val first = items.peekFirst()
        val last = items.peekLast()
        val itemViewFirst = first.viewHolder?.itemView
        val itemViewLast = last.viewHolder?.itemView

        // A slot whose view holder is still null blocks the lane and yields null. Example: width
        // 1000, ratio 0.3 and newest view width 200 give a trigger of 100, so a slot is granted
        // once that view's x is 100 or less.
        return if (itemViewFirst != null && itemViewLast != null && itemViewLast.x <= computeTriggerX(itemViewLast.width)) {
            val danmakuChannelItemCandidate = if (itemViewFirst.x <= -itemViewFirst.width) {
                // The reused slot moves from head to tail, so the list stays ordered by dispatch
                // time.
                items.pop()
                items.offer(first)
                first
            } else {
                // createItem() already appends the new item to the list
                createItem()
            }
            danmakuChannelItemCandidate
        } else{
            null
        }
    }

    private fun createItem(): DanmakuChannelItem {
        return DanmakuChannelItem(ratio, y).also {
            items.offer(it)
        }
    }

    /**
     * Shifting by the view's width means the view's right edge, not its left, must pass width *
     * ratio.
     */
    private fun computeTriggerX(i: Int): Float = width * ratio - i
}
