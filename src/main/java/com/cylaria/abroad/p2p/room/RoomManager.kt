/*
 * Keeps one process-wide room socket connection and moves the user between rooms over it.
 * initConnection creates a single P2PRoomConnector for a fixed channel and sets channelId and
 * roomId to that channel. It also registers listeners that re-enter the current room on
 * notifications and subscribes invite messages. Entering, joining and leaving all chain two
 * requests: .kickUserRoom on pendingRoomId (or the channel), then .addUserRoom, each sent only
 * after a one-time -1000 event on the request url. Call-control actions go out directly through
 * send, tagged with channelId, so connect must run first.
 */
package com.cylaria.abroad.p2p.room

import android.util.Log
import com.cylaria.abroad.component.utils.ActionRequest
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.component.utils.withTag
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.p2p.connect.P2PRoomConnector
import com.cylaria.abroad.p2p.room.call.ChatMessageManager
import com.cylaria.abroad.p2p.room.call.InviteManager
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.NoticeMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 房间管理器
 *
 * 单房间连接：在 [connect] 时将 [channelId] 作为 room 一次性连接，
 * enterRoom/joinRoom/leaveRoom 仅通过 .addUserRoom / .kickUserRoom 切换「当前进出的房间」。
 */
object RoomManager {
    /** 当前进出的房间 id */
    private var roomId: String? = null

    /** 已成功加入的房间 id */
    private var pendingRoomId: String? = null

    /**
     * Set once by initConnection and never cleared here, so every later initConnection call
     * returns at the guard.
     */
    private var connection: P2PRoomConnector? = null

    /**
     * 连接房间 socket。
     */
    fun connect(activity: BaseActivity<*>) {
        // Always the same fixed channel, so there is only ever one room connection.
        initConnection(activity, "3478134")
    }

    /** 重连；已有连接时不做任何事 */
    fun reconnect(activity: BaseActivity<*>) {
        // Uses the same channel and path as connect, so once a connector exists this returns
        // without doing anything.
        initConnection(activity, "3478134")
    }

    /** 初始化房间连接，仅首次调用生效 */
    @Synchronized
    private fun initConnection(activity: BaseActivity<*>, channel: String) {
        // Together with @Synchronized, concurrent first calls still create only one connector.
        if (connection != null) return
        connection = P2PRoomConnector(channel, "0", "one.oneHandler", 60, "sioconnector.enterOne.enter")
        activity.addCallback(connection!!)
        // channelId must be set before registerListeners, which builds its requests from it;
        // roomId starts equal to the channel so notifications have an id to re-enter.
        this.channelId = channel
        this.roomId = channel
        // Each notification re-enters whatever roomId holds at that moment, with a no-op
        // completion.
        registerListeners { reenterRoom(it) {} }
        InviteManager.subscribeRoomMessages(channel)
    }

    /** 房间连接使用的通道 id */
    var channelId: String? = null
        /**
         * Only initConnection assigns it.
         */
        private set

    /**
     * True only when a room socket exists for channelId and reports itself connected.
     */
    fun isConnected(): Boolean {
        val socket = SocketManager.getRoomSocket(channelId)
        return socket != null && socket.isSocketConnected()
    }

    /**
     * 注册房间相关监听
     * @param block 收到通知时以当前进出的房间 id 回调
     */
    fun registerListeners(block: (roomId: String) -> Unit) {
        // Nothing is subscribed for this request when its roomId is null.
        val intRequest = createIntRequest(channelId, -900)
        if (intRequest.roomId != null) {
            val listenRoomId = intRequest.roomId!!
            val callBack = ResultCallback<Int> {
                // Null results are ignored; the room id is read when the event fires, not at
                // registration, so after enterRoom("r2") a later event calls block("r2").
                if (it != null) {
                    roomId?.let { id -> block(id) }
                }
            }
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            // One subscription per type in the request, each casting the payload to Int before
            // passing it to the callback.
            for (type in intRequest.types.toIntArray()) {
                val function: (Any) -> Unit = { callBack.onResult(it as Int) }
                SocketManager.subscribe(listenRoomId, type, Int::class.java, function)
                callBacks.add(function)
            }
        }

        // Same pattern as above for the 87 request, with a BaseResponse payload.
        val responseRequest = createIntRequest(channelId, 87)
        if (responseRequest.roomId != null) {
            val listenRoomId = responseRequest.roomId!!
            val callBack = ResultCallback<BaseResponse> {
                if (it != null) {
                    roomId?.let { id -> block(id) }
                }
            }
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            for (type in responseRequest.types.toIntArray()) {
                val function: (Any) -> Unit = { callBack.onResult(it as BaseResponse) }
                SocketManager.subscribe(listenRoomId, type, BaseResponse::class.java, function)
                callBacks.add(function)
            }
        }
    }


    /**
     * Only builds and tags the request with channelId; nothing is sent here, and callers read url,
     * action and params from the result.
     */
    fun sendAction(action: String, block: (RequestParams.() -> Unit)): ActionRequest {
        val value = createOneHandler(action, block)
        return value.withTag(channelId)
    }

    /** Gift messages of the callback's types on the channel reach the call's chat list. */
    fun subscribeGiftMessage(callback: ChatMessageManager.RoomMessageCallback) {
        // Does nothing while channelId is null, i.e. before connect.
        channelId?.let { SocketManager.subscribe(it, callback.types, GiftMessage::class.java) { m -> callback.onResult(m as GiftMessage) } }
    }

    /** Notices of the callback's type on the channel reach the call's chat list. */
    fun subscribeNoticeMessage(callback: ChatMessageManager.NoticeMessageCallback) {
        // Likewise skipped before connect; payloads are cast to NoticeMessage.
        channelId?.let { SocketManager.subscribe(it, callback.type, NoticeMessage::class.java) { m -> callback.onResult(m as NoticeMessage) } }
    }

    // --- 连麦连接 action ---

    fun applyConnect(type: Int, roomId: String) {
        // anchor_id comes from the roomId argument, not the field; from_invite is
        // RoomState.pendingCount read at call time.
        send(createOneHandler(".applyConnect") {
            addParam("chat_type", type)
            addParam("anchor_id", roomId)
            addParam("from_invite", RoomState.pendingCount)
        }, channelId)
    }

    /**
     * Also sent automatically by joinRoom once its add request gets a response.
     */
    fun chatOnline(taskEnable: Int, type: Int) {
        send(createOneHandler(".chatOnline") {
            addParam("task_open", taskEnable)
            addParam("grade_accept", type)
        }, channelId)
    }

    /**
     * accept_res carries act as given.
     */
    fun answerConnect(type: Int, uid: String, anchorId: String, taskEnable: Int, act: Int) {
        send(createOneHandler(".answerConnect") {
            addParam("chat_type", type)
            addParam("uid", uid)
            addParam("anchor_id", anchorId)
            addParam("task_open", taskEnable)
            addParam("accept_res", act)
        }, channelId)
    }

    /**
     * req_from is sent as a boolean and defaults to false.
     */
    fun endConnect(type: Int, uid: String, anchorId: String, isAnchorClient: Boolean = false) {
        send(createOneHandler(".endConnect") {
            addParam("chat_type", type)
            addParam("uid", uid)
            addParam("anchor_id", anchorId)
            addParam("req_from", isAnchorClient)
        }, channelId)
    }

    fun closeChat(type: Int, uid: String, anchorId: String, isAnchor: Boolean = false) {
        send(createOneHandler(".closeChat") {
            addParam("chat_type", type)
            addParam("uid", uid)
            addParam("anchor_id", anchorId)
        }, channelId)
    }

    // --- 房间管理 action ---

    fun enterRoom(roomId: String, callback: (() -> Unit)?) {
        // Set before the leave so listeners firing in between re-enter the new room; it stays set
        // even if leaveRoom drops the call.
        this.roomId = roomId
        // The add request runs only inside leaveRoom's completion, so a dropped or unanswered
        // leave means the room is never entered.
        leaveRoom {
            val req = sendAction(".addUserRoom") {
                addParam("rid", roomId)
            }
            val url = req.url
            val action = req.action
            val jsonParams = req.jsonParams
            val oneHandler = req.requestParams

            // The two branches differ only in the payload: jsonParams when present, otherwise
            // params built from requestParams.
            if (jsonParams != null) {
                val handler = SocketSender.resolveHandler(oneHandler)
                if (url != null) {
                    // The send waits for a one-time -1000 event on url; with a null url nothing is
                    // sent and callback never runs.
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        // If no socket exists for url, the request is skipped silently.
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, BaseResponse::class.java) {
                            // Recorded only after the response, so the next leaveRoom kicks this
                            // room; e.g. enterRoom("r1"), then enterRoom("r2") over a second later
                            // kicks r1, adds r2 and leaves pendingRoomId = "r2".
                            pendingRoomId = roomId
                            callback?.invoke()
                        }
                    }
                }
            } else {
                val handler = SocketSender.resolveHandler(oneHandler)
                val params = SocketSender.buildParams(oneHandler)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, params, BaseResponse::class.java) {
                            pendingRoomId = roomId
                            callback?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same kick-then-add sequence as enterRoom; this is the path registerListeners uses on
     * notifications.
     */
    fun reenterRoom(roomId: String, callback: (() -> Unit)?){
        this.roomId = roomId
        leaveRoom {
            val req = sendAction(".addUserRoom") {
                addParam("rid", roomId)
            }
            val url = req.url
            val action = req.action
            val jsonParams = req.jsonParams
            val oneHandler = req.requestParams

            if (jsonParams != null) {
                val handler = SocketSender.resolveHandler(oneHandler)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, BaseResponse::class.java) {
                            pendingRoomId = roomId
                            callback?.invoke()
                        }
                    }
                }
            } else {
                val handler = SocketSender.resolveHandler(oneHandler)
                val params = SocketSender.buildParams(oneHandler)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, params, BaseResponse::class.java) {
                            pendingRoomId = roomId
                            callback?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same sequence as enterRoom, but after the add response it sends chatOnline with taskEnable
     * and type.
     */
    fun joinRoom(roomId: String, taskEnable: Int, type: Int) {
        this.roomId = roomId
        leaveRoom {
            val req = sendAction(".addUserRoom") {
                addParam("rid", roomId)
            }
            val url = req.url
            val action = req.action
            val jsonParams = req.jsonParams
            val oneHandler = req.requestParams

            if (jsonParams != null) {
                val handler = SocketSender.resolveHandler(oneHandler)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, BaseResponse::class.java) {
                            pendingRoomId = roomId
                            // Runs only after pendingRoomId is set, so the online request follows
                            // a confirmed add.
                            chatOnline(taskEnable, type)
                        }
                    }
                }
            } else {
                val handler = SocketSender.resolveHandler(oneHandler)
                val params = SocketSender.buildParams(oneHandler)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, params, BaseResponse::class.java) {
                            pendingRoomId = roomId
                            chatOnline(taskEnable, type)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns to the channel itself: the kick is followed by adding channelId as the room.
     */
    fun leaveCurrentRoom(callback: (() -> Unit)? = null) {
        roomId = channelId
        // When not connected nothing is sent and callback is never invoked.
        if (isConnected()) {
            leaveRoom {
                val req = sendAction(".addUserRoom") {
                    addParam("rid", channelId)
                }
                val url = req.url
                val action = req.action
                val jsonParams = req.jsonParams
                val oneHandler = req.requestParams

                if (jsonParams != null) {
                    val handler = SocketSender.resolveHandler(oneHandler)
                    if (url != null) {
                        SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                            SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, BaseResponse::class.java) {
                                // Cleared rather than set to channelId, so the next leaveRoom
                                // falls back to channelId through the elvis.
                                pendingRoomId = null
                                callback?.invoke()
                            }
                        }
                    }
                } else {
                    val handler = SocketSender.resolveHandler(oneHandler)
                    val params = SocketSender.buildParams(oneHandler)
                    if (url != null) {
                        SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                            SocketManager.getRoomSocket(url)?.sendRequest(handler, action, params, BaseResponse::class.java) {
                                pendingRoomId = null
                                callback?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts at 0, so the first leaveRoom always passes the time check.
     */
    private var lastLeaveTime = 0L

    /** 离开已加入的房间；距上次调用不足 1 秒时忽略 */
    fun leaveRoom(block: (() -> Unit)?) {
        val now = System.currentTimeMillis()
        // E.g. last call at 10000 ms and now 10400 ms: diff 400 < 1000, so it logs and returns
        // without sending or running block.
        if (now - lastLeaveTime < 1000) {
            val diff = now - lastLeaveTime
            Log.e("***", "diff leave room time :$diff")
            return
        }
        // Updated before sending, so the one-second window counts from the attempt, not the
        // response.
        lastLeaveTime = now

        val req = sendAction(".kickUserRoom") {
            // Kicks the last confirmed room, or the channel when none is recorded.
            addParam("rid", pendingRoomId ?: channelId)
        }
        val url = req.url
        val action = req.action
        val jsonParams = req.jsonParams
        val oneHandler = req.requestParams

        if (jsonParams != null) {
            val handler = SocketSender.resolveHandler(oneHandler)
            if (url != null) {
                SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                    SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, BaseResponse::class.java) {
                        // Cleared before block runs, so a chained add request sets it afresh.
                        pendingRoomId = null
                        block?.invoke()
                    }
                }
            }
        } else {
            val handler = SocketSender.resolveHandler(oneHandler)
            val params = SocketSender.buildParams(oneHandler)
            if (url != null) {
                SocketManager.subscribeOnce(url, -1000, Int::class.java) {
                    SocketManager.getRoomSocket(url)?.sendRequest(handler, action, params, BaseResponse::class.java) {
                        pendingRoomId = null
                        block?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Holds the room id, type and function needed to undo one SocketManager subscription.
     */
    class PendingCallback(
        val roomId: String,
        val type: Int,
        val callBack: (Any) -> Unit
    )

    /**
     * A plain ArrayList, with no locking around it.
     */
    val pendingCallbacks = ArrayList<PendingCallback>()


    /**
     * Unsubscribes each entry, then empties the list; on an empty list it does nothing.
     */
    fun flushPendingCallbacks() {
        pendingCallbacks.forEach { pending ->
            SocketManager.unsubscribe(pending.roomId, pending.type, pending.callBack)
        }
        pendingCallbacks.clear()
    }
}
