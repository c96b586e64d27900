/*
 * A FrameLayout that hosts scrolling comments, owning a controller and adding item views as its
 * own children. Callers set an adapter, add comments and call refresh to post a tick; addDanmaku
 * alone only queues. onLayout marks the view ready and notifies the callback. After release the
 * controller is gone, so adding and refreshing do nothing.
 */
package com.cylaria.abroad.component.danmaku

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class DanmakuView : FrameLayout, DanmakuHost {

    companion object
    private var danmakuAdapter: DanmakuAdapter? = null
    /**
     * Values above 5 clamp to 5, so 8 becomes 5 while 3 stays 3.
     */
    override var maxLine: Int = 2
        set(line) {
            field = if (line > 5) 5 else line
        }
    /**
     * Each new lane captures this ratio. A following comment may start once the previous one's
     * right edge passes 30% of the width.
     */
    override var ratio: Float = 0.3f
    private var callback: DanmakuCallback? = null
    private var laidOut = false
    /**
     * Nullable so release can drop it, and later safe calls become no-ops.
     */
    private var controller: DanmakuController? = DanmakuController(this)

    override val parentContext: DanmakuView
        get() = this

    override val viewWidth: Int
        get() = width

    override fun getAdapter(): DanmakuAdapter? {
        return danmakuAdapter
    }

    override fun setAdapter(adapter: DanmakuAdapter) {
        this.danmakuAdapter = adapter
    }

    override fun canDisplay(): Boolean {
        return true
    }

    override fun setCallback(callback: DanmakuCallback) {
        this.callback = callback
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onReady fires on every layout pass, not just the first.
        laidOut = true
        callback?.onReady()
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun release() {
        controller?.reset()
        callback = null
        controller = null
    }

    override fun isHidden(): Boolean {
        return visibility != View.VISIBLE
    }

    override fun addDanmaku(danmaku: Danmaku) {
        controller?.enqueue(danmaku)
    }

    override fun hasLaidOut(): Boolean {
        return laidOut
    }

    override fun refresh() {
        controller?.scheduleNext()
    }
}
