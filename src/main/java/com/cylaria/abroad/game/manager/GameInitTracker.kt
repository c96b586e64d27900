/*
 * Times how long a room's game takes to initialise, or how long it stays in an exception state,
 * and reports slow cases to Tencent StatService as custom key-value events. Each start call stores
 * a timestamp per room ID, and the matching report call removes it, so a report without a prior
 * start, or a second report, sends nothing. Runs under 2 seconds are discarded. The sent value
 * packs the user ID, state or reason, elapsed seconds, connection and network info, and the socket
 * name into one '#'-separated string.
 */
package com.cylaria.abroad.game.manager

import android.content.Context
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.NetworkChangeReceiver
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.tencent.stat.StatConfig
import com.tencent.stat.StatService
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

object GameInitTracker {

    /**
     * Keyed by room ID; ConcurrentHashMap allows start and report calls from different threads.
     */
    private val initStartTimes = ConcurrentHashMap<String, Long>()
    private val exceptStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Every public method checks this first, so when it is false nothing is recorded or sent.
     */
    private fun isReportEnabled(): Boolean {
        return StatConfig.getCustomProperty("isReportChatMonitor", "off") == ""
    }

    /**
     * 启动游戏初始化打点计时
     */
    @JvmStatic
    fun startInitTiming(roomId: String) {
        if (!isReportEnabled()) return
        initStartTimes[roomId] = System.currentTimeMillis()
    }

    /**
     * 结束游戏初始化打点计时
     */
    @JvmStatic
    fun reportInitTiming(roomId: String, state: Int) {
        if (!isReportEnabled()) return
        // remove both reads and clears the start time, so each start yields at most one report.
        val startTime = initStartTimes.remove(roomId) ?: return
        val costTime = System.currentTimeMillis() - startTime
        // Runs faster than 2000 ms are dropped: 1500 ms sends nothing, while 2500 ms is reported.
        if (costTime < 2000) return
        val prop = Properties()
        val socket = SocketManager.getRoomSocket(roomId)
        val connected = if (socket != null && socket.isSocketConnected()) "" else ""
        val lastIp = SocketManager.getRoomSocket(roomId)?.socketName ?: ""
        val networkType = NetworkChangeReceiver.networkType
        val networkInfo = when (networkType) {
            1 -> "WIFI"
            0, 7, 17 -> ""
            else -> ""
        }
        val finalNetInfo = if (!NetworkChangeReceiver.isNetworkConnected) "" else networkInfo
        val userId = UserManager.getUserId()
        // Falls back to a truncated Android ID when the user ID is empty.
        val uid = if (userId.isEmpty()) DeviceInfo.getTruncatedAndroidId() else userId
        // Elapsed time is recomputed and divided by 1000f, so 2500 ms appears as 2.5. The fields
        // follow a fixed order: uid, state, seconds, connection, network, socket name.
        prop["time_uid_state"] = "$uid#$state#${(System.currentTimeMillis() - startTime) / 1000f}#$connected#$finalNetInfo#$lastIp"
        StatService.trackCustomKVEvent(WelraroApplication.getInstance() as Context, "gameInitTime", prop)
    }

    /**
     * 启动游戏异常打点计时
     */
    @JvmStatic
    fun startExceptTiming(roomId: String) {
        if (!isReportEnabled()) return
        exceptStartTimes[roomId] = System.currentTimeMillis()
    }

    /**
     * 取消游戏异常打点计时
     */
    @JvmStatic
    fun cancelExceptTiming(roomId: String) {
        if (!isReportEnabled()) return
        // Drops the pending exception timer, so a later reportExceptTiming for this room sends
        // nothing.
        exceptStartTimes.remove(roomId)
    }

    /**
     * 结束游戏异常打点计时
     */
    @JvmStatic
    fun reportExceptTiming(roomId: String, reason: Int) {
        if (!isReportEnabled()) return
        // Same flow as reportInitTiming, but using the exception map, with reason in the second
        // field and the event named gameInitExcept.
        val startTime = exceptStartTimes.remove(roomId) ?: return
        val costTime = System.currentTimeMillis() - startTime
        if (costTime < 2000) return
        val prop = Properties()
        val socket = SocketManager.getRoomSocket(roomId)
        val connected = if (socket != null && socket.isSocketConnected()) "" else ""
        val lastIp = SocketManager.getRoomSocket(roomId)?.socketName ?: ""
        val networkType = NetworkChangeReceiver.networkType
        val networkInfo = when (networkType) {
            1 -> "WIFI"
            0, 7, 17 -> ""
            else -> ""
        }
        val finalNetInfo = if (!NetworkChangeReceiver.isNetworkConnected) "" else networkInfo
        val userId = UserManager.getUserId()
        val uid = if (userId.isEmpty()) DeviceInfo.getTruncatedAndroidId() else userId
        prop["time_uid_state"] = "$uid#$reason#${(System.currentTimeMillis() - startTime) / 1000f}#$connected#$finalNetInfo#$lastIp"
        StatService.trackCustomKVEvent(WelraroApplication.getInstance() as Context, "gameInitExcept", prop)
    }
}
