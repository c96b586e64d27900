/*
 * Base screen for live rooms. On creation it finishes any other open live room and checks that the
 * device supports GL video. It then either enters a pre-record mode that waits for a LiveRoomInfo
 * through onMessage, or reads the anchor from the intent and starts the room. startRoom runs once:
 * it adds a loading presenter, schedules initLiveView for when the main queue goes idle, registers
 * the event bus and fetches room details over HTTP. initLiveView wires socket handlers, the
 * heartbeat controller and the pager, then hands off to the subclass's onCreateContent. Event-bus
 * handlers switch pages, send socket requests and react to results, and onDestroy2 clears the
 * room's caches.
 */
package com.cylaria.abroad.live.base

import android.app.AlertDialog
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import com.cylaria.abroad.component.chat.BalanceHandler
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.BalanceMessage
import com.cylaria.abroad.component.model.TextMessage
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.RoomUsersResponse
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UserInfo
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.event.GotFlag
import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.PropDetail
import com.cylaria.abroad.component.event.UserDataRefreshEvent
import com.cylaria.abroad.component.event.ResultHolder
import com.cylaria.abroad.component.event.ShowTopUpEvent
import com.cylaria.abroad.component.event.StringHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.task.TaskManager
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.component.utils.subscribe
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.core.framework.contract.PageRouteProvider
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.anim.LiveAnimPresenter
import com.cylaria.abroad.live.anim.SvgaLoadingPresenter
import com.cylaria.abroad.live.binding.LiveTabLayoutBinding
import com.cylaria.abroad.live.binding.SimpleBinding
import com.cylaria.abroad.live.dialog.TopUpDialog
import com.example.liveview.ViEAndroidGLES20
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

/**
 * 直播间的公共代码
 * 子类通过 createBottomFragment 和 onCreateContent 提供各自的内容
 */
abstract class BaseLiveActivity : BaseActivity<LiveTabLayoutBinding>() {

    /**
     * NONE is a normal room and PRERECORD means the pre-record page is showing; startRoom promotes
     * PRERECORD to RECORD once a room actually starts.
     */
    private enum class LiveMode {
        NONE, PRERECORD, RECORD
    }

    /**
     * The room being shown, taken from the intent or from onMessage; while it is null, room calls
     * below pass a null roomId.
     */
    private var anchor: LiveRoomInfo? = null
    private var pkAnchor: LiveRoomInfo? = null
    /**
     * Set by requestRoomInfo so that finish can mark the heartbeat controller destroyed.
     */
    private var recordController: RoomHeartbeatController? = null
    /**
     * Stops startRoom from running twice, so a second LiveRoomInfo message does not rebuild the
     * pager or register again.
     */
    private var initialized = false
    private var liveMode = LiveMode.NONE
    /**
     * The top-up dialog is created on the first ShowTopUpEvent and reused after that.
     */
    private var operationHelper = lazy { TopUpDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 现阶段禁止两个房间同时运行
        for (activity in ActivityStack.activities) {
            if (activity is BaseLiveActivity) {
                activity.finish()
            }
        }
        super.onCreate(savedInstanceState)
        // 设备不支持视频直播时弹框提示
        if (!ViEAndroidGLES20.IsSupported(this)) {
            AlertDialog.Builder(self, R.style.AlertDialogTheme)
                .setTitle(R.string.wenxintishi)
                .setMessage(R.string.dangqianshebeibuzhichishipinzhibo)
                .setNegativeButton(R.string.queding) { _, _ -> finish() }
                .show()
            // Nothing else is set up here; the activity stays open until the user taps the dialog
            // button.
            return
        }

        val isPreRecord = intent.getBooleanExtra("isPreRecord", false)
        if (isPreRecord) {
            liveMode = LiveMode.PRERECORD
            binding.homeIcon.visibility = View.GONE
            binding.rightMenuBinding.frameLayout.visibility = View.GONE
            showEmptyFragment()
            // Once the queue is idle, the "/record/preview" route's page is passed to onMessage;
            // if that page is a LiveRoomInfo, the room starts. Returning false removes the
            // handler, so it runs only once.
            Looper.myQueue().addIdleHandler {
                (RoomNavigator.findRouteTarget("/record/preview") as PageRouteProvider?)
                    ?.getPage()?.let { onMessage(it) }
                false
            }
            return
        }

        // A missing extra or one of the wrong type gives null, and a null anchor finishes the
        // activity.
        anchor = intent.getSerializableExtra("anchor") as? LiveRoomInfo
        pkAnchor = intent.getSerializableExtra("pkAnchor") as? LiveRoomInfo
        anchor?.let {
            // 如果没有指定播放地址，使用播放Fragment
            if (it.roomShowUrl == null) {
                showPlayFragment()
            }
            startRoom()
        } ?: run { finish() }
    }

    private fun startRoom() {
        if (initialized) return
        initialized = true

        if (liveMode == LiveMode.PRERECORD) {
            liveMode = LiveMode.RECORD
        }

        // loading
        addCallback(SvgaLoadingPresenter(binding.rightMenuBinding, anchor))

        // initLiveView returns false, so this idle handler fires once, after startRoom has
        // returned.
        Looper.myQueue().addIdleHandler { initLiveView() }
        registerEventBus()
        requestRoomDetail()
    }

    private fun initLiveView(): Boolean {
        AnalyticsEvents.recordEvent(self, "live_enter")
        binding.root.keepScreenOn = true
        // close
        binding.homeIcon.visibility = View.VISIBLE
        binding.homeIcon.setOnClickListener { finish() }

        // balance
        SocketManager.addInterpolator(requireAnchor().roomId, BalanceHandler())

        requestRoomInfo()
        // 动画
        addCallback(LiveAnimPresenter(anchor, binding.toolbarBinding))

        // pager
        fragments.add(EmptyFragment())
        createBottomFragment()?.let { fragments.add(it) }
        binding.viewPager.adapter = object : SafeFragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        binding.viewPager.currentItem = 1

        TaskManager.loadMyTasks(null)

        // 订阅权限变化
        createIntRequest(anchor?.roomId, 65).subscribe(ResultCallback<AuthorityInfo.AuthorityExtra> { authority ->
            authority?.let {
                it.setAuthority(SessionBean.setStateProp(it.unionId, it.showState))
                postEvent(ResultHolder(it))
            }
        })

        // 订阅禁言事件
        createIntRequest(anchor?.roomId, 7).subscribe(ResultCallback<TextMessage> { event ->
            event?.let {
                // A gag message (type 7) is turned into an AuthorityExtra carrying the "gagEvent"
                // prop with state 0, so it follows the same ResultHolder path.
                postEvent(ResultHolder(AuthorityInfo.AuthorityExtra().apply { setAuthority(SessionBean.setStateProp("gagEvent", 0)) }))
            }
        })

        // 余额修改
        createIntRequest(anchor?.roomId, 71).subscribe(ResultCallback<BalanceMessage> { change ->
            if (change != null && UserManager.getCurrentUser().id == change.userId) {
                UserManager.getCurrentUser().balance = change.balance
                UserManager.getCurrentUser().gameBalance = change.gameBalance
                postEvent(ItemHolder(null))
            }
        })

        onCreateContent()
        return false
    }

    abstract fun onCreateContent()

    /**
     * A LiveRoomInfo sets the anchor and starts the room, returning true to claim the message; any
     * other message goes to the superclass.
     */
    override fun onMessage(message: Any): Boolean {
        return if (message is LiveRoomInfo) {
            anchor = message
            startRoom()
            true
        } else super.onMessage(message)
    }

    /**
     * 组装viewPager的bottomFragment
     */
    abstract fun createBottomFragment(): BindingFragment<ViewDataBinding>?

    override fun finish() {
        // Many paths call finish (close button, errors, a missing anchor, leaving the room), so
        // the heartbeat controller is stopped here, before the superclass finishes.
        recordController?.markDestroyed()
        super.finish()
    }

    /**
     * Starts a heartbeat controller for the room's roomId and gameId and keeps it for finish;
     * subclasses may override this.
     */
    open fun requestRoomInfo() {
        anchor?.let {
            addCallback(RoomHeartbeatController(it.roomId, it.gameId).also { c -> recordController = c })
        }
    }

    override fun onResume() {
        super.onResume()
        // 统计代码
        MobclickAgent.onPageStart("进入直播间")
    }

    override fun onStop() {
        super.onStop()
        // 统计代码
        MobclickAgent.onPageStart("离开直播间")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: StringHolder) {
        // 根据情况决定显示左右哪一个
        event.text?.takeIf { it == "ShowOperationAreaEvent.HIDE" }?.let {
            binding.viewPager.setCurrentItem(0, false)
        } ?: run {
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(e: ShowTopUpEvent) {
        operationHelper.value.showDialog(supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(e: UserDataRefreshEvent) {
        // Asks the server over the room socket to refresh the user's info.
        SocketSender.send(anchor?.roomId, ".refreshUserinfo", RequestParams.create())
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    fun receiverEvent(event: PropDetail) {
        // Only "gagEvent" props are handled. If showState equals selfState and selfState is 1,
        // ".FreeTalking" is sent; otherwise the prop's own action is sent. For example, showState
        // 0 with selfState 1 sends the action.
        if (event.prop.unionId == "gagEvent") {
            val showState = event.prop.showState
            val selfState = event.prop.selfState
            if (showState == selfState && event.prop.selfState == 1) {
                ".FreeTalking".createRequest {
                    addParam("id", event.prop.id)
                    addParam("guid", event.detail?.id)
                }.send(anchor?.roomId)
            } else {
                event.prop.action.createRequest {
                    addParam("id", event.prop.id)
                    addParam("guid", event.detail?.id)
                }.send(anchor?.roomId)
            }
        }
    }

    @Subscribe
    fun receiverEvent(event: ResultHolder) {
        val result = event.result
        ToastUtils.showToast(result.showText)
        // 缓存该用户在该房间中的状态
        AudienceCache.getAudienceUser(anchor?.roomId, result.sender?.id ?: "")
        AudienceCache.cacheAudienceUser(anchor?.roomId, result.sender)

        // If the user stays, the game data (when present) and the event are forwarded through
        // sendMessage; otherwise the activity closes.
        if (result.isStayingAtRoom) {
            result.gameData?.let { sendMessage(it) }
            sendMessage(event)
        } else {
            // 退出房间
            finish()
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // With no roomId, the audience cache and socket room are left as they are.
        anchor?.roomId?.let {
            AudienceCache.clearRoom(it)
            SocketManager.removeRoom(it)
        }
    }

    open fun showPlayFragment() {
        val pk = pkAnchor
        // The PK player is used only when a PK anchor exists and is live; otherwise a single
        // player shows the main anchor.
        if (pk != null && pk.isLiving) {
            PlayerPkFragment()
            .also {
                showFragment(R.id.play_fragment_container, it)
                it.initPlayers(anchor, pkAnchor)
            }
        } else {
            PlayerFragment().also {
                showFragment(R.id.play_fragment_container, it)
                it.initPlayer(anchor)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_base_live

    override fun b(): Boolean = false

    override fun c(): Boolean = false

    /**
     * Returns a blank LiveRoomInfo after finishing, so callers need no null checks, but they get
     * empty values.
     */
    fun requireAnchor(): LiveRoomInfo {
        anchor?.let { return it }
        ToastUtils.showToast(ResUtils.getString(R.string.zhuboxinxicuowu))
        finish()
        return LiveRoomInfo()
    }

    /**
     * Shows the pre-record page in the player container; subclasses may override this.
     */
    open fun showEmptyFragment() {
        showFragment(R.id.play_fragment_container, PreRecordFragment())
    }

    /**
     * 主动获取用户信息，以更新房间信息
     */
    private fun requestRoomDetail() {
        "/user/find_room.php".newRequest {
            addParam("uid", anchor?.roomId)
            withoutLogin()
            addParam("audience_id", UserManager.getUserId())
        }.attachContext(self).apply apply2@{
            execute(object : LoadCallback {
                override fun onResult(success: Boolean, result: String?, e: IOException?) {
                    reportResult(result, e)
                    if (success) {
                        val response = GsonUtils.fromJson5(result, RoomUsersResponse::class.java)
                        if (response.resultState) {
                            val data = response as RoomUsersResponse
                            if (data.anchor != null) {
                                // The fields are copied onto the existing anchor object, so other
                                // holders of that instance see the new FaceU flag and user type.
                                anchor?.isSupportedFaceU = data.anchor?.isSupportedFaceU ?: false
                            }
                            if (data.anchor != null) {
                                anchor?.userType = data.anchor?.userType ?: 0
                            }
                            data.audience?.let {
                                // Posted as a sticky event, so subscribers that register later
                                // still get the first-pay-reward flag.
                                postStickyEvent(GotFlag(it.isGotFirstPayReward))
                            }
                        } else {
                            ToastUtils.showMessageToast(response.description)
                        }
                    } else {
                        (this@apply2.errorCallback as ((Exception?) -> Unit)?)?.invoke(e)
                    }
                    this@apply2.successCallback?.invoke()
                }
            })
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun findViewCached(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // getOrPut stores each lookup, but a null view counts as missing, so an id with no view is
        // looked up again on every call.
        return viewCache!!.getOrPut(i) { findViewById<View>(i) }
    }

    /**
     * Placeholder for pager page 0, which leaves the live view unobstructed when the operation
     * area is hidden.
     */
    class EmptyFragment : BindingFragment<SimpleBinding>() {
        override fun getLayoutId(): Int = R.layout.fragment_empty

        private var cache: HashMap<Int, View?>? = null

        override fun clearViewCache() {
            cache?.clear()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearViewCache()
        }
    }

    /**
     * Backing list for the pager adapter; it is filled in initLiveView, and property initializers
     * have run before onCreate.
     */
    private val fragments = ArrayList<Fragment>()
}
