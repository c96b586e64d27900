/*
 * Drives periodic P2P call heartbeats and a call-duration Chronometer, with the side chosen at
 * construction. An anchor client gets an anchor timer and an .updateLive ticker. A user client
 * gets a user timer and a .chargeConnect ticker that also watches for missing heartbeat responses.
 * Page messages arrive through onMessage, which starts, stops or pauses the session. The
 * online-success message starts the anchor ticker, while the user ticker starts with a session,
 * and sends are skipped while RoomManager reports no connection.
 */
package com.cylaria.abroad.p2p.room

import android.widget.Chronometer
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage

class P2pHeartbeatManager(timerView: Chronometer, userInterval: Int?, anchorInterval: Int?, heartbeatResponseTimeout: Int?, isAnchorClient: Boolean) :
    BasePage() {
    /**
     * Counted in seconds; after init it is at least 20 and never null, which the !! in the user
     * tick relies on.
     */
    var heartbeatResponseTimeout: Int? = heartbeatResponseTimeout
        private set
    private val anchorTimer: ChronometerTimer?
    private val userTimer: ChronometerTimer?
    private var firstFrame = 0
    private var anchorId: String? = null
    private var uid: String? = null
    private var userInterval: Int? = userInterval
    private var anchorInterval: Int? = anchorInterval
    private var anchorHeartbeatTask: LiveTicker? = null
    private var userHeartbeatTask: LiveTicker? = null
    private var chatType = 3
    /**
     * True means the next user tick opens a new timeout window instead of checking the old one.
     */
    private var active = true
    private var lastHeartbeatTime: Long = 0
    private var heartbeatTimedOut = false

    // 间隔和超时不低于最小值
    init {
        // Intervals are raised to at least 5 and the timeout to at least 20, with null treated as
        // below the minimum: userInterval 3 becomes 5, and a null timeout becomes 20.
        if (this.userInterval != null) {
            if (this.userInterval!! < 5) {
                this.userInterval = 5
            }
        } else {
            this.userInterval = 5
        }
        if (this.anchorInterval != null) {
            if (this.anchorInterval!! < 5) {
                this.anchorInterval = 5
            }
        } else {
            this.anchorInterval = 5
        }
        if (this.heartbeatResponseTimeout != null) {
            if (this.heartbeatResponseTimeout!! < 20) {
                this.heartbeatResponseTimeout = 20
            }
        } else {
            this.heartbeatResponseTimeout = 20
        }

        // Exactly one of the two timers exists, chosen by isAnchorClient, and both wrap the same
        // view.
        anchorTimer = if (isAnchorClient) {
            ChronometerTimer(timerView)
        } else {
            null
        }
        userTimer = if (!isAnchorClient) {
            ChronometerTimer(timerView)
        } else {
            null
        }
        if (isAnchorClient) {
            anchorHeartbeatTask = LiveTicker(getSession2(), this.anchorInterval!!, object : LiveTicker.OnTickListener {
                override fun onTick() {
                    if (RoomManager.isConnected()) {
                        RoomManager.sendAction(".updateLive") {
                                addParam("uid", uid)
                            }.send(RoomManager.channelId)
                    }
                }
            })
        } else {
            // 用户上报间隔
            userHeartbeatTask = LiveTicker(getSession2(), this.userInterval!!, object : LiveTicker.OnTickListener {
                override fun onTick() {
                    if (RoomManager.isConnected()) {
                        RoomManager.sendAction(".chargeConnect") {
                                addParam("chat_type", chatType)
                                addParam("uid", uid)
                                addParam("anchor_id", anchorId)
                                addParam("isGetFirstFrame", firstFrame)
                            }.send(RoomManager.channelId)
                    }
                    // 心跳检测
                    if (active) {
                        // The first tick after construction or restartHeartbeat only opens the
                        // window and does not check it.
                        lastHeartbeatTime = System.currentTimeMillis()
                        active = false
                    } else if (!heartbeatTimedOut) {
                        if (System.currentTimeMillis() - lastHeartbeatTime >= this@P2pHeartbeatManager.heartbeatResponseTimeout!! * 1000) {
                            heartbeatTimedOut = true
                            sendMessage2("P2P_MESSAGE_heartbeat_response_timeout")
                        }
                    }
                }
            })
        }
    }

    private fun startSession(chatType: Int, uid: String?, anchorId: String?) {
        this.chatType = chatType
        this.uid = uid
        this.anchorId = anchorId
        anchorTimer?.start()

        // On an anchor client the user timer and ticker are null, so this call has effect only on
        // user clients.
        startUserHeartbeat()
    }

    private fun startUserHeartbeat() {
        userTimer?.start()
        userHeartbeatTask?.start()
    }

    /**
     * Pauses the timers rather than stopping them and leaves both tickers running, so later ticks
     * send a null uid.
     */
    private fun clearSession() {
        anchorId = null
        uid = null
        anchorTimer?.pause()
        userTimer?.pause()
    }

    /**
     * Stops all timers and tickers and resets firstFrame and active. Tickers resume only through a
     * later status-0 message on a user client or online-success on an anchor client.
     */
    private fun restartHeartbeat() {
        firstFrame = 0
        active = true
        anchorTimer?.stop()
        userTimer?.stop()
        anchorHeartbeatTask?.stop()
        userHeartbeatTask?.stop()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        anchorTimer?.stop()
        userTimer?.stop()
        anchorHeartbeatTask?.stop()
        userHeartbeatTask?.stop()
    }

    override fun onMessage(message: Any): Boolean {
        if (message is P2pMessage) {
            // Status 0 starts a session, 1 stops everything, and any other value pauses.
            when (message.status) {
                0 -> startSession(message.type, message.uid, message.anchorId)
                1 -> restartHeartbeat()
                else -> clearSession()
            }
        } else if (message == "P2P_MESSAGE_online_success") {
            anchorHeartbeatTask?.start()
        } else if (message == "P2P_MESSAGE_first_frame") {
            // Only the first such message after a restart restarts the user ticker.
            if (firstFrame == 0) {
                // 处理第一帧
                firstFrame = 1
                userHeartbeatTask?.stop()
                userHeartbeatTask?.start()
            }
        } else if (message == "P2P_MESSAGE_heartbeat_response") {
            lastHeartbeatTime = System.currentTimeMillis()
        }
        // Every message, handled or not, is passed on to the base page.
        return super.onMessage(message)
    }

    companion object
}
