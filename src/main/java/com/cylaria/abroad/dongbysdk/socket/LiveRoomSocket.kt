/*
 * Runs one live-room socket session behind the JsonTask contract and reports it to a single
 * StateListener. onResult opens the connection on the main thread and sends the enter request.
 * Messages on routes registered through setPermissions are buffered until that request succeeds,
 * then replayed in arrival order. getVersion exposes the current state code, and getUrl exposes
 * the last enter error text.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.socket.client.PushMessage
import com.socket.client.RequestCallback
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.JsonTask
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateListener
import com.cylaria.abroad.dongbysdk.net.socket.SocketConnection
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import org.json.JSONObject

class LiveRoomSocket(
    private val roomId: String,
    private val host: String,
    private val port: Int
) : JsonTask {

    companion object {
        private const val STATE_INITIAL = 0
        private const val STATE_ENTERING = 1
        private const val STATE_CONNECTED = 2
        private const val STATE_DISCONNECTED = 3
        private const val STATE_RETRYING = 4
    }

    private var socket: SocketConnection? = null
    private var listener: StateListener? = null
    private val pendingMessages = ArrayList<PushMessage>()
    private var connected = false
    private var state = STATE_INITIAL
    private val disconnectEvent = "disconnect"

    override val name: String get() = roomId

    override fun onResult(msg: JSONObject) {
        pendingMessages.clear()

        val enterRoute = msg.optString("enterAction", "sioconnector.entryHandler.enter")

        PageManager.runOnMainThread {
            socket = SocketConnection(host, port)
            socket?.connect()
            listener?.onStart(roomId)
            state = STATE_ENTERING

            // onCancel fires only while entering or retrying, so a drop after a successful enter
            // or after stop does not report it. Buffered messages are discarded either way.
            socket?.listen(disconnectEvent) {
                connected = false
                if (state == STATE_ENTERING || state == STATE_RETRYING) {
                    listener?.onCancel(roomId)
                }
                pendingMessages.clear()
            }

            // A response without an error key clears errorMessage. A msgType of 999 ends the
            // session through stop(). Any other value marks the session connected, calls the
            // listener's onError and then replays the buffer.
            socket?.request(enterRoute, msg) { result ->
                if (!result.has("error")) {
                    errorMessage = ""
                    if (result.optInt("msgType", 0) == 999) {
                        stop()
                    } else {
                        state = STATE_CONNECTED
                        connected = true
                        listener?.onError(roomId)
                        pendingMessages.forEach { message ->
                            listener?.onResult(message.message, roomId)
                        }
                        pendingMessages.clear()

                        AnalyticsEvents.recordEvent(
                            WelraroApplication.getInstance(),
                            "live_socket_connect"
                        )
                    }
                } else {
                    errorMessage = result.toString()
                }
            }
        }
    }

    override fun getVersion(): Int = state

    /**
     * Listeners attach to the socket that exists at call time, so nothing is registered before
     * onResult has created one.
     */
    override fun setPermissions(array: Array<String>) {
        array.forEach { route ->
            socket?.listen(route) { message ->
                if (connected) {
                    listener?.onResult(message.message, roomId)
                } else {
                    pendingMessages.add(message)
                }
            }
        }
    }

    /**
     * State is set to retrying before disconnecting, so a disconnect event that follows reports
     * onCancel.
     */
    override fun start() {
        state = STATE_RETRYING
        socket?.disconnect()
        connected = false
    }

    /**
     * State becomes disconnected before the socket closes, so a later disconnect event skips
     * onCancel.
     */
    override fun stop() {
        connected = false
        listener?.onSuccess(roomId)
        state = STATE_DISCONNECTED
        socket?.disconnect()
    }

    /**
     * Stays "enter_failed" until the first enter response arrives.
     */
    private var errorMessage: String = "enter_failed"
    override fun getUrl(): String = errorMessage

    /**
     * Resyncs state as a side effect. A live connection forces CONNECTED, a loss seen while
     * CONNECTED moves to RETRYING, and other states stay as they are.
     */
    override fun isEnabled(): Boolean {
        if (connected) {
            state = STATE_CONNECTED
        } else if (state == STATE_CONNECTED) {
            state = STATE_RETRYING
        }
        return connected
    }

    override fun onStateListener(listener: StateListener) {
        this.listener = listener
    }

    override fun sendRequest(
        route: String,
        msg: JSONObject,
        callback: RequestCallback?
    ): Int {
        PageManager.runOnMainThread {
            socket?.request(route, msg, callback)
        }
        // The request is posted to the main thread, so the returned -8 says nothing about its
        // outcome.
        return -8
    }
}
