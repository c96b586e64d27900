/*
 * Sends HTTP calls on behalf of a page and tracks each enqueued OkHttp Call and its
 * RequestCallback under the page's activity key. request wraps the caller's LoadCallback, and
 * doRequest may show the loading dialog, then builds the call through execute (URL plus defaulted
 * params), enqueues it and records it. Replies arrive on an OkHttp thread. RequestCallback
 * untracks the call and posts to the main looper, which dismisses the dialog and delivers the
 * result unless the page was cancelled. An ActivityStack.ContextKey event received over EventBus
 * cancels every tracked call of that page, flags its callbacks and drops both map entries.
 */
package com.cylaria.abroad.dongbysdk.config

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.info.ServerUrls
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Http 请求传输
 *
 * @see RequestParams
 */
object HttpCallManager {
    /**
     * Entry point: the activity key of the context becomes the tracking name, so calls from a
     * context with no key are never recorded and cannot be cancelled by a page event.
     */
    @JvmStatic
    fun request(context: Context?, action: String, requestParams: RequestParams, callBack: LoadCallback): Call =
        doRequest(context, action, requestParams, RequestCallback(callBack, ActivityStack.getActivityKey(context)))

    /**
     * Only an existing instance that is not ready gets initialize(context); when the instance is
     * null, the safe call skips it.
     */
    private fun doRequest(context: Context?, action: String, requestParams: RequestParams, callBack: RequestCallback): Call {
        if (requestParams.needsLogin()) {
            val contextProvider = WelraroApplication.applicationInstance.value
            if (contextProvider == null || !contextProvider.isReady()) {
                WelraroApplication.applicationInstance.value?.initialize(context)
            }
        }
        if (requestParams.needsDialog()) {
            LoadingDialogs.showLoading(context)
        }
        // The call is created before it is recorded, and it is recorded under
        // callBack.contextName, the same key the destroy event later uses.
        val call = execute(action, requestParams)
        call.enqueue(callBack)
        addCall(callBack.contextName, call)
        addCallback(callBack.contextName, callBack)
        return call;
    }

    @JvmStatic
    fun execute(action: String, requestParams: RequestParams): Call {
        val url = buildUrl(requestParams.urlParams["setHost"], requestParams.getAsync() == 1, action)
        // applyDefaults fills missing keys on this same params object before the call is built.
        return HttpClient.newCall(url, RequestParams.applyDefaults(requestParams))
    }

    /** 记录请求状态  */
    private val callsByContext = HashMap<String?, ArrayList<Call>>()
    /**
     * Callbacks still waiting for delivery, per activity key; these are cleared one by one in
     * deliver or all at once by the destroy handler.
     */
    private val callbacksByContext = HashMap<String?, ArrayList<CancellableCallback>>()

    /**
     * Bridges OkHttp's Callback to LoadCallback; a null contextName means the request belongs to
     * no page.
     */
    open class RequestCallback(private val callback: LoadCallback?, val contextName: String?) : CancellableCallback, Callback {
        // Set to true only through setCancelled, by the destroy handler.
        private var cancelled = false

        override fun onFailure(call: Call?, e: IOException?) {
            // checkCancelled also untracks the call, so it must run on every completion, failure
            // included.
            if (checkCancelled(call)) return
            com.vise.log.a_2.a(e)
            postResult(false, null, e)
        }

        // A cancelled reply is closed without reading, which releases the connection.
        override fun onResponse(call: Call?, response: Response?) {
            if (checkCancelled(call)) {
                response?.close()
                return
            }
            // A null response or body gives success true with null text; an IOException while
            // reading becomes a failure result instead.
            val text = try {
                response?.body()?.string()?.let { String(it.toByteArray(), Charsets.UTF_8) }
            } catch (e: IOException) {
                postResult(false, null, e)
                return
            }
            postResult(true, text, null)
        }

        // Runs on the main thread; the dialog is dismissed even for a cancelled page, where the
        // lookup finds nothing once removeLoading has run.
        private fun postResult(success: Boolean, text: String?, e: IOException?) {
            mainHandler.post {
                LoadingDialogs.dismissLoading(contextName)
                deliver { notifyResult(success, text, e) }
            }
        }

        /** The callback stays listed until its result is delivered, so a page destroyed after the reply came drops it too. */
        private fun deliver(result: () -> Unit) {
            removeCallback(contextName, this)
            if (!cancelled) result()
        }

        // Open so subclasses can reshape the result before it reaches the LoadCallback.
        open fun notifyResult(success: Boolean, text: String?, e: IOException?) {
            callback?.onResult(success, text, e)
        }

        override fun setCancelled(cancelled: Boolean) {
            this.cancelled = cancelled
        }

        // Untracks the call first; a page-less request (null contextName) is forced to
        // not-cancelled, because no destroy event can target it.
        private fun checkCancelled(call: Call?): Boolean {
            removeCall(contextName, call)
            if (contextName == null) {
                cancelled = false
            }
            return cancelled
        }
    }

    private fun addCall(contextName: String?, call: Call) {
        contextName?.let {
            synchronized(callsByContext) {
                val list = callsByContext[contextName] ?: ArrayList()
                list.add(call)
                callsByContext[contextName] = list
            }
        }
    }

    /**
     * Emptied lists stay in the map; the whole entry goes only when the page's destroy event
     * arrives.
     */
    private fun removeCall(contextName: String?, call: Call?) {
        contextName?.let {
            synchronized(callsByContext) {
                val list = callsByContext[contextName]
                if (call != null) {
                    list?.remove(call)
                }
            }
        }
    }

    /**
     * Same pattern as addCall, but this map is updated without taking a lock.
     */
    private fun addCallback(contextName: String?,
                                    callback: CancellableCallback) {
        contextName?.let {
            val list = callbacksByContext[contextName] ?: ArrayList()
            list.add(callback)
            callbacksByContext[contextName] = list
        }
    }

    private fun removeCallback(contextName: String?,
                                       callback: CancellableCallback?) {
        contextName?.let {
            val list = callbacksByContext[contextName]
            if (callback != null) {
                list?.remove(callback)
            }
        }
    }

    interface CancellableCallback {
        fun setCancelled(cancelled: Boolean)
    }

    /**
     * Registration happens the first time HttpCallManager is touched; events posted before that
     * are not received here.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Cancelling an in-flight call makes OkHttp report onFailure, where checkCancelled sees the
     * flag and drops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverActivityDestroyLifeEvent(event: ActivityStack.ContextKey) {
        val contextName = event.contextName ?: return
        LoadingDialogs.removeLoading(contextName)
        synchronized(callsByContext) {
            callsByContext[contextName]?.forEach {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
            // Results already posted to mainHandler are dropped in deliver because of this flag.
            callbacksByContext[contextName]?.forEach { it.setCancelled(true) }
            callsByContext.remove(contextName)
        }
        callbacksByContext.remove(contextName)
    }

    /**
     * Read once when the object is initialized.
     */
    @JvmStatic val defaultHost = ServerUrls.apiServerUrl

    private val mainHandler = Handler(Looper.getMainLooper())

    /** 读取缓存中的服务器标志  */
    fun getServerFlag(): Boolean? = CacheHelper.getOrDefault("server", false)

    /** 保存服务器标志  */
    fun setServerFlag(value: Boolean): Boolean = CacheHelper.put("server", value)

    /**
     * Plain concatenation with no separator, so action must supply any leading slash the host
     * lacks.
     */
    private fun buildUrl(host: String?, async: Boolean, action: String): String {
        return "${getScheme(async)}${host ?: defaultHost}$action"
    }

    /**
     * url Scheme，当前固定使用 HTTPS
     *
     * @param async 异步
     *
     * @return url Scheme
     */
    private fun getScheme(async: Boolean) = "https://"
}
