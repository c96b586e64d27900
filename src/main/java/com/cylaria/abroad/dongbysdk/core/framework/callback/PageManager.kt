/*
 * Keeps per-key state for each registered context: the context itself, its page list, a session
 * holder and a work queue. Activity callbacks store the context on creation and fan resume, pause
 * and stop out to that key's pages. Messages go to the same pages either at once or through the
 * session. The application context is registered from initialisation. destroyPage is the teardown
 * path: it notifies pages, then drops every entry for the key.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分发消息，管理Page
 */
object PageManager : com.cylaria.abroad.dongbysdk.core.framework.ActivityCallbacks() {

    /**
     * Holders for registered keys, filled lazily by obtainSession and emptied by clearSession.
     */
    private val sessions =
        HashMap<String, ContextHolder>()

    fun getSession(): com.cylaria.abroad.dongbysdk.core.framework.ContextHolder {
        return getSession(com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication.instance)
    }

    fun getSession(context: Context?): com.cylaria.abroad.dongbysdk.core.framework.ContextHolder {
        val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(context)

        return obtainSession(token = token)
    }

    /**
     * A registered token gets one cached holder, created on first request. An unregistered token
     * gets a new holder on each call. With persist true it is stored, replacing any earlier one;
     * otherwise it is marked temporary and kept nowhere, so two calls return different objects.
     */
    fun obtainSession(
        token: String, persist: Boolean = false
    ): com.cylaria.abroad.dongbysdk.core.framework.ContextHolder {
        if (contexts.containsKey(token)) {
            var sas = sessions[token]
            if (sas == null) {
                sas = com.cylaria.abroad.dongbysdk.core.framework.ContextHolder()
                sessions[token] = sas
            }
            return sas
        } else {
            return if (persist) {
                val sas = com.cylaria.abroad.dongbysdk.core.framework.ContextHolder()
                sessions[token] = sas
                sas
            } else {
                val sas = com.cylaria.abroad.dongbysdk.core.framework.ContextHolder()
                sas.setTemporary(true)
                sas
            }
        }
    }

    /**
     * 分发消息
     *
     * @param from 来源对象，用于标识消息发送方
     * @param context 可选的上下文参数，用于标识接收方的页面或组件
     * @param message 需要发送的消息内容
     */
    fun dispatchMessage(from: Any, context: Context?, message: Any) {
        logDebug("${from.javaClass.simpleName}::sendMessage->$message")

        // Runs synchronously on the caller's thread, and every listed page receives the message
        // whatever onMessage returns. A null key finds no list, so nothing is delivered.
        uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(context)]?.forEach {
            it.onMessage(message)
        }
    }

    fun postMessage(from: Any, context: Context?, message: Any) {
        logDebug("${from.javaClass.simpleName}::sendMessage->$message")
        // For a context that is not registered, getSession hands back an unstored temporary
        // holder.
        getSession(context).post(PageMessageTask(context, message))
    }

    fun runOnMainThread(runnable: () -> Unit) {
        // Posted to the main looper, so the runnable always runs on the main thread.
        Handler(Looper.getMainLooper()).post(FunctionRunnable(runnable))
    }

    fun postTask(context: Context?, runnable: Runnable) {
        val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(context)
        // 只有已登记的Context才创建任务队列
        if (contexts.containsKey(token)) {
            // Runnables for unregistered keys are dropped without notice. Otherwise a queue is
            // built once per key and reused until clearTask quits it.
            var queue = taskQueues[token]
            if (queue == null) {
                queue = com.cylaria.abroad.dongbysdk.core.framework.WorkThreadFactory.create(
                    context?.javaClass?.simpleName,
                    1
                )
                taskQueues[token] = queue
            }
            queue!!.execute(runnable)
        }
    }

    /**
     * Adapts a Kotlin lambda to Runnable for Handler.post.
     */
    private class FunctionRunnable(private val runnable: () -> Unit) : Runnable {
        override fun run() {
            runnable()
        }
    }

    private class PageMessageTask(private val context: Context?, private val message: Any) : Runnable {
        override fun run() {
            // The page list is looked up when the task runs, not when it is posted. If destroyPage
            // ran in between, the list is gone and the message is dropped.
            uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(context)]?.forEach {
                it.onMessage(message)
            }
        }
    }

    fun logDebug(message: String) {
        // 当前不输出调试日志
    }

    /**
     * ======= Context&Task Management ============
     * 1. WorkQueue
     * 2. Context
     */
    private val contexts =
        HashMap<String, Context>().apply { put(com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication.instance),
            com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication.instance) }

    /**
     * 按token保存的页面列表与任务队列
     */
    private val uiPages =
        HashMap<String, CopyOnWriteArrayList<PageLifecycle>>()
    private val taskQueues =
        HashMap<String, com.cylaria.abroad.dongbysdk.core.framework.WorkThreadFactory>()

    private fun putContext(token: String, context: Context): Context? {
        return contexts.put(token, context)
    }

    /**
     * BasePage.getContext2 resolves through here.
     */
    fun getContext(token: String): Context? {
        return contexts[token]
    }

    /**
     * 提供一个Page的注册方法
     */
    fun registerPage(context: Context?, page: PageLifecycle?) {
        // A null context or page is ignored.
        if (context == null || page == null) return

        val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(context)

        // Copy-on-write lists let a page register or unregister during a forEach dispatch; the
        // running loop keeps its snapshot.
        val pageList = uiPages.getOrPut(token) { CopyOnWriteArrayList() }

        // Duplicates by equals skip both the add and the token injection, so a ViewPresenter
        // registered twice gets onViewReady once.
        if (!pageList.contains(page)) {
            pageList.add(page)
            // 提供token注入
            if (page is TokenAware) page.setToken(token)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activity?.run {
            // The context is stored before the activity registers as a page, so the token injected
            // into a TokenAware activity already resolves to it.
            val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(this)
            putContext(token, this) // 登记Activity的Context
        }
        // 注册Page
        (activity as? PageLifecycle)?.let { registerPage(activity, it) }
    }

    override fun onActivityResumed(activity: Activity) {
        activity?.run {
            uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this)]?.forEach {
                it.onResume2()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        activity?.run {
            uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this)]?.forEach {
                it.onPause2()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activity?.run {
            uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this)]?.forEach {
                it.onStop2()
            }
        }
    }

    /**
     * Keyed by the raw token; visible becomes onProgress's loading flag and ticketCount its
     * progress. A null or unknown token does nothing.
     */
    fun notifyVisibility(token: String?, visible: Boolean, ticketCount: Int) {
        token?.run {
            val result = uiPages[this]
            result?.forEach {
                it.onProgress(visible, ticketCount)
            }
        }
    }

    fun dispatchActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        activity?.run {
            uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this)]?.forEach {
                it.onActivityResult2(requestCode, resultCode, data)
            }
        }
    }

    fun destroyPage(activity: Activity) {
        // Two passes: every page gets onPreDestroy before any page gets onDestroy2.
        uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(activity)]?.forEach {
            it.onPreDestroy()
        }
        uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(activity)]?.forEach {
            it.onDestroy2()
        }

        // Maps are cleared only after the callbacks, so pages still reach their context during
        // onDestroy2. Afterwards postTask drops work for this key, and obtainSession returns
        // temporary holders.
        val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKeyOrLeak(activity)
        clearSession(activity)
        clearTask(activity)
        uiPages.remove(token)
        removeContext(token)
    }

    fun unregisterPage(context: Context?, page: PageLifecycle?) {
        if (context == null || page == null) return
        // Removing a page that is not listed, or from a key with no list, changes nothing.
        uiPages[com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(context)]?.run {
            // 取消注册page
            remove(page)
        }
    }


    private fun clearSession(context: Context?) {
        context?.run {
            val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this) ?: return
            // Data is nulled before removal so holders still referenced elsewhere see it cleared; the
            // page's queued work ends with it.
            sessions[token]?.setData(null)
            sessions.remove(token)?.removeCallbacksAndMessages(null)
        }
    }

    private fun clearTask(context: Context?) {
        context?.run {
            val token = com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.getActivityKey(this) ?: return
            // Quit, then forgotten; postTask rebuilds a queue only if the key is registered again.
            taskQueues[token]?.quit()
            taskQueues.remove(token)
        }
    }

    private fun removeContext(token: String): Context? {
        return contexts.remove(token)
    }
}
