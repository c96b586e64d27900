/*
 * Lays out a grid in which items whose adapter view type is 1001, 1002 or 1003 fill a whole row
 * and all other items take one span.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

open class HeadGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean, adapter:RecyclerView.Adapter<*>)
    : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    init {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With spanCount 3, a 1002 item gets 3 spans and any other type gets 1.
                val type = adapter.getItemViewType(position)
                // header view types take the whole row
                return if (type == 1001 || type == 1002 || type == 1003) this@HeadGridLayoutManager.spanCount else 1
            }
        }
    }
}
