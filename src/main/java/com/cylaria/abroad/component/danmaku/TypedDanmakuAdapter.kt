/*
 * Keeps one view holder per lane slot, creating it on first use and rebinding it for each later
 * comment. display measures the view, parks it at the parent's right edge on the slot's row, and
 * stores its trigger x in the view tag for the handler.
 */
package com.cylaria.abroad.component.danmaku

import android.view.View
import android.view.ViewGroup

abstract class TypedDanmakuAdapter<VH : TypedDanmakuAdapter.ViewHolder> : DanmakuAdapter() {

    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bindViewHolder(position: Int, holder: VH, danmaku: Danmaku)

    override fun display(parent: ViewGroup, danmakuChannelItem: DanmakuChannelItem, danmaku: Danmaku) {
        var viewHolder = danmakuChannelItem.viewHolder
        if (viewHolder == null) {
            val tmp = createViewHolder(parent)
            viewHolder = tmp
            danmakuChannelItem.viewHolder = tmp
        }


        val castViewHolder = viewHolder as? VH
        if (castViewHolder != null) {
            bindViewHolder(danmaku.index, castViewHolder, danmaku)
            val itemView = castViewHolder.itemView
            // Zero specs mean UNSPECIFIED, so the view measures at its natural size.
            itemView.measure(0, 0)
            itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)
            itemView.x = parent.width.toFloat()
            itemView.y = danmakuChannelItem.y.toFloat()

            val triggerX = parent.width * danmakuChannelItem.ratio
            // Example: parent 1000, ratio 0.3 and width 200 store 100f, matching DanmakuChannel's
            // trigger.
            itemView.tag = triggerX - itemView.measuredWidth

            // Reused views stay attached, so each is added only once.
            if (itemView.parent == null) {
                parent.addView(itemView)
            }
        }
    }


    abstract class ViewHolder(val itemView: View)
}
