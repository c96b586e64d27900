/*
 * Keeps an in-memory copy of the task center, loads it from the server, draws each task row and
 * reacts to a row's button by claiming the reward or asking the server where to send the user
 * next. loadMyTasks fills taskGroups and bindPhoneConfirmed. claimReward changes a task's status
 * in place and re-sorts the groups. Each change reaches listeners registered by token through
 * TaskCallback, and a freshly computed taskSummary is posted on EventBus. Sorting through
 * TaskComparator also rewrites the status of task id 200 from the login state. Because
 * bindPhoneConfirmed starts false, claimReward stops at the phone check until a load has set the
 * flag.
 */
package com.cylaria.abroad.component.task

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.event.IntPair
import com.cylaria.abroad.component.event.MessageWithExtra
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.TaskCenterInfo
import com.cylaria.abroad.component.model.TaskDetail
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.google.gson.annotations.SerializedName
import org.greenrobot.eventbus.EventBus
import java.io.IOException

object TaskManager {
    /**
     * 是否绑定过手机
     * */
    private var bindPhoneConfirmed = false

    @JvmStatic
    var sourceTag: String? = null

    @JvmStatic
    fun registerCallback(token: String, callBack: TaskCallback) {
        // A token maps to at most one callback, so registering the same token again replaces the
        // earlier listener.
        callbacks[token] = callBack
    }
    @JvmStatic
    fun unregisterCallback(token: String) {
        callbacks.remove(token)
    }

    /**
     * Only the callback registered under token gets onTasksLoaded; the others are not told. A null
     * token matches no entry, so then only the EventBus summary is sent.
     */
    @JvmStatic
    fun loadMyTasks(token:String?) {
        val request = "/app/newtask/mytask.php".newRequest {
            withDialog()
            withoutLogin()
        }
        request.execute(object : LoadCallback {
            override fun onResult(isSuccess: Boolean, result: String?, e: IOException?) {
                result.reportResult(e)
                if (isSuccess) {
                    val res = GsonUtils.fromJson5(result, TaskCenterInfo::class.java)
                    // The list is cleared on every successful response, even when resultState is
                    // false, so a rejected result leaves taskGroups empty and the posted summary
                    // all zero.
                    taskGroups.clear()
                    if (res.resultState) {
                        bindPhoneConfirmed = res.isBondPhone
                        // When the response has no task list, groups stay empty and neither the
                        // callback nor the summary event fires.
                        res.task?.let {
                            taskGroups.addAll(it)
                            // Sorting runs before listeners are notified, so they see ordered
                            // tasks and the login-adjusted status of task 200; the groups in `it`
                            // are the same objects now held in taskGroups.
                            sortTasksInGroups(taskGroups)
                            val tmpCallback = callbacks[token]
                            tmpCallback?.onTasksLoaded(it)
                            EventBus.getDefault().post(taskSummary)
                        }
                    } else {
                        ToastUtils.showMessageToast(res.description)
                        val tmpCallback = callbacks[token]
                        tmpCallback?.onTasksLoaded(null)
                        EventBus.getDefault().post(taskSummary)
                    }
                } else {
                    // A transport failure is passed to the request's error callback;
                    // successCallback below runs afterwards whatever the outcome.
                    e?.let { request.errorCallback?.invoke(it) }
                }
                request.successCallback?.invoke()
            }
        })
        request.onError {
            // On error the token's listener gets null and the summary is still posted, so waiting
            // screens get an answer.
            callbacks[token]?.onTasksLoaded(null)
            EventBus.getDefault().post(taskSummary)
        }
    }

    /**
     * One listener is shared by every row; the task comes from the view tag set in bindTaskView.
     * Status 1 claims, status 0 asks the server for a destination, and statuses 2 and 3 do
     * nothing.
     */
    private val itemClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val tmp = v.tag as? TaskCenterInfo.TaskItem
            tmp?.let {
                if (it.status == 1) {//领取任务奖励
                    claimReward(it)
                } else if (it.status == 0) {//去完成奖励任务
                    openRecommendedAnchor(it)
                }
            }
        }
    }
    @JvmStatic
    fun bindTaskView(
        bean: TaskCenterInfo.TaskItem,
        icon: ImageView,
        name: TextView,
        description: TextView,
        status: TextView
    ) {
        GlideUtils.load(
            icon,
            WelraroApplication.getInstance(),
            bean.icon
        ).into2()
        name.text = bean.name
        // The reward text inside the description is highlighted in the given colour; a null
        // description clears any text left from an earlier binding.
        val desc = bean.description
        if (desc != null) {
            val s = SpanUtils.highlight(desc,bean.reward, Color.parseColor("#ffba00"))
            description.text = s
        } else {
            description.text = null
        }

        // Repeatable tasks get a progress suffix, e.g. count 3 with finishTimes 1 gives "Name
        // (1/3)".
        if (bean.count > 1) {
            name.append("  (${bean.finishTimes}/${bean.count})")
        }

        // The grey background is the default; only statuses 0 and 1 replace it, so claimed and
        // unavailable tasks keep grey.
        status.setBackgroundResource(R.drawable.s_fill_aaaaaa_5dp)
        // A status outside 0..3 changes neither the text nor the icon filter, leaving whatever an
        // earlier binding set.
        when (bean.status) {
            0 -> {//去完成
                icon.clearColorFilter()
                status.text = "去完成"
                status.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80b4_5dp)
            }
            1 -> {//领取奖励
                icon.clearColorFilter()
                status.text = "领取"
                status.setBackgroundResource(R.drawable.c_fill_149eff_7ecaff_5dp)
            }
            2 ->{//已领取
                val cm = ColorMatrix()
                // Zero saturation draws the icon in greyscale to mark the task as done or
                // unavailable.
                cm.setSaturation(0f)
                icon.colorFilter = ColorMatrixColorFilter(cm)
                status.text = "已领取"
            }
            3 -> {//不可领取
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                icon.colorFilter = ColorMatrixColorFilter(cm)
                status.text = "不可领取"
            }
        }
        // The tag carries the task to itemClickListener, which has no other way to learn which
        // task was tapped.
        status.tag = bean
        status.setOnClickListener(itemClickListener)
    }

    /**
     * 任务id为200的状态需要根据登录状态更新
     * */
    private fun updateClaimableStatus(bean: TaskCenterInfo.TaskItem) {
        // When logged in, a pending task (0) becomes claimable (1) and other statuses stay. When
        // logged out, any status, even claimed, is forced back to 0 so the row shows "去完成".
        if (UserManager.isLoggedIn()) {
            if (bean.status == 0) {
                bean.status = 1
            }
        } else {
            bean.status = 0
        }
    }
    /**
     * A single dialog instance is created on first use and reused; checkBindPhone reconfigures it
     * on every call.
     */
    private val bindPhoneDialog by lazy { WarningDialog() }
    var unclaimedCount = 0
    //领取奖励
    @JvmStatic
    fun claimReward(bean: TaskCenterInfo.TaskItem) {
        // The phone check comes first and shows its dialog; only then is a missing login sent to
        // the login screen.
        if (!checkBindPhone()) return
        if (!UserManager.isLoggedIn()) {
            RoomNavigator.openLogin(ActivityStack.topActivity)
            return
        }
        val request = "/app/newtask/taskreward.php".newRequest {
            withDialog()
            addParam("task_id", bean.id)
        }.attachContext(ActivityStack.topActivity)
        request.execute(object : LoadCallback {
            override fun onResult(isSuccess: Boolean, result: String?, e: IOException?) {
                result.reportResult(e)
                if (isSuccess) {
                    val res = GsonUtils.fromJson5(result, TaskDetail::class.java)
                    if (res.resultState) {
                        res as TaskDetail
                        ToastUtils.showToast(res.description)
                        // The task is marked claimed locally instead of being reloaded; if the
                        // task is one of taskGroups' items, the summary and sort order reflect it
                        // at once.
                        bean.status = 2
                        //更新中心通币
                        res.tempUserData?.let {
                            UserManager.getCurrentUser().gameBalance = it.gameBalance
                        }
                        //更新分类
                        sortTasksInGroups(taskGroups)
                        //回调
                        for (ent in callbacks.entries) {
                            ent.value.onTasksUpdated(taskGroups)
                        }
                        EventBus.getDefault().post(taskSummary)
                    } else {
                        ToastUtils.showMessageToast(res.description)
                    }
                } else {
                    e?.let { request.errorCallback?.invoke(it) }
                }
                request.successCallback?.invoke()
            }
        })
    }

    /**
     * 去完成
     * */
    @JvmStatic
    fun openRecommendedAnchor(bean: TaskCenterInfo.TaskItem,isInRoom:Boolean=false,roomId:String?=null,gameId:String?=null) {
        // The server picks the next step through resultCode. Zero means refusal and shows only a
        // message toast; any other code shows the description and then acts on it, with unlisted
        // codes falling back to the returned router path if there is one.
        val request = "/app/newtask/recommendanchor.php".newRequest {
            addParam("task_id", bean.id)
            addParam("in_room", isInRoom)
            addParam("anchor_id", roomId)
            addParam("game_id", gameId)
            withDialog()
        }.attachContext(ActivityStack.topActivity)
        request.execute(object : LoadCallback {
            override fun onResult(isSuccess: Boolean, result: String?, e: IOException?) {
                result.reportResult(e)
                if (isSuccess) {
                    val res = GsonUtils.fromJson5(result, RouteResult::class.java)
                    if (res.resultCode != 0) {
                        ToastUtils.showToast(res.description)
                        when (res.resultCode) {
                            1 -> { //跳转至推荐的主播房间
                                RoomNavigator.enterRoomAsAudience(
                                    ActivityStack.topActivity,
                                    res.anchor
                                )
                            }
                            2 -> { //登录
                                RoomNavigator.openLogin(ActivityStack.topActivity)
                            }
                            3 -> { //分享
                                // Without anchor info the share is built from an empty
                                // LiveRoomInfo.
                                val activity = ActivityStack.topActivity as? FragmentActivity
                                (RoomNavigator.findRouteTarget("/share/main") as? FragmentProvider)?.enterWith(
                                    activity, ShareUtils.createAnchorShare(
                                        res.anchor?:LiveRoomInfo()))
                            }
                            4 -> { //设置密码
                                // With showDialog false, an unbound user is sent straight to phone
                                // binding, and the password page opens only once the phone is
                                // bound.
                                if (checkBindPhone(false)) {
                                    RoomNavigator.buildRoute("/shareLogin/forget_password")
                                        .withString("title", "设置密码")
                                        .navigation(ActivityStack.topActivity)
                                }
                            }
                            5 -> { //跳转至首页关注
                                RoomNavigator.buildRoute("/main/index")
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .withBoolean("show_main_follow_page", true)
                                    .navigation(ActivityStack.topActivity)
                            }
                            7 -> { //发送文本
                                EventBus.getDefault().post(MessageWithExtra("ShowInputEvent.SHOW"))
                            }
                            8 -> {
                                EventBus.getDefault().post(IntPair(1,0))
                            }
                            9 -> {//切换至游戏页面
                                switchToGameRoom(res.anchor, roomId, gameId)
                            }
                            else -> {
                                res.router?.let{RoomNavigator.buildRoute(it)
                                    .navigation(ActivityStack.topActivity)}
                            }
                        }
                    } else {
                        ToastUtils.showMessageToast(res.description)
                    }
                } else {
                    e?.let { request.errorCallback?.invoke(it) }
                }
                request.successCallback?.invoke()
            }
        })
    }

    private fun switchToGameRoom(res: LiveRoomInfo?, roomId: String?, gameId: String?) {
        // Nothing happens unless anchor info exists and its gameId is known to SessionBean.
        res?.let {
            SessionBean.findGameBeanById(it.gameId)?.let { plugin ->
                if (SessionBean.hasGameWithRoomId(it.roomId) && it.roomId != roomId) {
                    RoomNavigator.enterRoom(WelraroApplication.getInstance(), it)
                    ToastUtils.showToast("已切换到该游戏")
                    return
                }
                // Likewise, if the current room has a game session and the target is another room,
                // the user moves rooms.
                if (SessionBean.hasGameWithRoomId(roomId) && it.roomId != roomId) {
                    RoomNavigator.enterRoom(WelraroApplication.getInstance(), it)
                    ToastUtils.showToast("已切换到该游戏")
                    return
                }
                // Otherwise the game switches inside the room. The toast depends on whether this
                // plugin is already the current game, e.g. gameId equal to plugin.id gives
                // "那就开始玩吧".
                EventBus.getDefault().post(RoomGameInfo(it.roomId, plugin))
                if (plugin.id == gameId) {
                    ToastUtils.showToast("那就开始玩吧")
                } else {
                    ToastUtils.showToast("已切换到该游戏")
                }
            }
        }
    }

    /**
     * One list instance is kept for the app's life and cleared and refilled on each load; it is
     * public, so callers can read it directly.
     */
    val taskGroups = arrayListOf<TaskCenterInfo.TaskGroup>()
    private val callbacks = hashMapOf<String, TaskCallback>()
    private fun sortTasksInGroups(list: ArrayList<TaskCenterInfo.TaskGroup>?) {
        list?.forEach {
            // sortedWith returns a new list whose contents are copied back, so the group keeps its
            // own tasks list object. The sort is stable, so tasks of equal rank keep server order.
            it.tasks?.sortedWith(TaskComparator())?.let { sList ->
                it.tasks?.clear()
                it.tasks?.addAll(sList)
            }
        }
    }

    interface TaskCallback {
        fun onTasksLoaded(tasks: ArrayList<TaskCenterInfo.TaskGroup>?)
        fun onTasksUpdated(tasks: ArrayList<TaskCenterInfo.TaskGroup>)
    }

    /**
     * Ranks 0 and 1 share rank 0, then 2, then 3, and unknown statuses also rank 3. Comparing has
     * a side effect: task 200's status is recomputed, which only happens when its group has at
     * least two tasks, since a single item is never compared.
     */
    class TaskComparator : Comparator<TaskCenterInfo.TaskItem> {
        override fun compare(o1: TaskCenterInfo.TaskItem, o2: TaskCenterInfo.TaskItem): Int {
            if (o1.id == 200) {
                updateClaimableStatus(o1)
            }
            val v1: Int = when (o1.status) {
                1, 0 -> 0
                2 -> 2
                3 -> 3
                else -> 3
            }
            if (o2.id == 200) {
                updateClaimableStatus(o2)
            }
            val v2: Int = when (o2.status) {
                1, 0 -> 0
                3 -> 3
                2 -> 2
                else -> 3
            }
            return v1.compareTo(v2)
        }
    }

    /**
     * anchorInfo and router are read from the JSON; resultCode and description come from
     * BaseResponse.
     */
    class RouteResult : BaseResponse() {
        @SerializedName("anchorInfo")
        var anchor: LiveRoomInfo? = null

        @SerializedName("router")
        var router: String? = null
    }

    class TaskSummary {
        var total=0
        var claimed=0
        var hasClaimable=false
    }

    @JvmStatic
    val taskSummary:TaskSummary get(){
        val summary=TaskSummary()
        for (g in taskGroups) {
            g.tasks?.let {
                for (task in it) {
                    summary.total += 1
                    if (task.status == 1) {
                        summary.hasClaimable=true
                        summary.claimed+=1
                    } else if (task.status ==2) {
                        summary.claimed+=1
                    }
                }
            }
        }
        return summary
    }

    /**
     * The result is just the flag loaded by loadMyTasks. When it is false, the user is also sent
     * toward phone binding, by dialog or directly, depending on showDialog.
     */
    private fun checkBindPhone(showDialog:Boolean=true): Boolean {
        if (!bindPhoneConfirmed) {
            if (showDialog) {
                bindPhoneDialog.setContent("需要绑定手机才能领取哦")
                bindPhoneDialog.setTitle("绑定手机")
                bindPhoneDialog.setConfirmText("去绑定")
                // The confirm action is replaced on each call, so the shared dialog always
                // navigates from the current top activity.
                bindPhoneDialog.setConfirmListener {
                    RoomNavigator.buildRoute("/public/bind-phone")
                        .navigation(ActivityStack.topActivity)
                    bindPhoneDialog.dismiss()
                }
                bindPhoneDialog.showInCurrentActivity()
            } else {
                RoomNavigator.buildRoute("/public/bind-phone")
                    .withString("title", "设置密码")
                    .navigation(ActivityStack.topActivity)
            }
        }
        return bindPhoneConfirmed
    }
}
