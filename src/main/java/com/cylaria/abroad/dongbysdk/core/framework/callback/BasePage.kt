/*
 * Base page that reaches its context, session and sibling pages through PageManager, keyed by a
 * token. The token starts as this object's toString and is replaced by the activity key that
 * PageManager injects on registration. getContext2 returns whatever context PageManager holds
 * under the current token, and every other call here builds on that context.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callback

import android.content.Context
import android.content.Intent
import android.support.annotation.CallSuper
import org.greenrobot.eventbus.EventBus

/**
 * 可接收页面消息与EventBus事件的基础页面
 */
open class BasePage : PageLifecycle, TokenAware {

    companion object

    private var currentToken: String = toString()

    @CallSuper
    override fun setToken(token: String) {
        this.currentToken = token
    }

    open fun getToken(): String {
        return currentToken
    }

    open fun getContext2(): Context? {
        return PageManager.getContext(currentToken)
    }

    val context: Context? get() = getContext2()

    open fun getSession2(): com.cylaria.abroad.dongbysdk.core.framework.ContextHolder {
        return PageManager.getSession(getContext2())
    }

    // 子页面也要进行注册
    open fun registerPage(page: PageLifecycle) {
        // PageManager ignores the call while getContext2 is null.
        PageManager.registerPage(getContext2(), page)
    }

    open fun unregisterPage(page: PageLifecycle) {
        PageManager.unregisterPage(getContext2(), page)
    }


    open fun sendMessage2(message: Any) {
        // Delivered at once to every page under this page's context key; postMessage queues it
        // through the session instead.
        PageManager.dispatchMessage(this, getContext2(), message)
    }

    open fun postMessage(message: Any) {
        PageManager.postMessage(this, getContext2(), message)
    }

    fun postTask(run: Runnable) {
        PageManager.postTask(getContext2(), run)
    }

    override fun onMessage(message: Any): Boolean {
        return false
    }

    override fun onPreDestroy() {

    }

    override fun onProgress(loading: Boolean, progress: Int) {

    }

    fun postEvent(event: Any?) {
        EventBus.getDefault().post(event)
    }

    /**
     * Subclasses overriding onDestroy2 must call super, or the page stays registered on the
     * default EventBus.
     */
    @CallSuper
    override fun onDestroy2() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun registerEventBus() {
        // The guard avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onResume2() {

    }

    override fun onPause2() {

    }

    override fun onStop2() {

    }

}
