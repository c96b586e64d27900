/*
 * Scrolls room notices across the view from right to left, one after another, at a fixed pixel
 * speed. loadRoom subscribes to socket messages for the room, and each message goes into
 * noticeQueue. refresh is called on every animation frame; it starts a new Channel once the
 * previous notice's trailing edge has moved margin pixels in from the right. ChannelPool reuses
 * finished channels and their views. The whole view slides in when the first notice starts and
 * slides out when the last one ends.
 */
package com.cylaria.abroad.live.room

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.cylaria.abroad.component.model.TimedGift
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.welraro.sdk.device.DisplayUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class LiveRoomNoticeView : FrameLayout {

    /**
     * refresh does nothing while this is false; detaching the view clears it.
     */
    private var running: Boolean = false
    private val noticeQueue = NoticeAdapter()
    private val self = this

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun loadRoom(roomId: String) {
        noticeQueue.noticeText = roomId

        // The subscription and the first showIfNeeded are posted, so they run on the UI thread.
        post {
            val callBack = object : ResultCallback<TimedGift?> {
                override fun onResult(result: TimedGift?) {
                    if (result == null) return
                    noticeQueue.scheduleNotice(result)
                    showIfNeeded()
                }
            }

            // 按消息号订阅房间通知
            val ids = intArrayOf(63)
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            for (id in ids) {
                val function: (Any) -> Unit = { callBack.onResult(it as TimedGift) }
                // Each message of this id for roomId is cast to TimedGift and routed through
                // callBack, which queues it and starts or continues the display.
                SocketManager.subscribe(roomId, id, TimedGift::class.java, function)
                callBacks.add(function)
            }

            // A second trigger after 2000 ms shows any notices that were queued without a message
            // causing a refresh.
            postDelayed({ showIfNeeded() }, 2000)
        }
    }

    private fun startShowing() {
        running = true
        refresh()
    }

    private fun showIfNeeded() {
        // The first call sets running, and every later call just refreshes.
        if (running) refresh() else startShowing()
    }

    /**
     * 停止显示并清理所有通道
     */
    private fun stopShowing() {
        running = false
        // Cancelling the active animations puts their notices back into the queue through
        // onAnimationCancel.
        channelPool.reset()
    }

    override fun onDetachedFromWindow() {
        stopShowing()
        super.onDetachedFromWindow()
    }

    private var margin = DisplayUtils.dpToPx(10f)

    //定义速度
    private var speed = DisplayUtils.dpToPx(40f)

    private val channelPool = ChannelPool()

    /**
     * 通道池对象,分配,创建,复用通道
     */
    private inner class ChannelPool {
        var current: Channel? = null

        private val idle: ConcurrentLinkedQueue<Channel> = ConcurrentLinkedQueue<Channel>()
        private val active: ConcurrentLinkedQueue<Channel> = ConcurrentLinkedQueue<Channel>()

        fun markActive(channel: Channel) {
            active.add(channel)
        }

        fun release(channel: Channel) {
            idle.add(channel)
            active.remove(channel)
        }

        // Clearing current makes isCurrentAvailable return true again, so a later refresh can
        // start a fresh channel.
        fun reset() {
            for (channel in active) {
                channel.cancelAnimate()
            }
            active.clear()
            idle.clear()
            current = null
        }

        fun isCurrentAvailable(): Boolean {
            return current == null || current!!.isReadyForNext()
        }

        fun acquire(): Channel {
            // A channel is reused from idle when one exists; otherwise a new channel with a newly
            // created view is built.
            return idle.poll() ?: return Channel(this, getView())
        }
    }

    private fun getView(): View {
        return noticeQueue.createView(self)
    }

    fun refresh() {
        if (!running) return

        // A notice starts only when no channel has run yet, or the current one has left enough
        // room behind it.
        if (channelPool.isCurrentAvailable()) {
            if (noticeQueue.hasPendingNotices()) {
                val channel = channelPool.acquire()
                channel.show()
            }
        }
    }

    val viewWidth: Int
        get() = width

    /**
     * 内部通道,封装一个通道所需数据 构造
     */
    private inner class Channel(
            val pool: ChannelPool,
            val view: View
    ) {
        /**
         * 属性动画
         */
        var animator: ViewPropertyAnimatorCompat? = null

        fun isReadyForNext(): Boolean {
            // tailGap is how far the view's right edge is from the container's right edge. With
            // width 1080, view.x 600 and view width 420, the gap is 60, so a margin of 30 allows
            // the next notice.
            return tailGap >= margin
        }

        fun show() {
            // This channel becomes the one isReadyForNext is checked on; it stays in active until
            // recycle or reset.
            pool.current = this
            pool.markActive(this)

            val bean = noticeQueue.pollNotice()
            noticeQueue.bindItem(view, bean)

            // The view is measured and laid out here, so view.width is known before the first
            // layout pass and can be used in animTime.
            measureView(view)
            val viewWidth = viewWidth
            // Distance over speed: the view travels from x = viewWidth to x = -view.width. With
            // 1080 + 420 px and a speed of 120 px/s, this gives 12500 ms.
            val animTime = (viewWidth + view.width) * 1000 / speed

            // A reused view is already a child, so it is only added once. It stays hidden until
            // animateIn runs.
            if (view.parent == null) {
                self.addView(view)
                view.visibility = View.GONE
            }

            view.x = viewWidth.toFloat()

            animateIn {
                view.visibility = View.VISIBLE
                // The move is posted, so it starts on a later UI pass, after the view has been
                // made visible.
                view.post {
                    animator = ViewCompat.animate(view).x((-view.width).toFloat())
                            .setInterpolator(LinearInterpolator())
                            .setDuration(animTime.toLong())
                    animator?.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        private var cancelled = false

                        override fun onAnimationEnd(view: View) {
                            recycle()
                            // Finished notices go back into the queue, so they loop. The flag
                            // stops a cancelled notice from being added a second time, since
                            // onAnimationCancel already queued it.
                            if (!cancelled) noticeQueue.addNotice(bean)
                            // The whole view slides out only when nothing is waiting and no newer
                            // channel has taken over current.
                            if (!noticeQueue.hasPendingNotices() && pool.current?.view == view) {
                                animateOut()
                            }
                            this@LiveRoomNoticeView.refresh()
                        }

                        override fun onAnimationCancel(view: View) {
                            cancelled = true
                            noticeQueue.addNotice(bean)
                        }
                    })

                    // The per-frame refresh is what starts the next notice as soon as tailGap
                    // reaches margin.
                    animator?.setUpdateListener {
                        this@LiveRoomNoticeView.refresh()
                    }

                    animator?.start()
                }
            }
        }

        val tailGap: Float
            get() = viewWidth - (view.x + view.width)

        fun recycle() {
            view.visibility = View.GONE
            pool.release(this)
        }

        fun cancelAnimate() {
            if (animator != null) {
                animator!!.cancel()
            }
            view.visibility = View.GONE
        }

        private fun measureView(view: View): View {
            // Zero measure specs are UNSPECIFIED, so the view takes its content size.
            view.measure(0, 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            return view
        }
    }

    private fun animateIn(actions: () -> Unit) {
        // Any state other than VISIBLE, including the INVISIBLE left by animateOut, triggers the
        // slide-in. Otherwise actions run right away.
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
            val plannedY = this.y
            // The view starts one height above its laid-out position and fades in over 240 ms.
            this.y = this.y - this.height
            this.alpha = 0f
            ViewCompat.animate(this)
                    .y(plannedY)
                    .alpha(1f)
                    .setDuration(240)
                    .withEndAction {
                        actions()
                    }
        } else {
            actions()
        }
    }

    private fun animateOut() {
        val plannedY = this.y
        val toY = this.y - this.height
        ViewCompat.animate(this)
                .y(toY)
                .alpha(0f)
                .setDuration(240)
                .withEndAction {
                    this.visibility = View.INVISIBLE
                    // Restoring y means the next animateIn measures its offset from the original
                    // position.
                    this.y = plannedY
                }
    }
}
