/*
 * Calls the listener once at start, then every intervalSeconds through the holder's postDelayed,
 * until stop is called. start and stop only record the wanted state. updateSchedule compares that
 * state with active, so a repeated start or stop with no change posts or removes nothing.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder

class LiveTicker(
    private val handler: ContextHolder,
    private val intervalSeconds: Int,
    private val listener: OnTickListener
) {
    companion object {
        private const val TAG = "LiveTicker"
    }

    private var running = false
    private var active = false

    private val tickTask = object : Runnable {
        override fun run() {
            // The task re-posts itself only while active, so the chain ends once stop has cleared
            // that flag.
            if (active) {
                onTick()
                handler.postDelayed(this, intervalSeconds * 1000L)
            }
        }
    }

    fun start() {
        running = true
        updateSchedule()
    }

    fun stop() {
        running = false
        updateSchedule()
    }

    private fun updateSchedule() {
        val shouldRun = running
        if (shouldRun != active) {
            if (shouldRun) {
                onTick()
                handler.postDelayed(tickTask, intervalSeconds * 1000L)
            } else {
                handler.removeCallbacks(tickTask)
            }
            active = shouldRun
        }
    }

    fun onTick() {
        listener.onTick()
    }

    interface OnTickListener {
        fun onTick()
    }
}
