/*
 * Holds pending comments in a thread-safe queue and keeps a growing list of lanes. It also owns
 * the handler that drives display. The handler pulls a slot through obtainChannel and a comment
 * through nextDanmaku. Lanes are created lazily, one per call, up to the host's maxLine, each one
 * channelHeight below the previous.
 */
package com.cylaria.abroad.component.danmaku

import com.cylaria.abroad.dongbysdk.utils.dpToPx
import java.util.concurrent.ConcurrentLinkedQueue

class DanmakuController(private val view: DanmakuHost) {
    private val danmakuQueue = ConcurrentLinkedQueue<Danmaku>()
    private val channels = arrayListOf<DanmakuChannel>()
    // 弹幕行展示高度
    private val channelHeight: Int = dpToPx(30) + dpToPx(2)
    private val handler = DanmakuHandler(view, this)

    /**
     * Releasing the handler first removes queued ticks and its host reference, so later ticks
     * return early.
     */
    fun reset() {
        handler.release()
        for (danmaku in danmakuQueue) {
            danmaku.tag = null
        }
        for (channel in channels) {
            channel.items.clear()
        }
        danmakuQueue.clear()
        channels.clear()
    }


    fun obtainChannel(): DanmakuChannelItem? {
        val maxLine = view.maxLine
        val currentCount = channels.size

        // While below maxLine, each call adds a lane at y = count * channelHeight, so the third
        // lane starts two row heights down. The lane captures the host's current width and ratio.
        if (currentCount < maxLine) {
            val danmakuChannel = DanmakuChannel(currentCount + 1, view.viewWidth, currentCount * channelHeight, view.ratio)
            channels.add(danmakuChannel)
            return danmakuChannel.acquireItem()
        } else {
            // Once all lanes exist, the first lane with a free slot wins, so upper lanes fill
            // first.
            for (danmakuChannel in this.channels) {
                val danmakuChannelItem = danmakuChannel.acquireItem()
                if (danmakuChannelItem != null) {
                    return danmakuChannelItem
                }
            }
        }
        return null
    }

    fun hasPending(): Boolean = danmakuQueue.isNotEmpty()

    /**
     * Callers check hasPending first, since poll returns null on an empty queue.
     */
    fun nextDanmaku(): Danmaku = danmakuQueue.poll()

    fun enqueue(danmaku: Danmaku) {
        danmakuQueue.add(danmaku)
    }

    fun scheduleNext() {
        handler.obtainMessage(DanmakuHandler.TICK).sendToTarget()
    }
}
