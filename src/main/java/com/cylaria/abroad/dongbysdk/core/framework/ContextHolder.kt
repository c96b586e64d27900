package com.cylaria.abroad.dongbysdk.core.framework

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A page's session (PageManager.getSession): a main-thread Handler for its delayed work, with one
 * data slot. A temporary holder belongs to no registered page, so nothing keeps what it holds.
 */
open class ContextHolder(looper: Looper = Looper.getMainLooper()) : Handler(looper) {
    private var temporary = false
    private var data: Any? = null

    fun setTemporary(temporary: Boolean) {
        this.temporary = temporary
    }

    fun isTemporary() = temporary

    fun setData(data: Any?) {
        this.data = data
    }

    fun getData(): Any? = data

    /** A message for the page replaces what the holder keeps; null clears it. */
    fun onMessage(message: Any?) {
        setData(message)
    }

    /** Queues work on the session's thread, after what is already queued. */
    fun enqueue(runnable: Runnable): Boolean = post(runnable)

    /** Runs the task on the session's thread after the delay in milliseconds (none by default). */
    fun postTask(runnable: Runnable, delay: Long = 0): Boolean = postDelayed(runnable, delay)

    /** Posts with the type as token, so removeCallbacksAndMessages(type) cancels that kind of task. */
    fun post(runnable: Runnable, type: Int): Boolean {
        return postAtTime(runnable, type, SystemClock.uptimeMillis())
    }
}
