/*
 * Runs delayed, fixed-rate, burst and self-rescheduling tasks on one shared five-thread scheduled
 * pool, tying each task to an Activity through a string token. Tasks with a token are wrapped so
 * they look up their Activity at run time and post the action to its UI thread, and their futures
 * are kept per token. When an EventBus ContextKey event arrives, that token's Activity is dropped
 * and its futures are cancelled, so any later run does nothing.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.content.Context
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.ContextKey
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 描述：定时任务调度 处理ui
 * 任务在所属 Activity 的 UI 线程执行，Activity 销毁时取消其相关任务
 */

object ActivityTaskScheduler {
    init {
        // Registration happens when the object is first touched, so ContextKey events posted
        // before any use of the scheduler are not received.
        EventBus.getDefault().register(this)
    }

    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(5)

    /**
     * Token to Activity. TokenRunnable reads this map on every run, so removing an entry silences
     * all pending tasks for that token.
     */
    private val activityMap = HashMap<String, Activity>()
    private val tokenFutures = HashMap<String, HashSet<ScheduledFuture<*>>>()//按 token 保存已调度的任务

    @JvmStatic
    fun scheduleRepeating(activity: Activity?, period: Long, action: Runnable): ScheduledFuture<*> {
        // The initial delay is zero, so the first run is immediate and later runs start every
        // period milliseconds.
        val scheduleAtFixedRate = executor.scheduleAtFixedRate(wrapWithToken(activity, action), 0, period, TimeUnit.MILLISECONDS)
        recordFuture(getActivityToken(activity), scheduleAtFixedRate)
        return scheduleAtFixedRate
    }

    @JvmStatic
    fun scheduleDelayed(activity: Activity?, delay: Long, action: Runnable): ScheduledFuture<*> {
        val schedule = executor.schedule(wrapWithToken(activity, action), delay, TimeUnit.MILLISECONDS)
        recordFuture(getActivityToken(activity), schedule)
        return schedule
    }

    //按间隔依次调度 count 次
    @JvmStatic
    fun scheduleBurst(activity: Activity?, count: Int, delay: Long, action: Runnable) {
        // Run i starts at i*delay ms, so count 3 with delay 100 gives runs at 0, 100 and 200 ms. A
        // count of zero or less schedules nothing.
        for (i in 0 until count) {
            val schedule = executor.schedule(wrapWithToken(activity, action), i * delay, TimeUnit.MILLISECONDS)
            recordFuture(getActivityToken(activity), schedule)
        }
    }

    class TokenRunnable internal constructor(private val token: String, internal val runnable: Runnable) : Runnable {

        override fun run() {
            // The lookup happens when the task fires, so a task whose Activity was removed by a
            // destroy event quietly does nothing.
            val activity = activityMap[token]
            activity?.runOnUiThread { runnable.run() }
        }
    }

    private fun wrapWithToken(activity: Activity?, runnable: Runnable): Runnable {
        val token = getActivityToken(activity)
        // With no token the action is returned unwrapped, so it runs on a pool thread rather than
        // the UI thread.
        val runnable1 = if (token != null) TokenRunnable(token, runnable) else runnable
        if (activity != null && token != null) {
            activityMap[token] = activity
        }
        return runnable1
    }

    private fun recordFuture(token: String?, future: ScheduledFuture<*>) {
        // Futures without a token are not recorded, so no destroy event can cancel them.
        if (token != null) {
            var futures = tokenFutures[token]
            if (futures == null) {
                futures = HashSet()
            }
            futures.add(future)
            tokenFutures[token] = futures
        }
    }

    @Subscribe
    fun receiverActivityDestroyLifeEvent(event: ContextKey) {
        event.contextName ?.let {
            activityMap.remove(it)
            // The cancel call passes true, so a task that is already running is interrupted.
            cancelFuturesByToken(tokenFutures, it)
        }
    }

    //每次执行完后再调度下一次
    @JvmStatic
    fun scheduleSelfRepeating(context: Context?, period: Long, action: Runnable) {
        // A non-Activity context gives a null token, so the chain runs on pool threads and no
        // event can cancel it.
        val activity = context as? Activity
        val runnable = object : Runnable {
            override fun run() {
                action.run()
                // The next run is scheduled only after action returns, so runs are spaced by the
                // action's own time plus period. The chain stops if action throws, or if the
                // Activity is gone and this body is never reached.
                val schedule = executor.schedule(wrapWithToken(activity, this), period, TimeUnit.MILLISECONDS)
                recordFuture(getActivityToken(activity), schedule)
            }
        }
        val schedule = executor.schedule(wrapWithToken(activity, runnable), 0, TimeUnit.MILLISECONDS)
        recordFuture(getActivityToken(activity), schedule)
    }

    /** @return 由类名和实例组成的 token；context 或其类名为空时返回 null */
    @JvmStatic
    fun getActivityToken(context: Context?): String? {
        // canonicalName is null for anonymous and local classes, so such contexts get no token.
        val canonicalName = context?.javaClass?.canonicalName
        return if (canonicalName != null) {
            // The class name is followed by the context's toString(), so two instances of one
            // class normally get different tokens.
            canonicalName + context
        } else {
            canonicalName
        }
    }

    private fun cancelFuturesByToken(map: HashMap<String, HashSet<ScheduledFuture<*>>>, token: String) {
        val entryIterator = `map`.entries.iterator()
        while (entryIterator.hasNext()) {
            val entry = entryIterator.next() as MutableMap.MutableEntry<*, *>
            // Matching uses contains, so every key that includes the token as a substring is
            // cancelled and removed, not only an exact match.
            if ((entry.key as String).contains(token)) {
                val futureIterator = (entry.value as HashSet<*>).iterator()
                while (futureIterator.hasNext()) {
                    (futureIterator.next() as ScheduledFuture<*>).cancel(true)
                }
                entryIterator.remove()
            }
        }
    }
}
