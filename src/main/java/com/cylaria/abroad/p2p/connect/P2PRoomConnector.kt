/*
 * Keeps a client attached to one room socket and drives reconnection. setToken wires it up:
 * socket-code subscriptions feed ReconnectRunnable, a self-rescheduling runnable probes the room's
 * live status, and MSG_REFRESH_ROOM messages on a main-looper handler call enterRoom. Retry count,
 * the reconnect dialog and the destroyed flag are shared by these paths. After destroy, queued
 * handler work is removed, and enterRoom and ReconnectRunnable return early.
 */
package com.cylaria.abroad.p2p.connect

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cylaria.abroad.component.model.LiveStatus
import com.cylaria.abroad.component.event.BooleanFlag
import com.cylaria.abroad.component.event.CallStateMarker
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager2
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.live.R
import com.cylaria.abroad.p2p.room.P2PLiveActivity
import com.cylaria.abroad.p2p.room.RoomState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class P2PRoomConnector(
    private val roomId: String,
    private val gameId: String,
    val handlerName: String?,
    val heartBeatTime: Int,
    private val enterAction: String?
) : DataBindingHolder<android.databinding.ViewDataBinding>() {

    companion object {
        /**
         * Message what for a refresh; msg.obj carries the Boolean force flag passed to enterRoom.
         */
        private const val MSG_REFRESH_ROOM = 100
        /**
         * Number of -1200 codes in a row before the reconnect dialog may appear.
         */
        private const val MAX_RETRY = 2
    }

    /**
     * Counts consecutive -1200 codes; it is clamped to maxRetryCount and reset to 0 on any other
     * code or when the dialog is dismissed.
     */
    private var retryCount = 0
    private var reconnectDialog: AlertDialog? = null
    private var destroyed = false

    /**
     * The weak reference lets a pending message outlive the connector without keeping it
     * reachable; such a message is then ignored.
     */
    private val connectorHandler: ConnectorHandler = ConnectorHandler(WeakReference(this))
    /**
     * Set only when the retry path opens the dialog.
     */
    private var lastReconnectTime = 0L
    private val maxRetryCount = MAX_RETRY

    // Whether the top activity is the live room and a call is in progress
    private val isInLiveActivity: Boolean
        get() = ActivityStack.topActivity is P2PLiveActivity &&
                RoomState.inCall

    override fun getContext2(): Context? {
        // Null when no activity is on the stack, in which case no dialog can be built.
        return ActivityStack.topActivity as Context?
    }

    /**
     * Every way of closing the dialog runs the dismiss listener. It resets the count, sends an
     * unforced refresh and clears the field so showDialog can build a new dialog.
     */
    private fun createDialog(): AlertDialog? {
        val ctx = getContext2() ?: return null
        return AlertDialog.Builder(ctx, R.style.AlertDialogTheme)
            .setMessage(R.string.wangluoyiduankai_shifouchonglian)
            .setNeutralButton(R.string.quxiao, CancelClickListener)
            .setNegativeButton(R.string.queding, ConfirmClickListener)
            .setOnCancelListener(DialogCancelListener)
            .setOnDismissListener(DialogInterface.OnDismissListener {
                resetRetryCount()
                reconnectDialog = null
            })
            .create()
    }

    private fun resetRetryCount() {
        retryCount = 0
        sendRefreshMessage(false, 0)
    }

    /**
     * A zero or negative delay replaces any pending refresh and sends at once. A positive delay is
     * queued only if no refresh is pending, so repeated -1200 codes share one delayed refresh, and
     * its time and flag are kept. Example: -1200 codes at 0 s and 2 s give a single refresh at 5
     * s.
     */
    private fun sendRefreshMessage(b: Boolean, delay: Long) {
        if (delay <= 0) {
            connectorHandler.removeMessages(MSG_REFRESH_ROOM)
            connectorHandler.sendMessage(connectorHandler.obtainMessage(MSG_REFRESH_ROOM, b))
        } else if (connectorHandler.hasMessages(MSG_REFRESH_ROOM).not()) {
            connectorHandler.sendMessageDelayed(
                connectorHandler.obtainMessage(MSG_REFRESH_ROOM, b),
                delay
            )
        }
    }

    override fun setToken(token: String) {
        // super.setToken runs first, then the event bus, subscriptions, heartbeat and a forced
        // enter, which always calls connectRoom.
        super.setToken(token)
        registerEventBus()

        val roomCallBack = object : ResultCallback<Int?> {
            override fun onResult(it: Int?) {
                val website = getRoomInfo()
                registerPage(website as PageLifecycle)
            }
        }
        // Each subscribed wrapper is also collected in the list it was given.
        val roomCallBacks = CopyOnWriteArrayList<Any>()
        // On code -900 the room socket (a SocketManager2, a PageLifecycle through BasePage) is
        // registered as a page lifecycle.
        for (code in intArrayOf(-900)) {
            val function = RoomStateCallback(roomCallBack, roomId, roomCallBacks)
            SocketManager.subscribe(roomId, code, Int::class.javaObjectType, function)
            roomCallBacks.add(function)
        }

        val retryCallBack = object : ResultCallback<Int?> {
            override fun onResult(it: Int?) {
                // A null code becomes 0 and so takes the non -1200 branch, which dismisses the
                // dialog and resets the count.
                val reconnectTask = ReconnectRunnable(it ?: 0)
                // Posting moves retry and dialog handling onto the main looper.
                connectorHandler.post(reconnectTask)
            }
        }
        val retryCallBacks = CopyOnWriteArrayList<Any>()
        for (code in intArrayOf(-1200, -1000)) {
            val function = RoomRetryCallback(retryCallBack, roomId, retryCallBacks)
            SocketManager.subscribe(roomId, code, Int::class.javaObjectType, function)
            retryCallBacks.add(function)
        }

        // Runs once now, then reschedules itself.
        connectorHandler.post(heartBeatRunnable)
        sendRefreshMessage(true, 0)
    }

    override fun onProgress(progressing: Boolean, progress: Int) {
        super.onProgress(progressing, progress)
        if (progressing) {
            // Only the start of progress forces a re-enter; progressing false does nothing extra.
            sendRefreshMessage(true, 0)
        }
    }

    /**
     * Falls back to a new SocketManager2 when the manager has none, so callers never get null.
     */
    fun getRoomInfo(): SocketManager2 {
        // When roomId has no socket, a fresh, unregistered SocketManager2 is returned on each
        // call.
        return SocketManager.getRoomSocket(roomId) ?: SocketManager2()
    }

    private val heartBeatRunnable = object : Runnable {
        override fun run() {
            val params = RequestParams.factory.create()
            // Without a handlerName the params keep their factory default handler.
            handlerName?.let {
                params.setHandler(it)
            }

            val targetCallBack = HeartbeatCallback<Any>(
                roomId = roomId,
                handler = SocketSender.resolveHandler(params),
                tag = ".heartbeat",
                params = SocketSender.buildParams(params),
                callBack = object : ResultCallback<LiveStatus> {
                    override fun onResult(it: LiveStatus) {
                        if (it.isLive.not()) {
                            reconnectRoom()
                        }
                    }
                }
            )

            // The request is only sent when the next -1000 code arrives, and each tick adds one
            // such one-shot subscription. A reply with isLive false calls reconnectRoom.
            SocketManager.subscribeOnce(
                roomId,
                -1000,
                Int::class.javaObjectType,
                CallbackInvoker(targetCallBack)
            )

            // Example: heartBeatTime 15 reposts after 15000 ms.
            connectorHandler.postDelayed(this, (heartBeatTime * 1000).toLong())
        }
    }

    inner class ReconnectRunnable(private val messageCode: Int) : Runnable {
        override fun run() {
            if (this@P2PRoomConnector.destroyed) return

            // Example with MAX_RETRY 2: the first -1200 gives count 1 and a refresh in 5 s. The
            // second gives count 2 and shows the dialog if the live room is on top and in a call.
            // Otherwise it schedules another refresh and the count keeps rising.
            if (messageCode == -1200) {
                retryCount++

                if (retryCount >= maxRetryCount && isInLiveActivity) {
                    if (retryCount > maxRetryCount) {
                        retryCount = maxRetryCount
                    }
                    val timeMillis = System.currentTimeMillis()
                    if (!isDialogShowing()) {
                        lastReconnectTime = timeMillis
                        showDialog()
                    }
                } else {
                    sendRefreshMessage(false, 5000)
                }
            } else {
                // Dismissing a shown dialog also fires its dismiss listener, which sends an
                // immediate unforced refresh.
                dismissDialog()
                retryCount = 0
            }
        }
    }

    private fun enterRoom(isSwitchUser: Boolean) {
        if (destroyed) return
        // A forced enter always connects. An unforced one connects only when the socket is not
        // connected and its state is not 3.
        if (isSwitchUser) {
            SocketManager.connectRoom(roomId, gameId, enterAction)
        } else if (!getRoomInfo().isSocketConnected() && getRoomInfo().getSocketState() != 3) {
            SocketManager.connectRoom(roomId, gameId, enterAction)
        }
    }

    private fun isDialogShowing(): Boolean {
        return reconnectDialog?.isShowing ?: false
    }

    private fun showDialog() {
        // Builds only once per dialog lifetime. If no context exists the field stays null, and the
        // next call tries again.
        if (reconnectDialog == null) {
            reconnectDialog = createDialog()?.also { it.show() }
        }
    }

    private fun dismissDialog() {
        reconnectDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        reconnectDialog = null
    }

    fun destroy() {
        // The flag is set first, so work already dequeued sees it. Then pending heartbeat, refresh
        // and reconnect posts are removed.
        destroyed = true
        connectorHandler.removeCallbacksAndMessages(null)
        dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: BooleanFlag) {
        if (event.isEnabled) {
            sendRefreshMessage(true, 0)
        } else {
            // A disabled flag opens the dialog directly, regardless of retryCount.
            showDialog()
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    fun receiverEvent(event: CallStateMarker) {
        dismissDialog()
    }

    override fun onPreDestroy() {
        destroy()
    }

    fun reconnectRoom() {
        // Only a socket reporting connected is told to reconnect; otherwise nothing happens here.
        if (getRoomInfo().isSocketConnected()) {
            getRoomInfo().reconnect()
        }
    }

    class ConnectorHandler(private val ownerRef: WeakReference<P2PRoomConnector>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                MSG_REFRESH_ROOM -> {
                    // A missing or non-Boolean obj counts as an unforced refresh.
                    val force = msg.obj as? Boolean ?: false
                    ownerRef.get()?.enterRoom(force)
                }
            }
        }
    }
}
