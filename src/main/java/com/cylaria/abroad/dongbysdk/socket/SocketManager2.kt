/*
 * Wraps one JsonTask that bindSocket supplies and routes requests through it. For certain actions,
 * sendRaw first posts a sticky login-dialog event when the application provider is missing or not
 * ready, then sends anyway. Replies go to SocketManager.onResult unless the action's route has its
 * own listener. sendRequest sends and then subscribes once per reply type in the action's route,
 * passing each typed result to the callback. onProgress restarts the socket once loading ends and
 * the socket reports enabled.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.JsonTask
import com.cylaria.abroad.dongbysdk.event.ShowLoginDialogEvent
import com.socket.client.RequestCallback
import org.json.JSONObject

class SocketManager2 : DataBindingHolder<android.databinding.ViewDataBinding>() {
    var socket: JsonTask? = null
        private set
    /**
     * Falls back to socket-null when no socket is bound.
     */
    val socketName: String
        get() = socket?.getUrl() ?: "socket-null"

    fun disconnect() {
        socket?.stop()
    }

    private val socketActions = arrayOf(
            ".send",
            ".sendGiftV2",
            ".buyGuardV2",
            ".FreeTalking",
            ".NoTalking"
    )


    override fun onProgress(loading: Boolean, progress: Int) {
        if (!loading && socket != null) {
            if (socket!!.isEnabled()) {
                socket?.start()
            }
        }
    }

    /**
     * Returns 0 when no socket is bound.
     */
    fun getSocketState(): Int = socket?.getVersion() ?: 0

    fun <T> sendRequest(handler: String, socketAction: String
                        , json: JSONObject, c: Class<T>
                        , callBack: ResultCallback<T>?) {
        sendRaw(handler, socketAction, json)
        if (callBack != null) {
            // Subscriptions are made after sending. An action with no route or no types gets no
            // callback, and the name is empty when no socket is bound.
            SocketRoutes.routes[socketAction]?.type?.forEach {
                SocketManager.subscribeOnce(socket?.name ?: "", it, c) {
                    callBack.onResult(it as T)
                }
            }
        }
    }

    fun bindSocket(socket: JsonTask) {
        this.socket = socket
    }

    fun isSocketConnected(): Boolean {
        return socket?.isEnabled() ?: false
    }

    fun reconnect() {
        socket?.start()
    }

    fun sendRaw(handler: String, socketAction: String, json: JSONObject): Int {
        if (socketActions.contains(socketAction)) {
            val applicationProvider = WelraroApplication.applicationInstance.value
            if (applicationProvider == null || !applicationProvider.isReady()) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(ShowLoginDialogEvent())
            }
        }
        // -8: no socket, or the reply goes to the listener registered for this action
        return when (SocketRoutes.routes[socketAction]?.listener) {
            null -> {
                socket?.sendRequest(handler + socketAction, json, object : RequestCallback {
                    override fun onResponse(data: JSONObject?) {
                        SocketManager.onResult(data, socket?.name ?: "")
                    }
                }) ?: -8
            }
            else -> {
                // Returns -8 whatever the socket's own result.
                socket?.sendRequest(handler + socketAction, json, null)
                -8
            }
        }
    }
}
