package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import org.json.JSONObject

/**
 * Optional block runs on fresh socket params before they are wrapped; null keeps factory defaults.
 */
fun String.createRequest(block: (RequestParams.() -> Unit)? = null): ActionRequest {
    val params = RequestParams.createWithSession()
    if (block != null) {
        params.block()
    }
    val request = ActionRequest(
        action = this,
        requestParams = params
    )
    return request
}

fun String.createRequestWithSession(json: JSONObject): ActionRequest {
    val params = RequestParams.createWithSession()
    // Mutates the caller's JSONObject in place; an existing session_id key is replaced.
    json.put("session_id", UserManager.getSession())
    val request = ActionRequest(
        action = this,
        requestParams = params,
        jsonParams = json
    )
    return request
}

fun ActionRequest.withTag(tag: String?): ActionRequest {
    // The tag is stored in url, replacing whatever url the request was built with.
    url = tag
    return this
}

fun ActionRequest.withHeader(header: String?): ActionRequest {
    requestParams.setHandler(header)
    return this
}

fun ActionRequest.send(tag: String?) {
    url = tag
    if (jsonParams != null) {
        // No callback is passed, so the send result never comes back to the caller.
        val callback: ResultCallback<Unit>? = null
        SocketSender.let { sender ->
            val handler = sender.resolveHandler(requestParams)
            val action = this.action
            val json = this.jsonParams
            // JSON requests go out over the tag's socket once the -1000 event arrives
            tag?.let {
                // With a null tag nothing is sent; if the tag has no room socket when the event
                // fires, the send is skipped.
                SocketManager.subscribeOnce(it, -1000, Int::class.javaObjectType) { _ ->
                    SocketManager.getRoomSocket(it)
                        ?.sendRequest(
                            handler,
                            action,
                            json,
                            Unit::class.java,
                            callback
                        )
                }
            }
        }
    } else {
        SocketSender.send(tag, action, requestParams)
    }
}

/** [ActionRequest.send] in call form. */
@JvmName("sendRequest")
fun send(request: ActionRequest, tag: String?) = request.send(tag)

fun createIntsRequest(t: String?, type: Array<Int?>) = RoomQuery(t, type)
/**
 * A single type becomes a one-element array.
 */
fun createIntRequest(t: String?, type: Int) = RoomQuery(t, arrayOf(type))

/**
 * Registers the callback for every type of the query; a query without a room id subscribes
 * nothing. T is reified, so each message is parsed into T.
 */
inline fun <reified T> RoomQuery.subscribe(callBack: ResultCallback<T>) {
    val room = roomId ?: return
    for (t in types) SocketManager.subscribe(room, t, callBack)
}

/**
 * Sends the request over the room socket its tag names (as [ActionRequest.send] does) and hands
 * the reply, parsed into T, to the callback; a request without a tag sends nothing.
 */
inline fun <reified T> sendRequest(request: ActionRequest, crossinline callBack: (T) -> Unit) {
    val tag = request.url ?: return
    val handler = SocketSender.resolveHandler(request.requestParams)
    val json = request.jsonParams ?: SocketSender.buildParams(request.requestParams)
    SocketManager.subscribeOnce(tag, -1000, Int::class.javaObjectType) { _ ->
        SocketManager.getRoomSocket(tag)?.sendRequest(handler, request.action, json, T::class.java,
            ResultCallback<T> { callBack(it) })
    }
}
