/*
 * Hosts the one-to-one live video room screen, reached by route, with an injected `target`
 * choosing between two operation routes. `onCreate` closes any other open instance of this screen,
 * checks video support, validates `target` and the serialized anchor extra, and seeds `RoomState`.
 * It then attaches a video handler and, on an idle pass, a page lifecycle callback. The room
 * itself is built only when an Int arrives in `onMessage`: `initLiveRoom` adds a waiting
 * presenter, and on idle `enterLiveRoom` builds the pager and subscribes to socket command 71 for
 * balance updates, recording each subscription in `RoomManager.pendingCallbacks` so `onDestroy2`
 * can flush them. EventBus subscribers switch pager pages, show dialogs and send a user-info
 * refresh once the room socket signals readiness.
 */
package com.cylaria.abroad.p2p.room

import android.app.AlertDialog
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.p2p.callsetting.IdlePreloader
import com.cylaria.abroad.component.chat.BalanceHandler
import com.cylaria.abroad.component.model.BalanceMessage
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.component.event.CallLogMarker
import com.cylaria.abroad.component.event.CallStateMarker
import com.cylaria.abroad.component.event.RankUserHolder
import com.cylaria.abroad.component.event.UserDataRefreshEvent
import com.cylaria.abroad.component.event.StringHolder
import com.cylaria.abroad.component.event.ShowTopUpEvent
import com.cylaria.abroad.component.event.TypeHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.contract.PageProvider
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.base.RoomHeartbeatController
import com.cylaria.abroad.live.base.BaseLiveActivity.EmptyFragment
import com.cylaria.abroad.live.dialog.TopUpDialog
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.P2pMainBaseBinding
import com.cylaria.abroad.p2p.room.call.CallWaitingPresenter
import com.cylaria.abroad.p2p.room.call.RoomVideoHandler
import com.example.liveview.ViEAndroidGLES20
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/p2p/live_index")
class P2PLiveActivity : BaseActivity<P2pMainBaseBinding>() {
    @kotlin.jvm.JvmField
    @Autowired
    var target: String? = null
    private var anchor: LiveRoomInfo? = null
    private var liveHelper: RoomHeartbeatController? = null
    //记录当前状态
    private var state = 0
    private val fragments = ArrayList<Fragment>()
    /**
     * Lazy holders, so each dialog is created only when its event first arrives.
     */
    private val operationLazy = lazy { TopUpDialog() }
    private val operation by operationLazy
    private val dialogLazy = lazy { UserInfoDialog() }
    private val dialog by dialogLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        registerEventBus()
        // Finishes every earlier instance of this screen still on the activity stack, leaving only
        // the one being created.
        ActivityStack.activities
            .filterIsInstance(P2PLiveActivity::class.java)
            .forEach { it.finish() }
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // On unsupported devices, shows a dialog that cannot be cancelled and whose only button
        // finishes the screen; the return skips all room setup.
        if (!ViEAndroidGLES20.IsSupported(this)) {
            AlertDialog.Builder(self, R.style.AlertDialogTheme).setTitle(R.string.wenxintishi)
                .setMessage(R.string.dangqianshebeibuzhichishipinzhibo)
                .setNegativeButton(R.string.queding) { _, _ -> finish() }
                .setCancelable(false)
                .show()
            return
        }
        if (target != "/p2p/live_operation" && target != "/p2p_anchor/record_operation") {
            finish()
            return
        }
        // A missing extra, or one of another type, finishes the screen and returns from
        // `onCreate`.
        anchor = intent.getSerializableExtra("anchor") as? LiveRoomInfo ?: let {
            finish()
            return@onCreate
        }
        // The live operation route needs a numeric anchor id: "123" passes, while "abc" or null
        // finishes the screen. The record route skips this check.
        if (!isRecordOperation() && anchor?.id?.toIntOrNull() == null) {
            finish()
            return
        }
        anchor?.let {
            RoomState.setMaxLevel(it.showType)
            RoomState.setCallState(null, it)
        }
        // 记录呼入呼出初始状态
        val fromInvite = if (intent?.getBooleanExtra("fromInvite", false) == true) 1 else 0
        RoomState.pendingCount = fromInvite
        addPlayFragment(isRecordOperation())
        // The page is attached on the first idle pass; returning false removes the idle handler,
        // so it runs once. A null page adds nothing.
        createPlayService(isRecordOperation())?.let { page ->
            Looper.myQueue().addIdleHandler {
                addCallback(page)
                return@addIdleHandler false
            }
        }
        postEvent(CallLogMarker())
    }

    /**
     * When true, asks for the page of the provider registered at "/p2p_anchor/service", which may
     * be null; otherwise returns a new `IdlePreloader`.
     */
    private fun createPlayService(isSocket: Boolean): PageLifecycle? {
        return if (isSocket) {
            val provider = RoomNavigator.findRouteTarget<PageProvider>("/p2p_anchor/service")
            (provider as PageProvider?)?.getPage()
        } else {
            IdlePreloader()
        }
    }

    private fun isRecordOperation(): Boolean = target == "/p2p_anchor/record_operation"

    private var isLiveRoomInited = false
    /**
     * The flag makes this run only once, so later Int messages update `state` without rebuilding
     * the room.
     */
    private fun initLiveRoom() {
        if (isLiveRoomInited == true) {
            return
        }
        isLiveRoomInited = true
        addCallback(CallWaitingPresenter(binding.loading, anchor))
        Looper.myQueue().addIdleHandler {
            return@addIdleHandler enterLiveRoom()
        }
    }

    /**
     * Returns false so the idle handler that calls it is removed after one run.
     */
    private fun enterLiveRoom(): Boolean {
        AnalyticsEvents.recordEvent(self, "live_enter")
        binding.root.keepScreenOn = true
        binding.close.visibility = View.VISIBLE
        // The close button and the back key both only send the exit message; the screen actually
        // finishes when "P2P_MESSAGE_leave" reaches `onMessage`.
        binding.close.setOnClickListener {
            sendMessage("P2P_MESSAGE_user_exit_room")
        }

        SocketManager.addInterpolator(getAnchor().roomId, BalanceHandler())
        addCallback(P2pRoomBigAnimPresenter(RoomManager.channelId, binding.playerBinding))

        // Page 0 is empty and page 1 is the operation fragment, when the route resolves.
        // `StringHolder` events switch between these two indexes.
        fragments.add(EmptyFragment())
        getOperationFragment()?.let { fragments.add(it) }
        binding.vp.adapter = object: SafeFragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        binding.vp.currentItem = 1

        // Skipped when there is no channel id. The loop subscribes a single command, 71, and each
        // subscriber is also recorded as a `PendingCallback` so `onDestroy2` can flush it.
        RoomManager.channelId?.let { roomId ->
            val callBack = ResultCallback<BalanceMessage> { message ->
                message?.let { updateGiftBalance(it) }
            }
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            for (cmd in intArrayOf(71)) {
                val function: (Any) -> Unit = { callBack.onResult(it as BalanceMessage) }
                SocketManager.subscribe(roomId, cmd, BalanceMessage::class.java, function)
                callBacks.add(function)
            }
            callBacks.forEach { function ->
                RoomManager.pendingCallbacks.add(RoomManager.PendingCallback(roomId, 71, function))
            }
        }

        return false
    }

    private fun updateGiftBalance(balanceMessage: BalanceMessage) {
        //礼物返回当前余额
        if (UserManager.getCurrentUser().id == balanceMessage.userId) {
            UserManager.getCurrentUser().balance = balanceMessage.balance
            UserManager.getCurrentUser().gameBalance = balanceMessage.gameBalance
            sendMessage("updateGiftBalance")
        }
    }


    /**
     * Returns true for the cases handled here and passes any other message to the base class.
     */
    override fun onMessage(message: Any): Boolean {
        when (message) {
            is Int -> {
                state = message
                initLiveRoom()
            }
            "P2P_MESSAGE_leave" -> {
                finish()
            }
            else -> {
                return super.onMessage(message)
            }
        }
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        intent?.let {
            val type = it.getIntExtra("type", -1);
            // Only types 1 and 2 are forwarded as a `TypeHolder`; -1 (no extra) and any other
            // value are ignored.
            if (type in 1..2) {
                postEvent(TypeHolder(type))
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_p2p_live

    /**
     * Every exit path, including the early returns in `onCreate`, goes through here, so
     * `CallStateMarker` is always posted before closing.
     */
    override fun finish() {
        postEvent(CallStateMarker())
        liveHelper?.markDestroyed()
        super.finish()
    }

    override fun onBackPressed() {
        sendMessage("P2P_MESSAGE_user_exit_room")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("进入1v1直播间")
    }

    override fun onStop() {
        super.onStop()
        MobclickAgent.onPageStart("离开1v1直播间")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: StringHolder) {
        // The exact text "ShowOperationAreaEvent.HIDE" shows the empty page 0; any other text
        // shows page 1.
        if (event.text=="ShowOperationAreaEvent.HIDE"){
            binding.vp.setCurrentItem(0, false);
        }else{
            binding.vp.setCurrentItem(1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ShowTopUpEvent) {
        operation.showDialog(supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: UserDataRefreshEvent) {
        // Builds the request through `RoomManager`, taking `jsonParams` when present and otherwise
        // building the body from `requestParams`. When `url` is null, nothing is sent.
        val request = RoomManager.sendAction(".refreshUserinfo") {}
        val jsonParams = request.jsonParams
        val json = if (jsonParams != null) jsonParams else SocketSender.buildParams(request.requestParams)
        val roomId = request.url
        val key = SocketSender.resolveHandler(request.requestParams)
        val action = request.action
        val callBack = ResultCallback<ChatMessage> { }
        if (roomId != null) {
            // 等待连接就绪后再发送请求
            val onReady = ResultCallback<Int> {
                SocketManager.getRoomSocket(roomId)?.sendRequest(key, action, json, ChatMessage::class.java, callBack)
            }
            // The request is sent only after the room socket delivers a single code -1000
            // notification, which the comment above ties to the connection becoming ready.
            SocketManager.subscribeOnce(roomId, -1000, Int::class.javaObjectType) { onReady.onResult(it as Int) }
        }
    }


    /**
     * Flushes the recorded socket callbacks before resetting the shared room state.
     */
    override fun onDestroy2() {
        super.onDestroy2()
        RoomManager.flushPendingCallbacks()
        RoomState.reset()
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun isStatusBarDark(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: RankUserHolder) {
        // Dismisses a dialog that is already showing before showing it again for the new user; a
        // null user is ignored.
        event.user?.let { user ->
            if (dialog.isViewAdded()) {
                dialog.dismiss()
            }
            dialog.showFromLive(user, getAnchor().roomId)
        }
    }

    /**
     * If the anchor is missing, shows a toast, finishes the screen and returns an empty
     * `LiveRoomInfo`, so callers always get a non-null value.
     */
    fun getAnchor(): LiveRoomInfo = anchor ?: run {
        ToastUtils.showToast(ResUtils.getString(R.string.zhuboxinxicuowu))
        finish()
        LiveRoomInfo()
    }

    fun addPlayFragment(isSocket: Boolean) {
        addCallback(RoomVideoHandler(binding.playFragmentContainer,  isSocket))
    }

    /**
     * Navigates to `target`'s route and returns null when there is no target or the result is not
     * a `BindingFragment`.
     */
    fun getOperationFragment(): BindingFragment<ViewDataBinding>? = target?.let {
        RoomNavigator.buildRoute(it).navigation() as? BindingFragment<ViewDataBinding>
    }

    fun getState(): Int = state
}
