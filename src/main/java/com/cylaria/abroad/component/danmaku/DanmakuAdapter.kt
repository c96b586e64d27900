/*
 * Base contract for placing one comment's view into a lane slot.
 */
package com.cylaria.abroad.component.danmaku

import android.view.ViewGroup

abstract class DanmakuAdapter {
    abstract fun display(parent: ViewGroup, danmakuChannelItem: DanmakuChannelItem, danmaku: Danmaku)
}
