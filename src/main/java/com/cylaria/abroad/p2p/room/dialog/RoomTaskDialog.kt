/*
 * Shows a bottom dialog where a user in a call picks a task from tabbed, horizontally scrolling
 * lists and sends it over the room socket. loadTasksForRoom fetches the task lists once through
 * TaskListCallback, fills taskLists, and refreshes the pager, whose pages are TaskListFragment
 * instances built from taskLists by index. A tap in a fragment marks the item selected and
 * messages it to the dialog; the dialog then tracks selectedTask, updates the progress text and
 * broadcasts a dataset-changed event so every page rebinds. The send button builds a socket action
 * and hands it to a ChatTaskSender or ChatTaskSenderAlt, which fires once the subscribed socket
 * result arrives.
 */
package com.cylaria.abroad.p2p.room.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.component.dialog.BaseBottomDialog
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.utils.ResultCallbacks
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.SelectedTagBaseBinding
import com.cylaria.abroad.p2p.binding.TaskProgressBinding
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.RoomState
import com.cylaria.abroad.p2p.room.TaskItem
import com.cylaria.abroad.p2p.room.TaskListResponse
import org.json.JSONObject
import java.io.IOException

class RoomTaskDialog : BaseBottomDialog<TaskProgressBinding>() {

    override fun getLayoutId(): Int = R.layout.dialog_p2p_room_task

    override fun getDimAmount(): Float = 0f

    /**
     * Tab titles by page index; getPageTitle returns null for any page past the second.
     */
    private val titles = arrayOf(ResUtils.getString(R.string.zhenxinhua), ResUtils.getString(R.string.tiaodou))
    /**
     * Shared with setSelectedTask so the flag on the previously chosen item can be cleared when
     * another page's item is picked.
     */
    private var selectedTask: TaskItem? = null
    /**
     * Index 0 holds the tasks from tellTasks and index 1 the tasks from moveTasks; requestTaskList
     * keeps that order even when tellTasks is missing.
     */
    private var taskLists = ArrayList<ArrayList<TaskItem>>()

    /**
     * Clears any earlier selection and puts the send button back in its inactive look, because the
     * task lists persist across showings of the dialog.
     */
    override fun setupViews() {
        selectedTask?.apply { selected = false }
        selectedTask = null
        binding.interactionText.setBackgroundResource(R.drawable.c_interaction_button_noactive)

        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val fragment = TaskListFragment()
                fragment.addTasks(taskLists.getOrNull(position))
                return fragment
            }

            override fun getCount(): Int = taskLists.size

            override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
        }
        TabIndicatorUtils.setupBoldTabs(binding.tabIndicator, binding.viewPager, true)
        // Removing before adding keeps a single registration when setupViews runs again on a later
        // showing.
        binding.viewPager.removeOnPageChangeListener(pageListener)
        binding.viewPager.addOnPageChangeListener(pageListener)

        // Requires both a call session and a call config, then a selected task; each failing check
        // shows a toast and leaves the dialog open.
        binding.interactionText.setOnClickListener { dialog ->
            if (RoomState.callSession == null || RoomState.callConfig == null) {
                ToastUtils.showToast("连麦后才能发起任务哦！")
                return@setOnClickListener
            }
            if (selectedTask == null) {
                ToastUtils.showToast("请选择你要互动的任务哦！")
                return@setOnClickListener
            }

            val action = RoomManager.sendAction(".sendTask") {
                addParam("task_id", selectedTask?.taskId)
                addParam("chat_type", RoomState.callDuration)
                addParam("uid", RoomState.callSession?.id)
                addParam("anchor_id", RoomState.callConfig?.id)
            }
            // With JSON params the action is sent as is; otherwise the JSON is built from
            // requestParams, and each branch uses its own sender and no-op callback pair.
            val params = action.jsonParams
            if (params != null) {
                val url = action.url
                val handler = SocketSender.resolveHandler(action.requestParams)
                val callBack = NoopResultCallback<ChatMessage>()
                if (url != null) {
                    val sender = ChatTaskSender(url, handler, action.action, params, callBack)
                    // The sender runs once when the subscription on this URL delivers its Int
                    // value; if the action has no URL nothing is subscribed and no task is sent.
                    SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) { sender.onResult(it as Int) }
                }
            } else {
                val url = action.url
                val requestParams = action.requestParams
                val callBack = NoopResultCallbackAlt<ChatMessage>()
                val handler = SocketSender.resolveHandler(requestParams)
                val json = SocketSender.buildParams(requestParams)
                if (url != null) {
                    val sender = ChatTaskSenderAlt(url, handler, action.action, json, callBack)
                    SocketManager.subscribeOnce(url, -1000, Int::class.javaObjectType) { sender.onResult(it as Int) }
                }
            }

            // Dismisses right away, without waiting for the send, since both result callbacks
            // ignore the reply.
            dismiss()
        }

        if (taskLists.isNotEmpty()) {
            updateTips(0)
        }
        // Shows the count of the first page, e.g. "(0/4)" when it holds four tasks and none is
        // selected.
        updateProgressText(0)
    }

    /**
     * Called after the task request fills taskLists so the adapter creates pages for the new lists
     * and the tips match the current page.
     */
    private fun notifyPagerChanged() {
        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.tabIndicator.navigator?.c()
        updateTips(binding.viewPager.currentItem)
    }

    /**
     * Returns -1 when the page index is out of range or nothing on it is selected, because
     * indexOf(null) finds no match in a list of tasks.
     */
    private fun findSelectedTaskIndex(position: Int): Int {
        val tasks = taskLists.getOrNull(position) ?: return -1
        return tasks.indexOf(tasks.firstOrNull { it.selected })
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgressText(position: Int) {
        val tasks = taskLists.getOrNull(position)
        val selectedIndex = findSelectedTaskIndex(position)
        val index = selectedIndex + 1
        val count = tasks?.size ?: 0
        binding.progressText.text = "($index/$count)"
    }

    /**
     * The tip shows when the page has no list or an empty list, e.g. page 0 is an empty
     * placeholder when only moveTasks came back.
     */
    private fun updateTips(position: Int) {
        val tasks = taskLists.getOrNull(position)
        if (tasks.isNullOrEmpty()) {
            binding.tipsText.visibility = View.VISIBLE
            binding.tipsText.text = ResUtils.getString(R.string.dangqianzhuboshangweikaiqihudongwanfa)
        } else {
            binding.tipsText.visibility = View.GONE
        }
    }

    /**
     * The first selection switches the send button to its active background; picking the same task
     * again changes nothing else.
     */
    private fun setSelectedTask(task: TaskItem?) {
        if (selectedTask == null) {
            binding.interactionText.setBackgroundResource(R.drawable.c_interaction_button)
        }
        if (task != selectedTask) {
            // Clears the old item's flag before replacing it so at most one task across all pages
            // stays marked.
            selectedTask?.selected = false
            selectedTask = task
            notifyTaskDatasetChanged()
        }
    }

    private fun notifyTaskDatasetChanged() {
        // This string must match EVENT_NOTIFY_DATASET in TaskListFragment, which rebinds its list
        // on receiving it.
        sendData("TASK_DATASET_CHANGED")
    }

    /**
     * The fragment sets the item's selected flag before sending it, so the progress text computed
     * here already counts the new choice.
     */
    override fun onMessage(message: Any): Boolean {
        if (message is TaskItem) {
            updateProgressText(binding.viewPager.currentItem)
            setSelectedTask(message)
        }
        return super.onMessage(message)
    }

    /**
     * The dialog is shown immediately; the pages appear once the request completes and
     * notifyPagerChanged runs.
     */
    fun loadTasksForRoom(roomId: String) {
        requestTaskList(roomId)
        showInCurrentActivity()
    }

    private fun requestTaskList(roomId: String) {
        // Lists are fetched only once per dialog instance; a later call for another room reuses
        // the loaded tasks.
        if (taskLists.isNotEmpty()) return
        val request = newRequest("/app/phoneroom/chat_task_list.php") {
            addParam("anchor_id", roomId)
        }
        val callback = ResultCallbacks<TaskListResponse>().apply {
            onSuccess = { response ->
                (response.data?.tellTasks ?: response.data?.moveTasks?.let { ArrayList<TaskItem>() })?.let { taskLists.add(it) }
                response.data?.moveTasks?.let { taskLists.add(it) }
                notifyPagerChanged()
            }
        }
        request.execute(TaskListCallback(callback))
    }

    /**
     * Adapts the loader callback to ResultCallbacks: parses the JSON body into TaskListResponse
     * and routes it to onSuccess or onError.
     */
    private class TaskListCallback(private val callbacks: ResultCallbacks<TaskListResponse>) :
        LoadCallback {

        override fun onResult(success: Boolean, result: String?, exception: IOException?) {
            // Reports the raw result and exception before any parsing, for successful and failed
            // loads alike.
            reportResult(result, exception)

            if (success) {
                val response = GsonUtils.fromJson5(result, TaskListResponse::class.java)
                if (response.resultState) {
                    callbacks.onSuccess?.invoke(response)
                } else {
                    ToastUtils.showToast(response.description)
                    callbacks.onError?.invoke(response.description)
                }
            } else {
                callbacks.onError?.invoke(exception?.message)
            }
            // onComplete runs after every outcome, success or failure.
            callbacks.onComplete?.invoke()
        }
    }

    /**
     * Keeps the progress text and tips in step with the page the user swipes to.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            updateProgressText(position)
            updateTips(position)
        }
    }

    /**
     * One pager page: a horizontal, non-refreshing list of task tags, whose items are supplied
     * through addTasks before the fragment is shown.
     */
    class TaskListFragment : BaseListFragment<TaskItem, SelectedTagBaseBinding>() {

        companion object {
            private const val EVENT_NOTIFY_DATASET = "TASK_DATASET_CHANGED"
        }

        private var selectedItem: TaskItem? = null

        override fun setupView() {
            // Turns off pull-to-refresh and switches to a horizontal layout, and both are set
            // before super.setupView runs.
            refreshMode = RefreshMode.NONE
            listView().layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            listView().addItemDecoration(LinearSpacingDecoration(10f, 1))
            (listView().parent as View).setBackgroundColor(Color.TRANSPARENT)
            listView().setBackgroundColor(Color.TRANSPARENT)
            super.setupView()

            // Shows the items that addTasks put in before the view existed.
            notifyDataChanged()
        }

        override fun onBindItem(
            holder: BindingViewHolder<SelectedTagBaseBinding>,
            item: TaskItem?,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            item?.also {
                holder.binding?.apply {
                    selectedTag?.isSelected = item.selected
                    // Every "#" in the task text is shown in the highlight colour.
                    content?.text = SpanUtils.highlight(item.taskContent, "#", Color.parseColor("#ffc106"))
                    price?.text = ResUtils.getString(R.string._zifuchuan_xingbi, item.taskPrice)
                }
            }
        }

        /**
         * Rebinds on the dialog's broadcast so an item cleared by a selection on another page
         * shows as unselected.
         */
        override fun onMessage(event: Any): Boolean {
            if (event == EVENT_NOTIFY_DATASET) {
                notifyDataChanged()
            }
            return super.onMessage(event)
        }

        /**
         * A null list leaves the page empty; items are appended, not replaced.
         */
        fun addTasks(tasks: ArrayList<TaskItem>?) {
            if (tasks != null) {
                items.addAll(tasks)
            }
        }

        override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<SelectedTagBaseBinding> {
            return BindingViewHolder.inflateHolderFromGroup(R.layout.dialog_p2p_room_task_item, group)
        }

        /**
         * Swaps the page-local selection and forwards the item to the dialog, whose onMessage
         * takes over tracking it.
         */
        override fun onItemClicked(holder: BindingViewHolder<SelectedTagBaseBinding>, position: Int) {
            selectedItem?.selected = false
            selectedItem = items[position]
            selectedItem?.selected = true
            sendMessage(selectedItem!!)
        }
    }

    // Sends the task request over the room socket once the subscribed result arrives.
    private class ChatTaskSender(
        private val socketKey: String,
        private val handler: String,
        private val action: String,
        private val params: JSONObject,
        private val callBack: ResultCallback<ChatMessage>,
    ) : ResultCallback<Int> {
        override fun onResult(result: Int?) {
            // The room socket is looked up by the action URL at the time the result arrives; if
            // none exists, the request is not sent.
            val socket = SocketManager.getRoomSocket(socketKey)
            socket?.sendRequest(handler, action, params, ChatMessage::class.java, callBack)
        }
    }

    /**
     * Same behaviour as ChatTaskSender; used when the action's JSON had to be built from its
     * request params.
     */
    private class ChatTaskSenderAlt(
        private val socketKey: String,
        private val handler: String,
        private val action: String,
        private val params: JSONObject,
        private val callBack: ResultCallback<ChatMessage>,
    ) : ResultCallback<Int> {
        /**
         * Sends the built JSON over the room socket found by URL, or does nothing when no socket
         * matches.
         */
        override fun onResult(result: Int?) {
            val socket = SocketManager.getRoomSocket(socketKey)
            socket?.sendRequest(handler, action, params, ChatMessage::class.java, callBack)
        }
    }

    /**
     * Ignores the ChatMessage reply to the task request.
     */
    private class NoopResultCallback<T> : ResultCallback<T> {
        override fun onResult(result: T?) {
        }
    }

    /**
     * Ignores the reply in the branch that builds params from requestParams.
     */
    private class NoopResultCallbackAlt<T> : ResultCallback<T> {
        override fun onResult(result: T?) {
        }
    }
}
