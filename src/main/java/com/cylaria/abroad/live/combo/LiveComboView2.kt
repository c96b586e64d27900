/*
 * Shows gift combos as a vertical stack of at most channelSize rows, anchored to the bottom.
 * addGift groups gifts by gift code: a repeat code refreshes any row already showing it, while a
 * new code is queued in pending. A main-thread handler drains that queue one gift at a time
 * through tryShow, which only goes ahead when a row is free, no task is waiting and no row is
 * busy. View changes are then posted as tasks that the same handler runs 200 ms apart. Row
 * release, removal and fade-out callbacks retry the queue, so all work runs on one thread in
 * handler order.
 */
package com.cylaria.abroad.live.combo

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import com.cylaria.abroad.component.data.model.GiftInfo
import com.cylaria.abroad.live.R

import java.util.LinkedList
import java.util.Queue

class LiveComboView2 : LinearLayout {

    companion object {

        /**
         * Gap in milliseconds between two posted tasks, so row swaps and inserts are spaced out.
         */
        private var sendDelay = 200L

        /**
         * Message codes for the handler: queueWhat tries the head of pending, runWhat runs one
         * posted task.
         */
        private var queueWhat = 1
        private var runWhat = 2

        /**
         * Writes the flag and gift code to the error log; a null gift logs nothing.
         */
        fun logEvent(gift: GiftInfo?, flag: String) {
            if (gift == null) {
                return
            }
            when (flag) {
                "kill-data" -> {

                }
                "create-data" -> {

                }
            }
            Log.e("verify_data", "$flag -------> " + gift.getGiftCode())
        }
    }


    //---------------------------------- Adapter ----------------------------------

    inner class ChannelAdapter {

        /**
         * Type 3 inflates its own layout. Every other type uses the shared item layout and turns
         * off child clipping on this whole view, so a row can draw outside its bounds.
         */
        fun createHolder(parent: ViewGroup, type: Int): ComboHolder {
            return when (type) {
                3 -> ComboHolder(LayoutInflater.from(context).inflate(R.layout.layout_live_combo_item55, parent, false))
                else -> {
                    val itemView = LayoutInflater.from(context).inflate(R.layout.layout_live_combo_item33, parent, false)
                    clipChildren = false
                    ComboHolder(itemView)
                }
            }
        }

        fun bindHolder(holder: ComboHolder, channel: ComboChannel) {
            channel.bind(holder)
        }

        /**
         * Either side may be null. The new row is appended at the bottom of the stack and slides
         * in; the old row fades out and is removed from the view once its animation ends.
         */
        fun replaceChannel(cOld: ComboChannel?, cNew: ComboChannel?) {
            if (cNew != null) {
                val holder = createHolder(this@LiveComboView2, cNew.getViewType())
                bindHolder(holder, cNew)
                this@LiveComboView2.addView(holder.itemView)
                animateIn(holder)
            }
            if (cOld != null) {
                val holder = cOld.getHolder()
                animateOut(holder as ComboHolder)
            }
        }

        /**
         * Inserts at view index 0, the top, matching channels.add(0, ...) in tryShow so list order
         * and child order stay aligned.
         */
        fun addChannel(channel: ComboChannel) {
            val holder = createHolder(this@LiveComboView2, channel.getViewType())
            bindHolder(holder, channel)
            this@LiveComboView2.addView(holder.itemView, 0)
            animateIn(holder)
        }
    }

    //---------------------------------- Props ----------------------------------

    private var started = false
    private var adapter: ChannelAdapter?  = null
    private var dividerHeight = 0
    /**
     * Maximum number of rows; hasFreeChannel checks it against channels, and dispatchNext checks
     * it against live displaying entries.
     */
    var channelSize = 2

    private val recycle = true
    private val enableQueue = true
    private val comboEnabled = true

    /**
     * Gift codes waiting for a row, one entry per new code, in arrival order.
     */
    private var pending: Queue<GiftInfo>? = LinkedList()
    /**
     * All gifts seen, per gift code. The list for a code is handed to ComboChannel.obtain, and the
     * key is dropped when its row is removed, so the next gift of that code starts a new row.
     */
    private val gifts = hashMapOf<String, LinkedList<GiftInfo>>()

    private val channels = LinkedList<ComboChannel>()
    /**
     * Every channel handed out and not yet released; it can hold channels that are no longer in
     * channels.
     */
    private val displaying = LinkedList<ComboChannel>()
    /**
     * View changes waiting to run on the handler, one per runWhat message.
     */
    private val tasks = LinkedList<Runnable>()
    private var handler: Handler? = ComboHandler()

    private val addCallback = AddAnimCallback()
    private val removeCallback = RemoveAnimCallback()
    private val channelListener = ChannelListener()

    //---------------------------------- 初始化

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    //---------------------------------- 对外接口

    fun isComboEnabled(): Boolean = comboEnabled

    /**
     * Number of queued new gift codes, or 0 once pending is null.
     */
    fun getDataSize(): Int = pending?.size ?: 0

    /**
     * Every constructor calls this; until it sets started, addGift ignores gifts.
     */
    private fun initView() {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.BOTTOM
        adapter = ChannelAdapter()
        started = true
    }

    private fun setDividerHeight(heightDp: Int) {
        dividerHeight = heightDp
    }

    /**
     * Example with gifts A, A, B: the first A creates A's list and queues it. The second A only
     * appends to that list and refreshes A's row if it is shown. B is queued behind A. Each
     * accepted call makes sure a queueWhat message is pending.
     */
    fun addGift(ak: GiftInfo?) {
        if (!started) {
            return
        }
        if (ak == null) {
            return
        }

        val q1 = gifts.containsKey(ak.getGiftCode())
        if (q1) {
            gifts[ak.getGiftCode()]!!.add(ak)
            updateShowing(ak)
        } else {
            val queue = LinkedList<GiftInfo>()
            queue.add(ak)
            gifts[ak.getGiftCode()] = queue

            pending?.let {
                it.offer(ak)
                dispatchNext()
            }
        }

        handler?.let {
            if (!it.hasMessages(queueWhat)) {
                it.sendEmptyMessage(queueWhat)
            }
        }
    }

    //---------------------------------- 消息处理

    inner class ComboHandler : Handler() {

        override fun handleMessage(msg: Message) {
            val what = msg.what
            // A gift is polled only when tryShow accepts it. Otherwise it stays at the head and is
            // retried on the next queueWhat, which row releases, finished fade-outs and the end of
            // the task list send.
            if (what == queueWhat) {
                pending?.let {
                    if (it.isNotEmpty()) {
                        val value = it.peek()
                        if (value == null) {
                            it.poll()
                            sendEmptyMessage(queueWhat)
                        }
                        if (tryShow(value!!)) {
                            it.poll()
                        }
                    }
                }
            } else if (what == runWhat) {
                // Runs one task, then schedules the next run 200 ms later. When the last task has
                // run, the queue is retried so the next gift can be tried.
                if (tasks.isNotEmpty()) {
                    tasks.poll().run()
                    sendEmptyMessageDelayed(runWhat, sendDelay)
                    if (tasks.isEmpty()) {
                        sendQueueMessage()
                    }
                }
            } else {
                super.handleMessage(msg)
            }
        }
    }

    /**
     * Returns true when the gift is consumed, either shown or dropped, and false when it must
     * wait. Example: with channelSize 2 and two rows whose bottom row is not recyclable,
     * hasFreeChannel is false and the gift stays queued.
     */
    private fun tryShow(ak: GiftInfo): Boolean {
        Log.e("***", "tryRun GiftName: ${ak.getGiftName()}")
        // Called first so that a full stack can advance a live row to its next gift before the
        // checks run.
        dispatchNext()
        if (!hasFreeChannel()) {
            return false
        }
        if (hasPendingTasks()) {
            return false
        }
        if (hasBusyChannel()) {
            return false
        }
        val channel = ComboChannel.obtain(context, gifts[ak.getGiftCode()])
        // No channel for this code: forget its gift list and report the gift consumed, so the
        // handler polls it.
        if (channel == null) {
            gifts.remove(ak.getGiftCode())
            return true
        }

        displaying.add(channel)

        // Deferred so the swap runs after earlier tasks. The bottom row is replaced if it is
        // recyclable; otherwise the new row goes on top.
        postTask(Runnable {
            channel.setListener(channelListener)
            val rid = findRecyclableIndex()
            if (rid != -1) {
                val _old = channels[rid]
                logEvent(channels[rid].getGift(), "kill-data")
                channels[rid] = channel
                adapter?.replaceChannel(_old, channel)
                _old.release(displaying)
            } else {
                channels.add(0, channel)
                adapter?.addChannel(channel)
            }
        })
        return true
    }

    /**
     * Refreshes every live displayed channel that matches the gift, so repeats of a showing code
     * update that row in place.
     */
    private fun updateShowing(ak: GiftInfo?) {
        for (d in displaying) {
            d?.let {
                if (!it.isReleased() && it.matches(ak)) {
                    it.refresh()
                }
            }

        }
    }

    /**
     * Does nothing until live rows reach channelSize. Then it asks the live rows, in order, to
     * take their next gift and stops at the first that does.
     */
    private fun dispatchNext() {
        if (getShowingCount() < channelSize) {
            return
        }
        for (d in displaying) {
            d?.let {
                if (!it.isReleased() && it.takeNext()) {
                    return
                }
            }
        }
    }

    fun getShowingCount(): Int {
        var count = 0
        for (d in displaying) {
            d?.let {
                if (!it.isReleased()) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * A row counts as busy while isBusy holds, or while it is both active and pending; any such
     * row blocks new rows.
     */
    private fun hasBusyChannel(): Boolean {
        return channels.any {
            it.isBusy() || (it.isActive() && it.isPending())
        }
    }

    /**
     * Only the bottom row, the last in channels, is ever considered for reuse; -1 means none.
     */
    private fun findRecyclableIndex(): Int {
        if (channels.isNotEmpty()) {
            val last = channels[channels.size - 1]
            if (last.isRecyclable()) {
                return channels.indexOf(last)
            }
        }
        return -1
    }

    fun hasFreeChannel(): Boolean {
        return channels.size < channelSize || findRecyclableIndex() != -1
    }

    private fun hasPendingTasks(): Boolean {
        return tasks.isNotEmpty()
    }

    private fun sendQueueMessage() {
        handler?.let {
            if (!it.hasMessages(queueWhat)) {
                it.sendEmptyMessage(queueWhat)
            }
        }
    }

    /**
     * Adds the task and starts the runWhat loop only if one is not already scheduled, so tasks
     * never run faster than one per 200 ms.
     */
    private fun postTask(runnable: Runnable?) {
        if (runnable == null) {
            return
        }
        tasks.add(runnable)
        handler?.let {
            if (!it.hasMessages(runWhat)) {
                it.sendEmptyMessage(runWhat)
            }
        }
    }

    /**
     * Types 1 and 2 start one root-view width to the left and slide to 0. On a 1080-pixel root
     * that is -1080 to 0 over 160 ms, after a 40 ms delay. Type 3 gets no animation, so the add
     * callback never runs for it.
     */
    private fun animateIn(holder: ComboHolder) {
        val channel = holder.channel

        when (channel.getViewType()) {
            1, 2 -> {
                holder.itemView.translationX = -holder.itemView.rootView.width.toFloat()
                ViewCompat.animate(holder.itemView)
                        .translationX(0f)
                        .setDuration(getAddDuration())
                        .setStartDelay(getAddDelay())
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(ComboAnimListener(holder, addCallback))
                        .start()
            }
            3 -> {

            }
        }
    }

    /**
     * Zero duration, so the fade finishes at once. The remove callback then releases the channel
     * and retries the queue, and the view is removed last.
     */
    private fun animateOut(holder: ComboHolder) {
        ViewCompat.animate(holder.itemView)
                .alpha(0f)
                .setDuration(0)
                .setStartDelay(0)
                .setInterpolator(AccelerateInterpolator())
                .setListener(ComboAnimListener(holder, removeCallback))
                .withEndAction {
                    this@LiveComboView2.removeView(holder.itemView)
                }
                .start()
    }

    private fun getAddDelay(): Long = getAddDuration() / 4

    private fun getRemoveDelay(): Long = getRemoveDuration() / 4

    private fun getAddDuration(): Long = 160

    private fun getRemoveDuration(): Long = 40

    /**
     * Returning false leaves touches to the views below.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class ChannelListener : ComboChannel.ChannelEvents {

        override fun onChannelAttach(channel: ComboChannel, holder: ComboHolder) {
        }

        /**
         * A released row frees capacity, so the queue is retried.
         */
        override fun onChannelRelease(channel: ComboChannel, holder: ComboHolder) {
            sendQueueMessage()
        }

        /**
         * Marks the channel removed and forgets its gift code, then defers the actual view swap to
         * the task queue.
         */
        override fun onChannelRemove(channel: ComboChannel, holder: ComboHolder) {
            channel.setRemoved(true)
            channel.getGift()?.let {
                gifts.remove(it.getGiftCode())
            }
            postTask(ChannelSwapTask(channel, holder))
        }

        inner class ChannelSwapTask(private val channel: ComboChannel, private val holder: ComboHolder) : Runnable {

            override fun run() {
                // Already recyclable, so it is left in place for tryShow to reuse.
                if (channel.isRecyclable()) {
                    return
                }
                val indexOfChild = indexOfChild(holder.itemView)
                // If the bottom row is not also the first child, it is replaced by an empty
                // channel instead of being removed, which keeps the stack height. Otherwise the
                // row is dropped from channels and faded out with no replacement.
                if (recycle && indexOfChild > 0 && indexOfChild == channels.size - 1) {
                    // 最后一个 channel 回收再利用
                    val newChannel = ComboChannel.create(context, null)
                    displaying.add(newChannel)

                    logEvent(channel.getGift(), "kill-data")

                    channels[channels.indexOf(channel)] = newChannel
                    adapter?.replaceChannel(channel, newChannel)
                    channel.release(displaying)
                } else {
                    channel.setRemoving(true)
                    channels.remove(channel)
                    adapter?.replaceChannel(channel, null)
                }
            }
        }
    }

    /**
     * Marks the channel as adding during the slide-in and brackets it with onShowStart and
     * onShowEnd; a cancel ends it the same way as a normal finish.
     */
    class AddAnimCallback : ComboAnimator.AnimCallback {

        override fun onAnimationStart(holder: RecyclerView.ViewHolder) {
            val channel = (holder as ComboHolder).channel
            channel.setAdding(true)
            channel.onShowStart()
        }

        override fun onAnimationCancel(holder: RecyclerView.ViewHolder) {
            finishAnimation(holder)
        }

        override fun onAnimationEnd(holder: RecyclerView.ViewHolder) {
            finishAnimation(holder)
        }

        fun releaseChannel(holder: RecyclerView.ViewHolder) {
            val channel = (holder as ComboHolder).channel
            channel.onShowEnd()
            channel.setAdding(false)
        }

        fun finishAnimation(holder: RecyclerView.ViewHolder) {
            this.releaseChannel(holder)
        }
    }

    /**
     * Clears the removing flag, releases the channel with displaying passed in, and retries the
     * queue whether the fade ended or was cancelled.
     */
    inner class RemoveAnimCallback : ComboAnimator.AnimCallback {

        override fun onAnimationStart(holder: RecyclerView.ViewHolder) {
            val channel = (holder as ComboHolder).channel
            channel?.setRemoving(true)
        }

        override fun onAnimationCancel(holder: RecyclerView.ViewHolder) {
            finishAnimation(holder)
        }

        override fun onAnimationEnd(holder: RecyclerView.ViewHolder) {
            finishAnimation(holder)
        }

        fun releaseChannel(holder: RecyclerView.ViewHolder) {
            val channel = (holder as ComboHolder).channel
            channel?.let {
                it.setRemoving(false)
                it.release(displaying)

                logEvent(it.getGift(), "kill-data")
            }
        }

        fun finishAnimation(holder: RecyclerView.ViewHolder) {
            releaseChannel(holder)
            sendQueueMessage()
        }
    }
}
