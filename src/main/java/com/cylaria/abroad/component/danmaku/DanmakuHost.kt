/*
 * Contract between the display loop and the view that hosts it. The loop reads lane count, width,
 * trigger ratio and adapter, checks layout and visibility, and adds item views to parentContext.
 */
package com.cylaria.abroad.component.danmaku

import android.support.annotation.IntRange
import android.view.ViewGroup

interface DanmakuHost {
    fun start(): Unit
    fun addDanmaku(danmaku: Danmaku): Unit
    fun setCallback(callback: DanmakuCallback): Unit
    fun stop(): Unit
    fun release(): Unit
    fun isHidden(): Boolean
    fun hasLaidOut(): Boolean
    fun canDisplay(): Boolean
    fun refresh(): Unit
    fun getAdapter(): DanmakuAdapter?
    fun setAdapter(adapter: DanmakuAdapter)
    var maxLine: Int
    val parentContext: ViewGroup
    @setparam:IntRange(from = 0, to = 1)
    var ratio: Float // 触发X坐标位置，[0~1]
    val viewWidth: Int
}
