/*
 * Tracks socket subscriptions made for rooms so they can all be undone in one call.
 * bindSubscription subscribes a typed callback and records the exact lambda handed to
 * SocketManager, and flush unsubscribes each recorded entry and empties the list.
 */
package com.cylaria.abroad.game.manager

import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager

class PendingCallQueue {
    /**
     * Public because the inline bindSubscription expands at call sites and can only reach
     * non-private members.
     */
    val pending = arrayListOf<PendingCall>()

    class PendingCall(val roomId: String, val type: Int, val callBack: (Any) -> Unit)

    /** Subscribes callBack to the room's messages of type cmd (parsed into T) until flush. */
    inline fun <reified T : Any> bindSubscription(roomId: String, cmd: Int, callBack: ResultCallback<T>) {
        // The same lambda instance is both subscribed and stored, so unsubscribe can later match
        // it.
        val call: (Any) -> Unit = { callBack.onResult(it as T) }
        // javaObjectType gives the boxed class for a primitive T, for example Integer rather than
        // int.
        SocketManager.subscribe(roomId, cmd, T::class.javaObjectType, call)
        pending.add(PendingCall(roomId, cmd, call))
    }

    fun flush() {
        pending.forEach { SocketManager.unsubscribe(it.roomId, it.type, it.callBack) }
        // Clearing after unsubscribing means a second flush does nothing.
        pending.clear()
    }
}
