/*
 * Shows a slide-in task tip panel during a room call and keeps it in step with task updates from
 * the room socket. Setting a token subscribes to type-83 messages on the current channel. Each
 * decoded TaskStatus is passed to RoomMessageHandler, which chooses by status code among toasts,
 * hiding the panel, showing a task or posting a room chat message. Page messages either hide the
 * panel or request the current task. A shown task wires the submit button to a listener that sends
 * a finish request, and the constructor's visible flag decides whether updates touch the panel or
 * only toast.
 */
package com.cylaria.abroad.p2p.room.call

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsFloat
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.SubmitBaseBinding
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.RoomState
import com.cylaria.abroad.p2p.room.TaskItem
import com.cylaria.abroad.p2p.room.TaskStatus
import java.util.concurrent.CopyOnWriteArrayList

class TaskTipsPresenter(private val tipType: Int, private val visible: Boolean = false, private val binding: SubmitBaseBinding? = null) :
    BasePage() {

    /**
     * Subscribes only when RoomManager.channelId is set; with no channel it returns after
     * super.setToken and registers nothing. Each subscribed callback is also recorded in
     * RoomManager.pendingCallbacks under the same channel and type 83.
     */
    override fun setToken(token: String) {
        super.setToken(token)
        val channelId = RoomManager.channelId ?: return
        val types = intArrayOf(83)
        val handler = RoomMessageHandler(83, this)
        val cbs = CopyOnWriteArrayList<Function1<Any, Unit>>()
        for (type in types) {
            // The cast relies on SocketManager decoding the payload as the TaskStatus class passed
            // on the next line; a payload of another runtime type would throw ClassCastException
            // here.
            val subCb: (Any) -> Unit = { msg -> handler.onResult(msg as TaskStatus) }
            SocketManager.subscribe(channelId, type, TaskStatus::class.java, subCb)
            cbs.add(subCb)
        }
        for (cb in cbs) {
            RoomManager.pendingCallbacks.add(RoomManager.PendingCallback(channelId, 83, cb))
        }
    }

    /**
     * A null task leaves the panel unchanged and skips the animation.
     */
    private fun showTask(task: TaskItem?) {
        if (task == null) return
        binding?.contentText?.text = SpanUtils.highlight(task.taskContent, "#", Color.parseColor("#ffc106"))
        binding?.priceText?.text = ResUtils.getString(R.string._zifuchuan_xingbi, task.taskPrice)
        // A new listener replaces any earlier one, so a click always finishes the most recently
        // shown task.
        binding?.submitText?.setOnClickListener(FinishTaskClickListener(task))
        showTipsAnimation()
    }

    /**
     * Each call restarts from the same offset: the root is placed 240 units left (converted by
     * toPixelsFloat), made visible first so the slide can be seen, then moved to 0 over 300 ms
     * with acceleration.
     */
    private fun showTipsAnimation() {
        val root = binding?.root ?: return
        root.translationX = -240.toPixelsFloat()
        root.visibility = View.VISIBLE
        root.animate().translationX(0f).setDuration(300).setInterpolator(AccelerateInterpolator()).start()
    }

    /**
     * Returns true for the two string messages handled here; any other message goes to
     * BasePage.onMessage.
     */
    override fun onMessage(msg: Any): Boolean {
        var processed = false
        if (msg == "P2P_MESSAGE_get_latest_task") {
            val root = binding?.root
            // Acts as a toggle: a VISIBLE panel is hidden with no request, while a GONE or
            // INVISIBLE panel, or a null binding, triggers a fresh task request.
            if (root != null && root.visibility == View.VISIBLE) {
                root.visibility = View.GONE
            } else {
                requestLivingTask()
            }
            processed = true
        } else if (msg == "P2P_MESSAGE_user_exit_room_success") {
            binding?.root?.visibility = View.GONE
            processed = true
        }
        if (!processed) {
            processed = super.onMessage(msg)
        }
        return processed
    }

    /**
     * Uses jsonParams from the config when sendAction already set them; otherwise it builds them
     * from requestParams. Either way the send is deferred into a one-shot subscription on the url,
     * and the request goes out when that fires and only if getRoomSocket returns a socket. A null
     * url sends nothing.
     */
    private fun requestLivingTask() {
        val config = RoomManager.sendAction(".getLivingTask") {
            addParam("chat_type", RoomState.callDuration)
            addParam("uid", RoomState.callSession?.id)
            addParam("anchor_id", RoomState.callConfig?.id)
        }
        if (config.jsonParams != null) {
            val url = config.url
            val handler = SocketSender.resolveHandler(config.requestParams)
            val action = config.action
            val jsonParams = config.jsonParams
            val callback = LivingTaskCallback()
            if (url != null) {
                SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                    SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, ChatMessage::class.java, callback)
                }
            }
        } else {
            val url = config.url
            val action = config.action
            val params = config.requestParams
            val callback = LivingTaskCallback()
            val handler = SocketSender.resolveHandler(params)
            val jsonParams = SocketSender.buildParams(params)
            if (url != null) {
                SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                    SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, ChatMessage::class.java, callback)
                }
            }
        }
    }

    /**
     * Status codes other than -1, 0, 1 and 2 fall through the when and are ignored, as is a null
     * status. For example, status 1 with visible false shows only a string toast and leaves the
     * panel untouched.
     */
    private class RoomMessageHandler(
        private val type: Int,
        private val presenter: TaskTipsPresenter
    ) : ResultCallback<TaskStatus?> {

        override fun onResult(t: TaskStatus?) {
            val status = t ?: return
            when (status.status) {
                -1 -> {
                    ToastUtils.showMessageToast(status.msgContent)
                    // visible is fixed at construction, so a presenter built with false never
                    // hides or fills the panel from these updates.
                    if (presenter.visible) {
                        presenter.binding?.root?.visibility = View.GONE
                    }
                }
                0 -> {
                    ToastUtils.showMessageToast(status.msgContent)
                }
                1 -> {
                    if (presenter.visible) {
                        presenter.showTask(status.task)
                    } else {
                        ToastUtils.showStringToast(status.msgContent)
                    }
                }
                2 -> {
                    ToastUtils.showToast(status.msgContent)
                    if (presenter.visible) {
                        presenter.binding?.root?.visibility = View.GONE
                    }
                    // Posts only when both callSession and callConfig are set; a null msgContent
                    // falls back to an empty string in the chat message.
                    if (RoomState.callSession != null && RoomState.callConfig != null) {
                        ChatMessageManager.Companion.postRoomMessage(
                            null,
                            RoomState.callConfig!!.roomId,
                            ChatMessage().apply { msgContent = status.msgContent ?: "" }
                        )
                    }
                }
            }
        }
    }

    private class LivingTaskCallback : ResultCallback<ChatMessage> {
        override fun onResult(t: ChatMessage) {
        }
    }

    /**
     * The task is captured when the panel is shown, while chat_type, uid and anchor_id are read
     * from RoomState at click time.
     */
    private class FinishTaskClickListener(private val task: TaskItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            val config = RoomManager.sendAction(".finishTask") {
                addParam("task_id", task.taskId)
                addParam("chat_type", RoomState.callDuration)
                addParam("uid", RoomState.callSession?.id)
                addParam("anchor_id", RoomState.callConfig?.id)
            }
            // Uses the same two-branch send as requestLivingTask, with the reply going to
            // FinishTaskCallback.
            if (config.jsonParams != null) {
                val url = config.url
                val handler = SocketSender.resolveHandler(config.requestParams)
                val action = config.action
                val jsonParams = config.jsonParams
                val callback = FinishTaskCallback()
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, ChatMessage::class.java, callback)
                    }
                }
            } else {
                val url = config.url
                val action = config.action
                val params = config.requestParams
                val callback = FinishTaskCallback()
                val handler = SocketSender.resolveHandler(params)
                val jsonParams = SocketSender.buildParams(params)
                if (url != null) {
                    SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) {
                        SocketManager.getRoomSocket(url)?.sendRequest(handler, action, jsonParams, ChatMessage::class.java, callback)
                    }
                }
            }
        }
    }

    private class FinishTaskCallback : ResultCallback<ChatMessage> {
        override fun onResult(t: ChatMessage) {
        }
    }
}
