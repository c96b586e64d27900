/*
 * Runs one side of a one-to-one call room, either the anchor or the calling user, as chosen by
 * anchorClient. setToken subscribes to the room channel's socket commands, maps each status code
 * to changes in the local call flags, dialogs, chat posts and page messages, and then starts the
 * call. onMessage handles page messages such as exit, start, stop, video playback and token
 * renewal. Every way out of a call goes through stopCall, which either reports the call result to
 * RoomManager or finishes the page at once. The ordering depends on the flags connected,
 * callRequested and anchorAnswered.
 */
package com.cylaria.abroad.p2p.room.call

import android.app.Activity
import android.support.v4.app.FragmentManager
import android.view.View
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.event.CallSession
import com.cylaria.abroad.component.event.CallTypeHolder
import com.cylaria.abroad.component.event.CameraConfig
import com.cylaria.abroad.component.event.CredentialReason
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.event.TokenHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ResultCallbacks
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.room.P2pMessage
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.RoomMessageData
import com.cylaria.abroad.p2p.room.RoomState
import com.cylaria.abroad.p2p.room.TokenResponse
import com.cylaria.abroad.p2p.room.UploadConfig
import com.cylaria.abroad.p2p.room.dialog.P2pCallIncomeDialog
import com.cylaria.abroad.p2p.room.dialog.P2pCallRequestDialog
import com.cylaria.abroad.p2p.room.dialog.P2pTopUpTipsDialog
import com.welraro.sdk.device.Credentials
import com.google.gson.reflect.TypeToken

/**
 * Call room presenter: reacts to the room's socket commands and page messages
 * and drives the call dialogs.
 */
class CallRoomPresenter(
    private val fragmentManager: FragmentManager,
    val roomType: Int,
    private val roomId: String,
    private val anchorClient: Boolean
) : BasePage() {

    /**
     * One instance serves the exit confirmation, the notice dialog and the error dialog, so each
     * use sets its own title, listeners and cancel-button visibility; it cannot be cancelled by
     * touch or back.
     */
    private val loadingDialog: Lazy<WarningDialog> = lazy {
        WarningDialog().apply { setCancelable(false) }
    }
    /**
     * Each dialog is lazy, so it is created only when first shown or filled; dismiss paths check
     * isInitialized first so that closing never creates an unused dialog.
     */
    private val infoDialog: Lazy<P2pTopUpTipsDialog> = lazy { P2pTopUpTipsDialog() }
    private val callDialog: Lazy<P2pCallRequestDialog> = lazy { P2pCallRequestDialog() }
    private val callRecord: Lazy<P2pCallIncomeDialog> = lazy { P2pCallIncomeDialog() }

    /**
     * Set true only by status 1 and set false by statuses -1, 3, 4, 6 and 7 and by the heartbeat
     * timeout; on the user side stopCall reads it to decide whether there is a live call to
     * report.
     */
    private var connected = false
    /**
     * Set by requestCall and by status 4, and cleared by the filter in the status handler; while
     * true, the user side reports through endConnect instead of leaving directly.
     */
    var callRequested = false
        private set
    /**
     * Set only by status 1 and never cleared here, so once any call has connected, finishCall
     * opens the settlement or evaluation page.
     */
    private var needEvaluate = false
    /**
     * Makes the user-side welcome message from status 1 post at most once for this presenter, even
     * if status 1 arrives again.
     */
    private var callStarted = false
    /**
     * Filled from the ending call's income on status 3 for the user side, with "" when income is
     * missing; it is passed to the evaluation page as "cost".
     */
    private var cost = "0"
    private var callDuration = 0L
    /**
     * Set by status 8 and cleared by status 6; on the anchor side, stopCall reports the result
     * only after this is true.
     */
    private var anchorAnswered = false

    /**
     * Subscribes both handlers before startCall so that replies to the call request or online
     * notice are not missed; with a null channelId nothing is subscribed, but the call is still
     * started.
     */
    override fun setToken(token: String) {
        super.setToken(token)
        // Command -900 only asks a user whose request is still pending to show the recall dialog;
        // anchors ignore it.
        RoomManager.channelId?.let { channelId ->
            SocketManager.subscribe(channelId, -900, ResultCallback<Int> {
                if (!anchorClient && callRequested) {
                    sendMessage2("P2P_MESSAGE_show_recall_dialog")
                }
            })
        }
        RoomManager.channelId?.let { channelId ->
            SocketManager.subscribe(channelId, 82, ResultCallback<RoomMessageData> {
                // Only a command that answers or ends the request clears it; heartbeats, chat text
                // and notices leave a pending request pending.
                if (it.status in intArrayOf(-1, 0, 1, 2, 3, 6, 7, 8)) callRequested = false
                // Status codes not listed here are ignored.
                when (it.status) {
                    -1 -> {
                        connected = false
                        ToastUtils.showStringToast(it.content)
                        if (anchorClient) {
                            // Closes a visible incoming-request dialog before the cancel notice is
                            // posted as chat and shown in the message dialog; the same fallback
                            // text is used for both.
                            callDialog.takeIf { dialog -> dialog.isInitialized() }
                                ?.takeIf { dialog -> dialog.value.isViewAdded() }
                                ?.value
                                ?.dismiss()
                            val sender = it.sender
                            val message = ChatMessage()
                            message.msgContent = (
                                it.content
                                    ?: ResUtils.getString(R.string.yonghuquxiaolianxian)
                            )
                            ChatMessageManager.postRoomMessage(sender, roomId, message)
                            showMessageDialog(
                                it.content
                                    ?: ResUtils.getString(R.string.yonghuquxiaolianxian)
                            )
                        } else {
                            // On the user side a cancelled connection just ends the call, and
                            // stopCall picks finish or report from the flags.
                            stopCall()
                        }
                    }

                    11 -> sendMessage2("P2P_MESSAGE_heartbeat_response")

                    // Screenshot upload credentials are requested only on the anchor side and only
                    // when the command carries screenShotData.
                    10 -> {
                        if (anchorClient) {
                            it.screenShotData?.let {
                                uploadToken(it)
                            }
                        }
                    }

                    // Records that the anchor has answered; stopCall on the anchor side depends on
                    // this.
                    8 -> {
                        ToastUtils.showStringToast(it.content)
                        sendMessage2("P2P_MESSAGE_call_response")
                        sendMessage2("P2P_MESSAGE_online_success")
                        ChatMessageManager.postWelcomeMessage()
                        anchorAnswered = true
                    }

                    12 -> {
                        val sender = it.sender
                        val text = it.content
                        if (!text.isNullOrEmpty()) {
                            val message = ChatMessage()
                            message.msgContent = (text)
                            ChatMessageManager.postRoomMessage(sender, roomId, message)
                        }
                    }

                    // After a rejection, the user sees an error dialog whose buttons end the call,
                    // or the call ends at once if content is null; the anchor only gets a toast.
                    0 -> {
                        callDialog.takeIf { dialog -> dialog.isInitialized() }
                            ?.takeIf { dialog -> dialog.value.isViewAdded() }
                            ?.value
                            ?.dismiss()
                        sendMessage2("P2P_MESSAGE_call_response")
                        if (!anchorClient) {
                            showErrorDialog(it.content)
                        } else {
                            ToastUtils.showStringToast("")
                        }
                    }

                    // Connection established: marks the call live and closes any pending request
                    // dialog before telling the page about the mode and starting playback.
                    1 -> {
                        if (anchorClient) {
                            postEvent(TextMessage("蜜友正在连接中~"))
                        }
                        connected = true
                        needEvaluate = true
                        callDialog.takeIf { dialog -> dialog.isInitialized() }
                            ?.takeIf { dialog -> dialog.value.isViewAdded() }
                            ?.value
                            ?.dismiss()
                        val sender = it.sender
                        val callee = it.receiver
                        // RoomState.callDuration takes the chatType; resolveCallType later prefers
                        // it to roomType, and chatType 2 selects video mode, any other value voice
                        // mode.
                        RoomState.callDuration = it.chatType
                        RoomState.setCallState(sender, callee)
                        sendMessage2(
                            if (it.chatType == 2) "P2P_MESSAGE_video_mode" else "P2P_MESSAGE_voice_mode"
                        )
                        sendMessage2("P2P_MESSAGE_playVideo")
                        sendMessage2("P2P_MESSAGE_call_response")
                        sendMessage2(
                            P2pMessage(
                                RoomState.callDuration,
                                sender?.id,
                                callee?.id,
                                0
                            )
                        )
                        // Only the user side posts the welcome message here; the anchor side posts
                        // it on status 8.
                        if (!anchorClient && !callStarted) {
                            ChatMessageManager.postWelcomeMessage()
                            callStarted = true
                        }
                        val content = it.content
                        if (!content.isNullOrEmpty()) {
                            val message = ChatMessage()
                            message.msgContent = (content)
                            ChatMessageManager.postRoomMessage(sender, roomId, message)
                        }
                    }

                    // The call has ended: both sides mark it disconnected and post the room type
                    // so the page can reset.
                    3 -> {
                        connected = false
                        postEvent(CallTypeHolder(roomType))
                        ToastUtils.showToast(it.content)
                        if (anchorClient) {
                            val sender = it.sender
                            // The request dialog is closed only when it belongs to the same caller
                            // whose call ended, so a newer request from another caller stays open.
                            if (callDialog.isInitialized() &&
                                callDialog.value.isViewAdded() &&
                                sender?.id == callDialog.value.callerId
                            ) {
                                callDialog.value.dismiss()
                            }
                            // Fills the income record dialog with the ending call's mode, income,
                            // caller and duration, which defaults to 0; the anchor stays in the
                            // room and RoomState is reset for the next call.
                            callRecord.value.setData(
                                RoomState.callDuration,
                                it.liveData?.income,
                                sender,
                                it.liveData?.duration ?: 0
                            )
                            val message = ChatMessage()
                            message.msgContent = (
                                it.content
                                    ?: ResUtils.getString(R.string.yonghujieshutonghua)
                            )
                            ChatMessageManager.postRoomMessage(sender, roomId, message)
                            sendMessage2("P2P_MESSAGE_user_exit_room_success")
                            sendMessage2(P2pMessage(status = 2))
                            if (roomType == 2) {
                                sendMessage2("P2P_MESSAGE_video_mode")
                            }
                            RoomState.resetCall()
                        } else {
                            // Saved before stopCall so that finishCall can pass them to the
                            // evaluation page. For example, income "12" and duration 90 give cost
                            // "12" and duration 90L.
                            cost = it.liveData?.income ?: ""
                            callDuration = it.liveData?.duration?.toLong() ?: 0L
                            sendMessage2(P2pMessage(status = 1))
                            stopCall()
                        }
                    }

                    5 -> {
                        showMessageDialog(
                            it.content
                                ?: ResUtils.getString(R.string.yonghulianxianzhongbunengtuichumiliaoo_)
                        )
                    }

                    // A new call request; only the anchor refreshes the request dialog with the
                    // new caller's type, room and sender.
                    4 -> {
                        callRequested = true
                        connected = false
                        if (anchorClient) {
                            // Any dialog still showing an older request is closed first, because
                            // setData below reuses the same instance.
                            callDialog.takeIf { dialog -> dialog.isInitialized() }
                                ?.takeIf { dialog -> dialog.value.isViewAdded() }
                                ?.value
                                ?.dismiss()
                            callDialog.value.setData(it.chatType, roomId, it.sender)
                            sendMessage2("P2P_MESSAGE_call_request_coming")
                        }
                        ToastUtils.showStringToast(it.content)
                    }

                    7 -> {
                        postEvent(CallTypeHolder(roomType))
                        connected = false
                        sendMessage2("P2P_MESSAGE_call_response")
                        showErrorDialog(it.content)
                    }

                    // Forced end: clearing anchorAnswered makes stopCall on the anchor side finish
                    // directly instead of reporting.
                    6 -> {
                        connected = false
                        anchorAnswered = false
                        ToastUtils.showToast(it.content)
                        sendMessage2(P2pMessage(status = 1))
                        stopCall()
                    }

                    // Same as status 12, except that whitespace-only text is dropped here; for
                    // example, "  " is posted by status 12 but not by status 9.
                    9 -> {
                        val sender = it.sender
                        val text = it.content
                        if (!text.isNullOrBlank()) {
                            val message = ChatMessage()
                            message.msgContent = (text)
                            ChatMessageManager.postRoomMessage(sender, roomId, message)
                        }
                    }

                    // Shows the top-up tip dialog with the server text, or the fallback resource
                    // string when the text is null.
                    2 -> {
                        infoDialog.value
                            .setContent(
                                it.content ?: ResUtils.getString(R.string.yuebuzu)
                            )
                            .showInCurrentActivity()
                    }
                }
            })
        }
        startCall()
    }

    /**
     * Fetches upload credentials for an anchor screenshot and posts them, together with the time
     * range and reason from config, as a CredentialReason event.
     */
    private fun uploadToken(config: UploadConfig) {
        val request = attachContext(
            newAlternateRequest("/app/video/upload_token.php") {

            },
            context
        )

        request.execute { success, response, exception ->
            reportResult(response, exception)
            if (success) {
                // A null parse result is replaced by an empty DataResponse, so a missing body is
                // handled like a failed result.
                val parsed = GsonUtils.fromJson4<DataResponse<Credentials>>(response, object : TypeToken<DataResponse<Credentials>>() {}.type) ?: DataResponse()
                if (parsed.resultState) {
                    parsed.data?.let {
                        // Builds a new Credentials from the three returned keys instead of passing
                        // the parsed object on.
                        val credentials = Credentials(
                            it.key1,
                            it.key2,
                            it.key3
                        )
                        postEvent(
                            CredentialReason(
                                credentials,
                                config.startTime,
                                config.endTime,
                                config.reason ?: ""
                            )
                        )
                    }
                } else {
                    ToastUtils.showMessageToast(parsed.description)
                }
            } else {
                // A transport failure goes to the request's error callback; successCallback below
                // is invoked after either branch, including this one.
                request.errorCallback?.invoke(exception)
            }
            request.successCallback?.invoke()
        }
    }

    /**
     * The anchor side starts by joining its room with the current queue size and room type, then
     * tells the page it is online.
     */
    private fun notifyOnline() {
        RoomManager.joinRoom(roomId, RoomState.queueSize, roomType)
        sendMessage2("P2P_MESSAGE_call_online")
    }

    /**
     * Handles page messages and always hands each one to the superclass as well, returning its
     * result.
     */
    override fun onMessage(message: Any): Boolean {
        when {
            message == "P2P_MESSAGE_heartbeat_response_timeout" -> {
                postEvent(CallTypeHolder(roomType))
                connected = false
                sendMessage2("P2P_MESSAGE_call_response")
                showErrorDialog("网络异常, 连接中断!")
            }
            message == "P2P_MESSAGE_user_exit_room" -> showExitConfirm()
            message == "P2P_MESSAGE_start_call" -> startCall()
            message == "P2P_MESSAGE_stop_call" -> stopCall()
            message == "P2P_MESSAGE_playVideo" -> {
                // Only a user in a video room sends the camera setting, which is the inverse of
                // RoomState.muted.
                if (!anchorClient && roomType == 2) {
                    postEvent(CameraConfig(!RoomState.muted))
                }
                // No old token is passed here; the fresh token is combined with room, user and
                // call mode into a CallSession for playback.
                fetchToken(roomId, null) {
                    val session = CallSession(
                        it,
                        roomId,
                        UserManager.getUserId(),
                        RoomState.callDuration
                    )
                    postEvent(session)
                }
            }
            // Token renewal sends the old token and answers with a new TokenHolder carrying the
            // fresh one.
            message is TokenHolder -> {
                fetchToken(roomId, message.token) {
                    postEvent(TokenHolder(it))
                }
            }
        }
        return super.onMessage(message)
    }

    /**
     * The user side sends a call request and the anchor side announces itself online; this runs
     * from setToken and from the start-call message.
     */
    private fun startCall() {
        if (!anchorClient) {
            requestCall()
        } else {
            notifyOnline()
        }
    }

    /**
     * callback receives only a non-empty token; an empty token shows a toast and the callback is
     * skipped.
     */
    private fun fetchToken(roomId: String, oldToken: String?, callback: (String) -> Unit) {
        val request = newRequest("/api/get_token.php") {
            addParam("anchor_id", roomId)
            addParam("old_token", oldToken)
        }

        val handler = ResultCallbacks<TokenResponse>().apply {
            onSuccess = {
                if (it.token.isNullOrEmpty()) {
                    ToastUtils.showMessageToast("token is empty, renew failed")
                } else {
                    callback(it.token!!)
                }
            }
        }

        request.execute { success, response, exception ->
            reportResult(response, exception)
            if (success) {
                // A result with resultState false shows its description and passes it to onError;
                // a transport failure passes the exception message instead.
                val parsed = GsonUtils.fromJson5(response, TokenResponse::class.java)
                if (parsed.resultState) {
                    handler.onSuccess?.invoke(parsed)
                } else {
                    ToastUtils.showMessageToast(parsed.description)
                    handler.onError?.invoke(parsed.description)
                }
            } else {
                handler.onError?.invoke(exception?.message)
            }
            handler.onComplete?.invoke()
        }
    }

    /**
     * callRequested is set before the request goes out so that a stop during the request is
     * reported through endConnect; applyConnect runs only after enterRoom calls back.
     */
    private fun requestCall() {
        callRequested = true
        RoomManager.enterRoom(roomId) {
            RoomManager.applyConnect(roomType, roomId)
        }
        sendMessage2("P2P_MESSAGE_call_request")
    }

    /**
     * Asks the server to end the call: the anchor uses closeChat with the session and config ids,
     * or "" when they are null, and the user uses endConnect with its own id and the room id.
     */
    private fun reportCallResult() {
        if (anchorClient) {
            RoomManager.closeChat(
                resolveCallType(),
                RoomState.callSession?.id ?: "",
                RoomState.callConfig?.id ?: ""
            )
        } else {
            RoomManager.endConnect(
                resolveCallType(),
                UserManager.getUserId(),
                roomId
            )
        }
    }

    /**
     * Uses the mode from status 1 when one has been set. For example, roomType 2 with callDuration
     * 0 gives 2, while callDuration 1 gives 1.
     */
    private fun resolveCallType(): Int {
        return if (RoomState.callDuration == 0) roomType else RoomState.callDuration
    }

    /**
     * The only form of the shared dialog that shows the cancel button; confirming ends the call.
     */
    private fun showExitConfirm() {
        loadingDialog.value
            .setTitle(ResUtils.getString(R.string.xitongtongzhi))
            .setContent(ResUtils.getString(R.string.quedingtuichumiliaoliaotianshi))
            .setConfirmText(ResUtils.getString(R.string.queding))
            .setConfirmListener {
                stopCall()
            }
            .runWhenViewReady {
                loadingDialog.value.cancelTextView?.visibility = View.VISIBLE
            }
            .showInCurrentActivity()
    }

    /**
     * Informational only: confirming just closes the dialog, and the cancel button is hidden
     * because a previous use may have shown it.
     */
    private fun showMessageDialog(text: String) {
        loadingDialog.value
            .setTitle(ResUtils.getString(R.string.xitongtongzhi))
            .setContent(text)
            .setConfirmText(ResUtils.getString(R.string.queding))
            .setConfirmListener {
                loadingDialog.value.dismiss()
            }
            .runWhenViewReady {
                loadingDialog.value.cancelTextView?.visibility = View.GONE
            }
            .showInCurrentActivity()
    }

    /**
     * A null text ends the call without a dialog; otherwise both cancel and confirm end it, and
     * the dialog is shown through fragmentManager rather than in the current activity.
     */
    private fun showErrorDialog(text: String?) {
        if (text == null) {
            stopCall()
        } else {
            loadingDialog.value
                .setTitle(ResUtils.getString(R.string.xitongtongzhi))
                .setContent(text)
                .setCancelListener {
                    stopCall()
                }
                .setConfirmText(ResUtils.getString(R.string.queding))
                .setConfirmListener {
                    stopCall()
                }
                .runWhenViewReady {
                    loadingDialog.value.cancelTextView?.visibility = View.GONE
                }
                .showDialog(fragmentManager)
        }
    }

    /**
     * Picks between reporting the result and leaving at once. A user with a pending request on a
     * connected socket reports; after status 3 or 6 has cleared callRequested and connected, the
     * same user finishes directly.
     */
    private fun stopCall() {
        if (anchorClient) {
            if (!anchorAnswered) {
                finishCall()
            } else if (RoomManager.isConnected()) {
                reportCallResult()
            } else {
                finishCall()
            }
        } else if (callRequested && RoomManager.isConnected()) {
            reportCallResult()
        } else if (!connected) {
            finishCall()
        } else if (RoomManager.isConnected()) {
            reportCallResult()
        } else {
            finishCall()
        }
    }

    /**
     * The settlement or evaluation page opens only when a call connected at some point; the room
     * is always left, and the page is finished when the context is an Activity.
     */
    private fun finishCall() {
        if (needEvaluate) {
            if (anchorClient) {
                RoomNavigator.buildRoute("/p2p/anchor_settlement")
                    .navigation(context)
            } else {
                RoomNavigator
                    .buildRoute("/p2p/evaluate")
                    .withString("cost", cost)
                    .withLong("duration", callDuration)
                    .withString("anchorId", RoomState.callConfig?.id)
                    .withString("anchorName", RoomState.callConfig?.nickName)
                    .navigation(context)
            }
        }
        RoomManager.leaveCurrentRoom()
        (context as? Activity)?.finish()
    }

}
