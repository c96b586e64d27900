/*
 * Routes invitation traffic for a room and sends a scan record for an anchor over the room socket.
 * subscribeRoomMessages registers one handler for each message code of a request built from the
 * room id. Each incoming invitation is dispatched by its status to a toast or to whichever single
 * listener or callback was last set. The listener and callback are plain fields, so setting one
 * replaces the previous one, and events that arrive before one is set are dropped.
 * sendAnchorScanRecord builds its payload right away but sends it only when code -1000 arrives for
 * that room.
 */
package com.cylaria.abroad.p2p.room.call

import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.room.InvitationInfo as InvitationMessage
import com.cylaria.abroad.p2p.room.RoomManager
import java.util.concurrent.CopyOnWriteArrayList

object InviteManager {
    private var inviteListener: InviteListener? = null
    private var inviteCallBack: InviteCallBack? = null

    fun subscribeRoomMessages(nowPubRoom: String) {
        val request = createIntRequest(nowPubRoom, 84)
        // Nothing is subscribed when the built request has no room id.
        request.roomId?.let { roomId ->
            val callBack = object : ResultCallback<InvitationMessage> {
                override fun onResult(info: InvitationMessage?) {
                    info?.also {
                        // Status 0 shows the content as a message toast, and 1 reports the sender.
                        // Status 2 hands the receiver with the invitation text and count to the
                        // callback, and 3 shows a toast and reports invitedCount when a receiver
                        // is present. Any other status, and a null message, are ignored.
                        when (it.status) {
                            0 -> {
                                ToastUtils.showMessageToast(it.content)
                            }
                            1 -> {
                                it.sender?.let { sender ->
                                    inviteListener?.onInviteReceived(sender)
                                }
                            }
                            2 -> {
                                it.receiver?.let { receiver ->
                                    inviteCallBack?.onInvitation(InvitationInfo(receiver, it.invitations, it.count))
                                }
                            }
                            3 -> {
                                ToastUtils.showToast(it.content)
                                if (it.receiver != null) {
                                    inviteListener?.onStatusChanged(it.invitedCount)
                                }
                            }
                        }
                    }
                }
            }
            // One listener is registered for each message code of the request.
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            for (code in request.types.toIntArray()) {
                // The cast expects the socket to deliver the class passed to subscribe on the next
                // line; a payload of another type would throw here.
                val function: (Any) -> Unit = { callBack.onResult(it as InvitationMessage) }
                SocketManager.subscribe(roomId, code, InvitationMessage::class.java, function)
                callBacks.add(function)
            }
        }
    }

    fun setInviteCallBack(uInviteCallBack: InviteCallBack) {
        inviteCallBack = uInviteCallBack
    }

    fun setInviteListener(uInviteListener: InviteListener) {
        inviteListener = uInviteListener
    }

    fun sendAnchorScanRecord(anchorId: String) {
        val request = RoomManager.sendAction(".addScanRecord") {
            addParam("anchor_id", anchorId)
        }

        // There are two payload paths: a prepared JSON body is sent as it is, and otherwise the
        // body is built from requestParams. In both, the handler method is resolved from
        // requestParams and the room id is taken from the request url.
        if (request.jsonParams != null) {
            val roomId = request.url
            val method = SocketSender.resolveHandler(request.requestParams)
            val action = request.action
            val json = request.jsonParams
            // The response is not used.
            val callBack = object : ResultCallback<ChatMessage> {
                override fun onResult(result: ChatMessage?) {
                }
            }
            if (roomId != null) {
                // The request goes out through the room's sender once code -1000 arrives.
                val sendTask = object : ResultCallback<Int> {
                    override fun onResult(result: Int?) {
                        // If the room has no socket when the code arrives, the safe call sends
                        // nothing.
                        SocketManager.getRoomSocket(roomId)?.sendRequest(method, action, json, ChatMessage::class.java, callBack)
                    }
                }
                // Registers the deferred send; when the request has no url, nothing is subscribed
                // and the record is never sent.
                SocketManager.subscribe(roomId, -1000, Int::class.javaObjectType) { sendTask.onResult(it as Int) }
            }
        } else {
            val roomId = request.url
            val action = request.action
            val params = request.requestParams
            // The response is not used.
            val callBack = object : ResultCallback<ChatMessage> {
                override fun onResult(result: ChatMessage?) {
                }
            }
            val method = SocketSender.resolveHandler(params)
            val json = SocketSender.buildParams(params)
            // Same deferred send as the first branch, with the body built just above from
            // requestParams.
            if (roomId != null) {
                // The request goes out through the room's sender once code -1000 arrives.
                val sendTask = object : ResultCallback<Int> {
                    override fun onResult(result: Int?) {
                        SocketManager.getRoomSocket(roomId)?.sendRequest(method, action, json, ChatMessage::class.java, callBack)
                    }
                }
                SocketManager.subscribe(roomId, -1000, Int::class.javaObjectType) { sendTask.onResult(it as Int) }
            }
        }
    }

    /**
     * Single-slot callback set through setInviteCallBack; it receives the status-2 invitations.
     */
    interface InviteCallBack {
        fun onInvitation(info: InvitationInfo)
    }

    /**
     * onInviteReceived gets the sender of status-1 messages, and onStatusChanged gets the
     * invitedCount of status-3 messages that have a receiver.
     */
    interface InviteListener {
        fun onInviteReceived(memberStatus: MemberStatus)
        fun onStatusChanged(count: Int)
    }

    /**
     * Carries the receiver of a status-2 message together with its invitation text and count.
     */
    class InvitationInfo(
        val anchor: LiveRoomInfo,
        val invitations: String,
        val count: Int
    )
}
