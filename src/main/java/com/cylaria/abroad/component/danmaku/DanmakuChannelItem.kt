/*
 * One slot in a lane: its row y, its trigger ratio and its reusable view holder.
 */
package com.cylaria.abroad.component.danmaku

import android.support.annotation.IntRange

data class DanmakuChannelItem(
        @IntRange(from = 0, to = 1) val ratio: Float = 0f,
        val y: Int = 0,
        var viewHolder: TypedDanmakuAdapter.ViewHolder? = null)
