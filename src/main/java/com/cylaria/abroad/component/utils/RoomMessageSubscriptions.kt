/*
 * Connects room socket traffic to a caller's block, with one function per payload class:
 * GiftMessage, EventTypeConfig and MessageType. Each function builds a request from the room id
 * and a fixed code, then registers one SocketManager listener for each entry in the request's
 * types, all keyed by the request's room id. Each listener casts the raw payload to the expected
 * class and passes it to a ResultCallback, which forwards only non-null results to the block.
 */
@file:JvmName("RoomMessageSubscriptions")

package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.model.EventTypeConfig
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.MessageType
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import java.util.concurrent.CopyOnWriteArrayList

fun observeRoomMessages(roomId: String, block: (GiftMessage) -> Unit) {
    // Every code that arrives is later read back from this request's types, so the request decides
    // which socket messages reach the block.
    val request = createIntRequest(roomId, 28)
    // With no room id, nothing is subscribed and the block is never called.
    if (request.roomId != null) {
        val key = request.roomId
        val callBack = object : ResultCallback<GiftMessage> {
            override fun onResult(result: GiftMessage?) {
                if (result != null) {
                    block(result)
                }
            }
        }
        // An empty types list leaves the loop with nothing to register.
        val codes = request.types.toIntArray()
        // one listener is registered per message code
        val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
        for (code in codes) {
            // The cast throws ClassCastException if a payload of another class arrives for this
            // code.
            val function: (Any) -> Unit = { callBack.onResult(it as GiftMessage) }
            // Every code uses the same key and target class, so a message on any of them reaches
            // the same block.
            SocketManager.subscribe(key, code, GiftMessage::class.java, function)
            callBacks.add(function)
        }
    }
}

fun observeRoomStates(roomId: String, block: (EventTypeConfig) -> Unit) {
    // Same flow as observeRoomMessages, with payloads read as EventTypeConfig.
    val request = createIntRequest(roomId, 21)
    if (request.roomId != null) {
        val key = request.roomId
        val callBack = object : ResultCallback<EventTypeConfig> {
            override fun onResult(result: EventTypeConfig?) {
                if (result != null) {
                    block(result)
                }
            }
        }
        val codes = request.types.toIntArray()
        // one listener is registered per message code
        val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
        for (code in codes) {
            val function: (Any) -> Unit = { callBack.onResult(it as EventTypeConfig) }
            SocketManager.subscribe(key, code, EventTypeConfig::class.java, function)
            callBacks.add(function)
        }
    }
}

fun observeRoomSignals(roomId: String, block: (MessageType) -> Unit) {
    // Same flow as observeRoomMessages, with payloads read as MessageType.
    val request = createIntRequest(roomId, 55)
    if (request.roomId != null) {
        val key = request.roomId
        val callBack = object : ResultCallback<MessageType> {
            override fun onResult(result: MessageType?) {
                if (result != null) {
                    block(result)
                }
            }
        }
        val codes = request.types.toIntArray()
        // one listener is registered per message code
        val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
        for (code in codes) {
            val function: (Any) -> Unit = { callBack.onResult(it as MessageType) }
            SocketManager.subscribe(key, code, MessageType::class.java, function)
            callBacks.add(function)
        }
    }
}
