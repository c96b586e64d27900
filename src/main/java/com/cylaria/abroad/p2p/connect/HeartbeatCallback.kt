/*
 * Turns an Int result into a room request: it ignores the value, looks up roomId's socket and, if
 * one exists, sends handler, tag and params there, passing the LiveStatus reply to callBack.
 */
package com.cylaria.abroad.p2p.connect

import com.cylaria.abroad.component.model.LiveStatus
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import org.json.JSONObject

class HeartbeatCallback<T : Any>(
    private val roomId: String,
    private val handler: String,
    private val tag: String,
    private val params: JSONObject,
    private val callBack: ResultCallback<LiveStatus>
) : ResultCallback<Int> {
    override fun onResult(it: Int) {
        SocketManager.getRoomSocket(roomId)
            ?.sendRequest(handler, tag, params, LiveStatus::class.java, callBack)
    }
}
