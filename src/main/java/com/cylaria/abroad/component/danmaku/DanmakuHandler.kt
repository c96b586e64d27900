/*
 * Runs the display loop on the looper of the thread that creates it. Each TICK takes one pending
 * comment, finds a free lane slot, binds it through the adapter and slides its view left. Further
 * ticks come from the animation itself: when a view passes the trigger x stored in its tag, and
 * when it finishes. The loop therefore continues while views are moving. The host is held weakly,
 * and release clears it, which stops the loop.
 */
package com.cylaria.abroad.component.danmaku

import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.support.v4.view.ViewPropertyAnimatorUpdateListener
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import java.lang.ref.WeakReference

class DanmakuHandler(host: DanmakuHost?, private val controller : DanmakuController) : Handler() {

    private var view: DanmakuHost? = host

    private var viewRef: WeakReference<DanmakuHost>? = WeakReference(host)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            TICK -> tick()
            RELEASE -> removeMessages(TICK)
        }
    }

    private fun tick() {
        // Null after release or once the host is collected, which ends the loop.
        val danmakuHost = viewRef?.get() ?: return
        // The host's width is unknown before layout, so the tick retries every 200 ms.
        if(!danmakuHost.hasLaidOut()) {
            sendEmptyMessageDelayed(TICK, 200)
            return
        }
        // A hidden host drops the tick without rescheduling, and a later refresh posts a new one.
        if (danmakuHost.isHidden()) return

        val adapter = danmakuHost.getAdapter() ?: throw RuntimeException("Must call setAdapter()")
        if(controller.hasPending()) {
            // With no free slot nothing is dispatched, and the next trigger or end callback ticks
            // again.
            controller.obtainChannel()?.let {
                dispatchDanmaku(danmakuHost, adapter, it)
            }
        }
    }

    /**
     * Removes queued ticks and both host references, so any tick handled afterwards finds a null
     * ref and returns.
     */
    fun release() {
        removeMessages(TICK)
        view = null

        viewRef?.clear()
        viewRef = null
    }

    companion object {
        const val TICK = 1024
        const val RELEASE = 1025
    }

    /**
     * display must run first so the slot has a bound, measured and positioned view to animate.
     */
    private fun dispatchDanmaku(view: DanmakuHost, adapter:DanmakuAdapter, item: DanmakuChannelItem) {
        val danmaku = controller.nextDanmaku()
        adapter.display(view.parentContext, item, danmaku)
        animateItem(view.parentContext, item)
    }

    fun animateItem(parent: ViewGroup, danmakuChannelItem: DanmakuChannelItem) {
        danmakuChannelItem.viewHolder?.itemView?.let { itemView ->
            // 1 秒移动 60dp
            val duration = (parent.width + itemView.width) * 1000 / dpToPx(60).toLong()
            ViewCompat.animate(itemView).apply {
                x(-itemView.width.toFloat())
                interpolator = LinearInterpolator()
                setDuration(duration)
                setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    // The end-of-flight tick lets a fully departed slot be reused.
                    override fun onAnimationEnd(view: View) {
                        obtainMessage(TICK).sendToTarget()
                    }
                })
                setUpdateListener(object : ViewPropertyAnimatorUpdateListener {
                    override fun onAnimationUpdate(view: View) {
                        // The tag holds the trigger x set by the adapter. Once reached, every
                        // later frame posts a TICK, and acquireItem decides whether another
                        // comment may start.
                        if(view.tag is Float) {
                            val tag = view.tag as Float
                            if(view.x <= tag) {
                                obtainMessage(TICK).sendToTarget()
                            }
                        }
                    }

                })
                start()
            }
        }
    }
}
