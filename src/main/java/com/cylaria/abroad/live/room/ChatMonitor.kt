/*
 * Measures how long a room's chat waits between markStart and report and, when the wait reaches 4
 * seconds, sends a custom analytics event named "chat". Start times are kept per room id in a
 * concurrent map. report consumes the entry and clear drops it. Both markStart and report do
 * nothing unless the remote custom property is "on", so report without an earlier markStart has no
 * effect. The event packs the user, the elapsed seconds, the room socket state, the network type
 * and the socket name into one slash-joined value.
 */
package com.cylaria.abroad.live.room

import android.net.ConnectivityManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.NetworkChangeReceiver
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.tencent.stat.StatConfig
import com.tencent.stat.StatService
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

object ChatMonitor {

    /**
     * One pending start per room; a second markStart for the same room overwrites the earlier
     * time.
     */
    private val startTimes = ConcurrentHashMap<String, Long>()

    private fun isReportEnabled() : Boolean {
        // The default "off" keeps reporting disabled when the property has not been delivered.
        return StatConfig.getCustomProperty("isReportChatMonitor", "off") == "on"
    }

    @JvmStatic
    fun markStart(roomId: String) {
        if (!isReportEnabled()) {
            return
        }
        startTimes[roomId] = System.currentTimeMillis()
    }

    @JvmStatic
    fun clear(roomId: String) {
        startTimes.remove(roomId)
    }

    @JvmStatic
    fun report(roomId: String) {
        if (!isReportEnabled()) {
            return
        }
        val startTime = startTimes[roomId] ?: return
        // The entry is removed before the threshold check, so a start is reported at most once,
        // and short waits are discarded too.
        startTimes.remove(roomId)
        // Only waits of 4 seconds or more are reported
        if (System.currentTimeMillis() - startTime >= 4000) {
            val properties = Properties()
            // A missing socket counts as not connected, because null is not equal to true.
            val mainSocketConnected = SocketManager.getRoomSocket(roomId)?.isSocketConnected() == true
            val connectedState = if (mainSocketConnected) {
                "正常"
            } else {
                "未连接"
            }

            val channel = SocketManager.getRoomSocket(roomId)?.socketName ?: ""

            val netType = NetworkChangeReceiver.networkType
            val networkChannel = when (netType) {
                ConnectivityManager.TYPE_WIFI -> "WIFI"
                ConnectivityManager.TYPE_MOBILE -> "手机网络"
                ConnectivityManager.TYPE_VPN -> "vpn"
                ConnectivityManager.TYPE_BLUETOOTH -> "蓝牙"
                else -> "其他"
            }
            // No connectivity takes precedence over the network type label.
            val connectState = if (!NetworkChangeReceiver.isNetworkConnected) "无网络" else networkChannel
            val currentUserId = UserManager.getUserId()
            // Falls back to the truncated Android id when no user is signed in.
            val userId = if (currentUserId.isNotEmpty()) currentUserId else DeviceInfo.getTruncatedAndroidId()
            // For example, 5500 ms elapsed gives 5.5 in the seconds field. The channel field may
            // be empty when the room has no socket.
            properties["time_uid_state"] = "$userId/${(System.currentTimeMillis() - startTime) / 1000.0f}/$connectedState/$connectState/$channel"
            StatService.trackCustomKVEvent(WelraroApplication.instance, "chat", properties)
        }
    }

}
