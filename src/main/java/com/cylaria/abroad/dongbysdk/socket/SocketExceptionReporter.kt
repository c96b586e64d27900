/*
 * Reports a socket failure as one StatService custom key-value event named "socketException",
 * whose single "exception" property joins an identifier, the target address, a network label and
 * the exception message with '#'.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.NetworkChangeReceiver
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.tencent.stat.StatService
import java.util.Properties

object SocketExceptionReporter {

    @JvmStatic
    fun reportSocketException(e: Exception?, address: String) {
        val map = Properties()
        val m = e?.message ?: ""
        var sid = WelraroApplication.applicationInstance.value?.getBaseUrl()
        // Only an empty value falls back to the truncated Android id; a null one is kept.
        if (sid?.length == 0) {
            sid = DeviceInfo.getTruncatedAndroidId()
        }
        var network = when (NetworkChangeReceiver.networkType) {
            0 -> {
                "手机网络"
            }
            1 -> {
                "WIFI"
            }
            7 -> {
                "蓝牙"
            }
            17 -> {
                "vpn"
            }
            else -> {
                "其他"
            }
        }
        // No connection overrides whatever type label was picked above.
        if (!NetworkChangeReceiver.isNetworkConnected) {
            network = "无网络"
        }

        // Example: id "u1", address "a", WIFI and a null exception give "u1#a#WIFI#".
        map["exception"] = "$sid#$address#$network#$m"
        StatService.trackCustomKVEvent(WelraroApplication.getInstance(), "socketException", map)
    }

}
