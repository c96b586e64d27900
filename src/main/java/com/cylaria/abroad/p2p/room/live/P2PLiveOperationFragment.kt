/*
 * Hosts the user-side view of a one-to-one video call: it builds a VideoCallManager in onCreate,
 * then in onPrepare wires the anchor header, heartbeat, operation area, gift panel, call
 * presenter, task tips and chat onto the binding, all through registerLive. Player events flow out
 * as page messages via sendToPage, while RoomAction messages arriving in onMessage flow back into
 * the player to toggle camera, microphone or camera direction. onResume2 asks the room socket to
 * refresh user info once a subscription on the request URL fires.
 */
package com.cylaria.abroad.p2p.room.live

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.event.TokenHolder
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.widget.GiftPanelDialog
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.VideoCallManager
import com.cylaria.abroad.p2p.binding.P2pSlideLiveBaseBinding
import com.cylaria.abroad.p2p.room.P2pHeartbeatManager
import com.cylaria.abroad.p2p.room.RoomAction
import com.cylaria.abroad.p2p.room.RoomGiftHandler
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.call.AnchorInfoHolder
import com.cylaria.abroad.p2p.room.call.CallRoomPresenter
import com.cylaria.abroad.p2p.room.call.OperationAreaHelper
import com.cylaria.abroad.p2p.room.call.P2pChatChunk
import com.cylaria.abroad.p2p.room.call.PanelSlideAnimator
import com.cylaria.abroad.p2p.room.call.TaskTipsPresenter

@Route(path = "/p2p/live_operation")
class P2PLiveOperationFragment : P2PBaseFragment<P2pSlideLiveBaseBinding>() {
    /**
     * Guards the first-frame notice so it is posted at most once per fragment instance, whichever
     * of the video-decoded or audio-frame callbacks arrives first.
     */
    private var firstFrame = true
    private var player: VideoCallManager? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_p2p_user_client
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPlayer()
    }

    private fun initPlayer() {
        this.player = VideoCallManager()
        this.player!!.registerPage(object : VideoCallManager.VideoEventListener {
            override fun onUserOffline(uid: Int, reason: Int) {
            }

            override fun onRemoteVideoEnabled(uid: Int, enabled: Boolean) {
            }

            override fun onRemoteVideoDecoded(uid: Int, w: Int, h: Int, elapsed: Int) {
                if (firstFrame) {
                    sendToPage("P2P_MESSAGE_first_frame")
                    firstFrame = false
                }
            }

            override fun onRemoteAudioFrame(totalFrozenTime: Int, frozenRate: Int) {
                if (firstFrame) {
                    sendToPage("P2P_MESSAGE_first_frame")
                    firstFrame = false
                }
            }

            // A null token is dropped; otherwise it is wrapped in TokenHolder and passed on as a
            // page message.
            override fun onTokenWillExpire(token: String?) {
                if (token != null) {
                    sendToPage(TokenHolder(token))
                }
            }
        })
        // The manager is registered only after its listener is attached.
        player?.also { registerLive(it) }
    }

    override fun onPrepare() {
        // Reads the role and the three session intervals before building components; the intervals
        // stay null if no session bean is returned and are passed through as they are.
        val role = getRole()
        val userPollInterval = SessionBean.getSessionBeanOrNew()?.userPollInterval
        val anchorPollInterval = SessionBean.getSessionBeanOrNew()?.anchorPollInterval
        val heartbeatResponseTimeout = SessionBean.getSessionBeanOrNew()?.heartbeatResponseTimeout
        // Fetched once and shared, so every component below sees the same room info and roomId.
        val anchorInfo = getLiveRoomInfo()
        registerLive(AnchorInfoHolder(binding.anchorInfo, anchorInfo, role))

        registerLive(
            P2pHeartbeatManager(
                binding.anchorInfo.time,
                userPollInterval,
                anchorPollInterval,
                heartbeatResponseTimeout,
                false
            )
        )

        registerLive(OperationAreaHelper.getOperationArea(binding.slide, anchorInfo.roomId, role))
        registerLive(
            PanelSlideAnimator(binding.slide.giftContainerParent,binding.slide.chatArea,binding.slide.taskTips)
        )
        val create = GiftPanelDialog(anchorInfo, RoomGiftHandler("3478134",anchorInfo))
        registerLive(create)
        // The dialog's root view is placed in the slide's gift container, while the dialog itself
        // is registered like the other components.
        binding.slide.giftContainer.addView(create.rootView)
        registerLive(
            CallRoomPresenter(
                childFragmentManager,
                role,
                anchorInfo.roomId,
                false
            )
        )
        registerLive(TaskTipsPresenter(role, false))
        registerLive(P2pChatChunk(binding.slide, anchorInfo))
    }

    override fun onResume2() {
        // Both branches send the same refresh request and differ only in how params are obtained:
        // the JSON branch passes request.jsonParams as is, the other builds them from
        // requestParams with SocketSender.buildParams.
        val request = RoomManager.sendAction(".refreshUserinfo") { }
        // In both cases the request is sent through the room socket once the subscription fires
        if (request.jsonParams != null) {
            val url = request.url
            val jsonData = SocketSender.resolveHandler(request.requestParams)
            val action = request.action
            val params = request.jsonParams
            // Replies are ignored, because the callback body is empty.
            val callback = object : ResultCallback<ChatMessage> {
                override fun onResult(chatMessage: ChatMessage) {
                }
            }
            // With a null URL nothing is subscribed and no request is sent.
            if (url != null) {
                // The value delivered by the subscription is not used; it only triggers the send,
                // and a null from getRoomSocket skips it.
                val sender = object : ResultCallback<Int?> {
                    override fun onResult(result: Int?) {
                        SocketManager.getRoomSocket(url)?.sendRequest(
                            jsonData,
                            action,
                            params,
                            ChatMessage::class.java, callback
                        )
                    }
                }
                // The untyped result is cast to Int before reaching sender, so a value of another
                // type would throw ClassCastException.
                SocketManager.subscribeOnce(
                    url,
                    -1000,
                    Int::class.javaObjectType
                ) { sender.onResult(it as Int) }
            }
        } else {
            val url = request.url
            val action = request.action
            val requestParams = request.requestParams
            val callback = object : ResultCallback<ChatMessage> {
                override fun onResult(chatMessage: ChatMessage) {
                }
            }
            // Unlike the other branch, both jsonData and params are derived here from
            // requestParams.
            val jsonData = SocketSender.resolveHandler(requestParams)
            val params = SocketSender.buildParams(requestParams)
            if (url != null) {
                val sender = object : ResultCallback<Int?> {
                    override fun onResult(result: Int?) {
                        SocketManager.getRoomSocket(url)?.sendRequest(
                            jsonData,
                            action,
                            params,
                            ChatMessage::class.java, callback
                        )
                    }
                }
                SocketManager.subscribeOnce(
                    url,
                    -1000,
                    Int::class.javaObjectType
                ) { sender.onResult(it as Int) }
            }
        }
    }

    private fun handleActionMessage(roomAction: RoomAction) {
        // Nonzero state means on and zero means off, for both camera and voice; unknown action
        // names are ignored.
        when (roomAction.actionName) {
            "P2P_MESSAGE_ACTION_camera_state" -> if (roomAction.state != 0) {
                // Turning the camera on enables local video before showing the small view; turning
                // it off hides the view first, then disables video.
                player?.setLocalVideoEnabled(true)
                sendToPage("P2P_MESSAGE_show_small_view")
            } else {
                sendToPage("P2P_MESSAGE_hidden_small_view")
                player?.setLocalVideoEnabled(false)
            }

            "P2P_MESSAGE_ACTION_voice_state" -> if (roomAction.state != 0) {
                player?.setLocalAudioEnabled(true)
            } else {
                player?.setLocalAudioEnabled(false)
            }

            "P2P_MESSAGE_ACTION_switch_camera_state" -> player?.switchCamera()

            else -> {
            }
        }
    }

    /**
     * RoomAction messages are handled here and reported as consumed by returning true; any other
     * message goes to the superclass handler.
     */
    override fun onMessage(msg: Any): Boolean {
        if (msg is RoomAction) {
            handleActionMessage(msg)
            return true
        }
        return super.onMessage(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
