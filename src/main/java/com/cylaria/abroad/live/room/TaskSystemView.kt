/*
 * Shows the task entry with a claimed/total count and wobbles its icon once a second while a task
 * can be claimed. It is fed by TaskSummary events from EventBus, and the constructor also applies
 * the current TaskManager.taskSummary. A click, or a ShowTaskSystemEvent, opens the login screen
 * for guests and otherwise the task dialog. The wobble loop is driven by the visible flag and a
 * self-reposting Runnable.
 */
package com.cylaria.abroad.live.room

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.component.event.ShowTaskSystemEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.task.TaskManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.ViewWobbleUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.dialog.TaskSystemDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskSystemView : LinearLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_room_task_system, this, true)
        icon = findViewById(R.id.icon)
        text = findViewById(R.id.count)

        setOnClickListener(this)

        // The current summary sets the initial text and wobble state before any event arrives.
        receiveEvent(TaskManager.taskSummary)
    }

    override fun onClick(v: View?) {
        if (!UserManager.isLoggedIn()) {
            RoomNavigator.openLogin(context)
            return
        }

        // The dialog is created on the first click and reused afterwards.
        taskModel.value.showInCurrentActivity()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attach/detach, so only attached views get summaries. Detaching
        // also stops the wobble.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        stopRefresh()
    }

    @Subscribe
    fun receiveEvent(bean: TaskManager.TaskSummary) {
        setActive(bean.hasClaimable)

        if (UserManager.isLoggedIn()) {
            // With claimed 3 and total 10 this shows "3/10", with "3" highlighted.
            text?.text = SpanUtils()
                    .append(bean.claimed.toString()).setForegroundColor(ResUtils.getColor2(R.color.color_ffe410))
                    .append("/${bean.total}").create()
        } else {
            text?.text = "请登录"
        }
    }

    @Subscribe
    fun receiveEvent(event: ShowTaskSystemEvent) {
        onClick(null)
    }

    fun setActive(bs: Boolean) {
        if (bs) {
            startRefresh()
        } else {
            stopRefresh()
        }
    }

    private var visible: Boolean = false
    private fun scheduleRefresh() {
        if (visible) {
            shakeIcon()
            // Removing pending callbacks first keeps repeated startRefresh calls from running
            // parallel loops.
            removeCallbacks(refreshTask)
            postDelayed(refreshTask, 1000)
        }
    }

    fun startRefresh() {
        visible = true
        post {
            scheduleRefresh()
        }
    }

    fun stopRefresh() {
        // Only the flag is cleared. The next queued refreshTask sees it and neither wobbles nor
        // reposts.
        visible = false
    }

    private val refreshTask: Runnable = Runnable {
        scheduleRefresh()
    }

    private var taskModel: Lazy<TaskSystemDialog> = lazy {
        TaskSystemDialog()
    }
    var icon: View? = null
    var text: TextView? = null

    private fun shakeIcon() {
        icon?.let { ViewWobbleUtils.wobble(it) }
    }
}
