/*
 * Wraps an Android Chronometer so it shows elapsed time as HH:MM:SS and shows zeros while paused.
 * Each instance registers a closure in a companion map shared by all instances. One listener
 * object is installed on the chronometer, and on each tick it runs every registered closure. pause
 * only changes what the closure writes; the chronometer itself keeps counting, and start sets the
 * base to now, so the count begins again from zero.
 */
package com.cylaria.abroad.p2p.room

import android.os.SystemClock
import android.widget.Chronometer

class ChronometerTimer(private val chronometer: Chronometer) {
    private var tickFilter: ((Long) -> Boolean)? = null
    private var lastUpdateTime = 0L
    private var paused = false

    init {
        configure()
        callbacks[toString()] = {
            if (tickFilter?.invoke(lastUpdateTime) == true) {
                lastUpdateTime = System.currentTimeMillis()
            }
            if (paused) {
                chronometer.text = "00:00:00"
            } else {
                // Chronometer replaces %s with MM:SS or H:MM:SS. That gives '00:05:12', which has
                // two colons and is left as is, or '00:1:05:12', which has three colons and is cut
                // to '1:05:12'.
                val colonCount = chronometer.text.count { it == ':' }
                when (colonCount) {
                    0 -> chronometer.text = "00:00:" + chronometer.text
                    1 -> chronometer.text = "00:" + chronometer.text
                    3 -> chronometer.text = chronometer.text.subSequence(3, chronometer.text.length)
                }
            }
        }
    }

    fun start() {
        configure()
        paused = false
        chronometer.start()
    }

    fun pause() {
        paused = true
    }

    fun stop() {
        chronometer.stop()
        // Clears the whole shared map, which removes the callback of every instance, not only this
        // one.
        callbacks.clear()
    }

    private fun configure() {
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.format = "00:%s"
        if (chronometer.onChronometerTickListener == null) {
            chronometer.onChronometerTickListener = CallbackDispatcher
        }
    }

    private object CallbackDispatcher: Chronometer.OnChronometerTickListener {
        override fun onChronometerTick(chronometer: Chronometer) {
            callbacks.forEach {
                it.value.invoke()
            }
        }
    }

    companion object {
        private val callbacks = HashMap<String, () -> Unit>()

        /**
         * Treats elapsed as seconds: 3725 gives 01:02:05.
         */
        fun formatElapsedTime(elapsed: Long): String {
            val hours = elapsed / 3600
            val time1 = if (hours > 9) "$hours" else "0$hours"
            val minutes = elapsed % 3600 / 60
            val time2 = if (minutes > 9) "$minutes" else "0$minutes"
            val seconds = elapsed % 60
            val time3 = if (seconds > 9) "$seconds" else "0$seconds"
            return "$time1:$time2:$time3"
        }
    }
}
