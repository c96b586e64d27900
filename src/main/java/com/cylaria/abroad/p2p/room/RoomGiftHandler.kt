/*
 * Sends gifts in a one-to-one call room over the room socket. As a DefaultGiftPanelCallback it
 * supplies the room id, a handler name and fixed excluded ids, and overrides sendGift. sendGift
 * first checks the call state in RoomState and the room recipient. It then builds an action
 * request through RoomManager.sendAction and sends it from inside a SocketManager.subscribeOnce
 * callback. Finally it posts the gift event without waiting for any reply.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.CountedGift
import com.cylaria.abroad.component.model.GiftInfo
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.widget.DefaultGiftPanelCallback
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R

class RoomGiftHandler(private val roomId: String, room: LiveRoomInfo?) : DefaultGiftPanelCallback(room) {

    override fun getRoomId() = roomId

    override fun getHandler(): String = "one.oneHandler"

    override fun getExcludedIds(): List<Int> = arrayListOf(16, 64)

    override fun sendGift(giftBean: GiftInfo) {
        // Both the call session and the call config must be set; otherwise the user gets a toast
        // and nothing is sent or posted.
        if (RoomState.callSession == null || RoomState.callConfig == null) {
            ToastUtils.showToast(ResUtils.getString(R.string.weijietongbunengsongliwu))
            return
        }

        // The recipient id comes from the room passed to the base class, so a null room ends the
        // send silently, with no toast.
        val anchor = room ?: return
        // For FaceU gifts the canSendFaceU result decides; a false result ends the send here.
        if (isFaceUGift(giftBean) && !canSendFaceU()) return

        // CountedGift instances use the .sendBackpackGift action and every other gift uses
        // .sendGiftV2; the block that follows fills the request parameters.
        val sendGiftRequest = RoomManager.sendAction(
            if (giftBean is CountedGift) {
                ".sendBackpackGift"
            } else {
                ".sendGiftV2"
            },
        ) {
            addParam("gift_id", giftBean.giftId)
            addParam("acount", giftBean.state)
            val user = UserManager.getCurrentUser()
            addParam("session_id", user.session)
            addParam("chat_type", RoomState.callDuration)
            addParam("touid", anchor.id)
        }

        // There are two send paths. When jsonParams is set it is sent as-is. Otherwise the params
        // are built from requestParams by SocketSender.buildParams. Both paths resolve the handler
        // from requestParams.
        val requestParams = sendGiftRequest.jsonParams
        if (requestParams != null) {
            val url = sendGiftRequest.url
            val handler = SocketSender.resolveHandler(sendGiftRequest.requestParams)
            val action = sendGiftRequest.action
            // The callback ignores its result, so this method never reacts to success or failure
            // of the send.
            val callback = object : ResultCallback<GiftMessage> {
                override fun onResult(data: GiftMessage?) {
                    // The send result is not used
                }
            }
            if (url != null) {
                // The send is deferred into the subscribeOnce callback for this url with the code
                // -1000, rather than made right away. A null url means no request is sent.
                SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                    // The socket is looked up only when the callback runs; if none exists for the
                    // url the send is skipped without notice.
                    val roomSocket = SocketManager.getRoomSocket(url)
                    roomSocket?.sendRequest(
                        handler,
                        action,
                        requestParams,
                        GiftMessage::class.java,
                        callback,
                    )
                }
            }
        } else {
            val url = sendGiftRequest.url
            val action = sendGiftRequest.action
            val callback = object : ResultCallback<GiftMessage> {
                override fun onResult(data: GiftMessage?) {
                    // The send result is not used
                }
            }
            val handler = SocketSender.resolveHandler(sendGiftRequest.requestParams)
            val params = SocketSender.buildParams(sendGiftRequest.requestParams)
            if (url != null) {
                SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                    SocketManager
                        .getRoomSocket(url)
                        ?.sendRequest(
                            handler,
                            action,
                            params,
                            GiftMessage::class.java,
                            callback,
                        )
                }
            }
        }

        // This runs as soon as the send is scheduled, before and regardless of any socket reply.
        postGiftEvent(giftBean)
    }
}
