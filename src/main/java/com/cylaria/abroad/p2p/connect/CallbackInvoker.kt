/*
 * Adapts a socket subscription lambda by casting its payload to Int and forwarding it.
 */
package com.cylaria.abroad.p2p.connect

import com.cylaria.abroad.dongbysdk.socket.ResultCallback

internal class CallbackInvoker(private val callBack: ResultCallback<Int>) : (Any) -> Unit {
    override fun invoke(it: Any) {
        callBack.onResult(it as Int)
    }
}
