package com.cylaria.abroad.game.manager

import com.cylaria.abroad.dongbysdk.socket.SocketManager

class PendingCallQueue {
    val pending = arrayListOf<PendingCall>()

    class PendingCall(val roomId: String, val type: Int, val callBack: (Any) -> Unit)

    fun flush() {
        pending.forEach { SocketManager.unsubscribe(it.roomId, it.type, it.callBack) }
        pending.clear()
    }
}
