/*
 * Adapts a socket subscription lambda for the retry codes, casting each payload to Int for the
 * given callback.
 */
package com.cylaria.abroad.p2p.connect

import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import java.util.concurrent.CopyOnWriteArrayList

internal class RoomRetryCallback(
    private val callBack: ResultCallback<Int?>,
    private val roomId: String,
    private val callBacks: CopyOnWriteArrayList<Any>
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        callBack.onResult(it as Int)
    }
}
