/*
 * Hosts one room's game panel: it inflates a layout with a loading overlay, then shows either a
 * static anchor image or a WebView bound to the room through WebGameHelper. Socket subscriptions
 * made in the constructor pass server messages to GameManager or to the page, and EventBus
 * ServerMessage events are relayed into the page as JSON. After setToken, reloadTask repeats every
 * 10 seconds on the session handler. It reloads the page at most once per 60 seconds until
 * onGameInit sets loadingRequested. Mode switches, balance updates and lifecycle callbacks push
 * state to the page, and unload tears everything down and stops the loop.
 */
package com.cylaria.abroad.game.container

import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.annotation.CallSuper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.event.IntStringPair
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.event.ShowTopUpEvent
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.acceptData
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.createRequestWithSession
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.component.utils.withHeader
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.event.ShowLoginDialogEvent
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.dialog.GameImageDialog
import com.cylaria.abroad.game.manager.GameManager
import com.cylaria.abroad.game.manager.PendingCallQueue
import com.cylaria.abroad.game.wiget.GameLoadingView
import com.cylaria.abroad.live.game.GameController
import com.cylaria.abroad.live.game.WebGameHelper
import com.cylaria.abroad.live.game.WebGameProtocol
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 游戏容器抽象基类，负责 WebView 生命周期管理、Socket 消息中继与模式切换。
 */
abstract class GameContainer(protected val gameEvent: RoomGameInfo) : DataBindingHolder<ViewDataBinding>(), GameController, WebGameProtocol {
    /** 游戏已初始化 */
    private var loadingRequested = false
    /** 资源已销毁 */
    private var destroyed = false
    /**
     * Created on first use; onShowHelper only sets its image URL, choosing the image by the
     * current mode.
     */
    private val helper by lazy {
        GameImageDialog()
    }
    /**
     * Holds every socket subscription this container makes, including those added in setToken;
     * unload flushes it.
     */
    private val callbackRegistry = PendingCallQueue()

    /** 根容器 */
    open var rootView:ViewGroup?=null

    /**
     * Started in init and stopped either by onGameInit or by onViewCreated once loading was
     * requested.
     */
    private var gameLoadingView:GameLoadingView

    /**
     * rootView must exist before the overlay is attached and before chooseLoadMode adds the game
     * view into it.
     */
    init {
        rootView = LayoutInflater.from(WelraroApplication.getInstance()).inflate(R.layout.layout_room_game,null) as ViewGroup
        gameLoadingView = GameLoadingView(WelraroApplication.getInstance())
        gameLoadingView.attachTo(rootView)
        registerEventBus()
        // Commands -11, -12, -16, -23, -8, -5 and -9 are handled identically: null entries are
        // dropped, and each message goes to GameManager through both post2 and handleMessage.
        callbackRegistry.bindSubscription(
            roomId = gameEvent.roomId,
            cmd = -11,
            callBack = object : ResultCallback<ServerMessage> {
                override fun onResult(entry: ServerMessage?) {
                    entry ?: return
                    GameManager.instance.post2(entry)
                    GameManager.instance.handleMessage(entry)
                }
            }
        )
        callbackRegistry.bindSubscription(gameEvent.roomId,-12,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-16,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-23,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-8,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-5,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-9,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                GameManager.instance.post2(entry)
                GameManager.instance.handleMessage(entry)
            }
        })
        callbackRegistry.bindSubscription(gameEvent.roomId,-20,object : ResultCallback<ServerMessage>{
            override fun onResult(entry: ServerMessage?) {
                entry ?: return
                // Only the "body" field reaches the page; org.json's optString gives an empty
                // string when the key is absent.
                WebGameHelper.notifyExchange(gameEvent.roomId,entry.json?.optString("body"))
            }
        })
        gameLoadingView.onStart()
        chooseLoadMode()
    }

    override fun getView(): View? {
        return getContainer()
    }

    open fun getContainer(): ViewGroup?=rootView

    /**
     * True when the current user's id equals the room id; it decides image versus WebView and is
     * sent to the page in onGameInit.
     */
    open fun isOwnRoom():Boolean = gameEvent.roomId == UserManager.getCurrentUser().id

    @CallSuper
    override fun onViewCreated(rootView: View?) {
        acceptData("游戏布局装载成功,布局可见性:${if (this.rootView?.visibility == View.VISIBLE)"可见" else "不可见"}")
        // Covers the case where onGameInit ran before the view was created, so the overlay is
        // still hidden.
        if (loadingRequested){
            gameLoadingView.onStop()
        }
    }

    override fun onRecharge() {
        // Mode 1 asks for a top-up; any other mode opens the exchange route instead.
        if (gameEvent.gameBean.mode == 1){
            postEvent(ShowTopUpEvent())
        }else{
            RoomNavigator.buildRoute("/game/exchange").navigation(getContext2())
        }
    }

    private fun chooseLoadMode(){
        acceptData("收到通知开始生产游戏:${gameEvent.gameBean.name}")
        val webUrl = gameEvent.gameBean.anchorGameShowImageUrl
        // Example: the owner with a URL ending ".png" gets the image; with ".html", that URL
        // replaces mainUrl and the WebView is used; a non-owner, or an empty URL, always gets the
        // WebView.
        var mShowImage = webUrl.isNotEmpty() && isOwnRoom()
        if (webUrl.contains(".html") && isOwnRoom()){
            gameEvent.gameBean.mainUrl = webUrl
            mShowImage = false
        }
        if (mShowImage) showLoadingImage() else showWebGame()
    }

    private fun showLoadingImage(){
        val imageView = ImageView(WelraroApplication.getInstance())
        // No page loads in image mode, so the image-load callback calls onGameInit to hide the
        // overlay and mark the game initialized.
        imageView.setOnClickListener {
            ToastUtils.showTextToast("主播不能玩")
        }
        // Index 0 places the game view beneath children already in rootView.
        rootView?.addView(imageView,0,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideUtils.loadImage(imageView, WelraroApplication.getInstance(),
            gameEvent.gameBean.anchorGameShowImageUrl).placeholder(R.mipmap.ic_game_loading_bg)
            .callBack { onGameInit() }.start()
    }

    private fun showWebGame() {
        // Binding by roomId is what lets later WebGameHelper calls keyed by the same room reach
        // this WebView and call back into this container.
        val webProtocol = WebGameHelper.bindWebView(gameEvent.roomId, this)
        webProtocol.setJavaScriptEnabled(true)
        webProtocol.setBackgroundColor(Color.TRANSPARENT)
        rootView?.addView(webProtocol.getWebView(),0,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

        // Logs "abnormal" when the WebView ended up with no parent after addView.
        acceptData("WebView已就绪 检测容器parent:${if (webProtocol.getWebView().getParent() == null)"不正常" else "正常"}")
        acceptData("WebView可见性:${if (rootView?.visibility == View.VISIBLE)"可见" else "不可见"}")
    }

    override fun setToken(token: String) {
        super.setToken(token)
        acceptData("游戏插件环境准备就绪")
        // Starts the reload loop; because lastLoadTime is 0, this first run loads mainUrl
        // immediately.
        reloadTask.run()
        // For a non-owner, -1200 reloads the page with reSend false and -1000 with reSend true;
        // the second argument shows a network-disconnected toast.
        for (item in intArrayOf(-1200,-1000)){
            callbackRegistry.bindSubscription(gameEvent.roomId,item,object : ResultCallback<Int>{
                override fun onResult(entry: Int?) {
                    entry ?: return
                    val reSend = entry != -1200
                    if (!isOwnRoom()){
                        val webProtocol = WebGameHelper.getWebView(gameEvent.roomId)
                        webProtocol?.loadPageThen(reSend,{
                            ToastUtils.showTextToast("网络已断开")
                        })
                    }
                }
            })
        }
    }

    override fun onGameRequest(params: String) {
        // A logged-out user gets the login dialog and no request is sent; params must be valid
        // JSON or the JSONObject constructor throws.
        if (!UserManager.isLoggedIn()){
            postEvent(ShowLoginDialogEvent())
            return
        }
        ".gameRequest".createRequestWithSession(JSONObject(params))
            .withHeader(gameEvent.gameBean.handler).send(gameEvent.roomId)
    }

    /**
     * Resume and pause tell the page its switcher state is on or off, keyed by room.
     */
    override fun onResume2() {
        super.onResume2()
        gameEvent.roomId.apply {
            WebGameHelper.sendSwitcherStatus(this, true)
        }
    }

    override fun onPause2() {
        super.onPause2()
        gameEvent.roomId.apply {
           WebGameHelper.sendSwitcherStatus(this, false)
       }
    }

    /**
     * Sends the off state before teardown begins in onDestroy2.
     */
    override fun onPreDestroy() {
        gameEvent.roomId.apply {
            WebGameHelper.sendSwitcherStatus(this, false)
        }
    }

    private fun leaveGameIfNeeded(){
        // The leaveGame command is sent only for games flagged isNeedStop, using the game's
        // handler header.
        if (gameEvent.gameBean.isNeedStop){
            acceptData("通知服务器离开cmd:leaveGame")
            ".gameRequest".createRequest {
                addParam("cmd", "leaveGame")
            }.withHeader(gameEvent.gameBean.handler).send(gameEvent.roomId)
        }
    }

    override fun onDestroy2() {
        // Teardown runs before the superclass destroy.
        unload()
        super.onDestroy2()
    }

    override fun onMessage(message: Any): Boolean {
        // "updateGameBalance" is consumed here; an IntStringPair switches mode using its count and
        // still falls through to super.
        when(message){
            "updateGameBalance" ->{
                refreshBalance()
                return true
            }
            is IntStringPair -> onSwitchMode(message.count)
        }
        return super.onMessage(message)
    }
    /**
     * Overrides must call super so the balance is refreshed for the new mode.
     */
    @CallSuper
    open fun onModeChanged(){
        refreshBalance()
        acceptData("将高低场模式更新通知布局")
    }

    private fun startGame(){
        // Sends the current loadType: 1 right after a mode switch, otherwise 0.
        WebGameHelper.setGameType2(gameEvent.roomId,gameEvent.gameBean.mode,loadType)
    }

    override fun onSwitchMode(mode:Int) {
        // The toast goes to the top when the session already holds a game for this room, otherwise
        // to the bottom.
        val toastGravity = if (SessionBean.hasGameWithRoomId(gameEvent.roomId)) Gravity.TOP else Gravity.BOTTOM
        if (mode == 2){
            ToastUtils.showImageToast(R.mipmap.ic_toast_low_level,null,toastGravity)
        }else{
            ToastUtils.showImageToast(R.mipmap.ic_toast_height_level,null,toastGravity)
        }
        // The mode is stored first so that refreshBalance reads the new mode, and loadType is set
        // to 1 before onGameInit posts startGame, which resets it to 0.
        gameEvent.gameBean.mode = mode
        onModeChanged()
        loadType = 1
        onGameInit()
    }

    protected open fun refreshBalance(){
        // Mode 1 uses balance; other modes use gameBalance. Nothing is sent until the game has
        // been initialized once.
        val balance = if (gameEvent.gameBean.mode == 1)UserManager.getCurrentUser().balance else UserManager.getCurrentUser().gameBalance
        if (!loadingRequested){
           return
        }
        WebGameHelper.notifyRecharge(gameEvent.roomId,balance.toString())
    }

    //加载类型：切换模式后为 1，开始游戏后重置为 0
    private var loadType = 0

    private var lastLoadTime = 0L

    /**
     * The first load is silent; each later load attempt posts a restart message.
     */
    private var canRetry = true

    private fun scheduleReload() {
        // Removing first keeps at most one pending reloadTask, even when the task is also run
        // directly from setToken or onPageStateChanged.
        getSession2().removeCallbacks(reloadTask)
        getSession2().postDelayed(reloadTask, 10_000)
    }
    private val reloadTask : Runnable = Runnable {
        val time = System.currentTimeMillis()
        // Example: a load at time t is followed by runs at t+10 s through t+60 s that do nothing,
        // since 60000 is not greater than 60000. At about t+70 s the page reloads if it is still
        // not initialized. lastLoadTime advances even after initialization.
        if (time - lastLoadTime > 60000){
            if (!loadingRequested){
                if (!canRetry)postEvent(TextMessage("游戏启动失败，正在尝试重新启动"))
                canRetry = false
                WebGameHelper.loadPage(gameEvent.roomId, gameEvent.gameBean.mainUrl)
                acceptData("加载网页：${gameEvent.gameBean.mainUrl}")
            }
            lastLoadTime = System.currentTimeMillis()
        }
        // Once unload has set destroyed, the loop stops rescheduling itself.
        if (destroyed) return@Runnable
        scheduleReload()
    }

    override fun onSwitcherState(state: Boolean) {

    }

    override fun onPageStateChanged(finished: Boolean, state: Int) {
        // A finished load reschedules the loop, and if the game was already initialized it re-runs
        // onGameInit to resend game type and anchor flag to the reloaded page.
        if (finished){
            reloadTask.run()
            if (loadingRequested){
                onGameInit()
            }
        }
    }

    override fun unload() {
        // Steps run in order: leave request, stop the loop, reset the room's web state, drop
        // subscriptions, then detach and clear rootView. Exceptions are reported to CrashReport
        // rather than thrown.
        try {
            acceptData("开始卸载游戏")
            leaveGameIfNeeded()
            getSession2().removeCallbacks(reloadTask)
            WebGameHelper.reset(gameEvent.roomId)
            callbackRegistry.flush()
            rootView?.let {
                val parent = it.parent as? ViewGroup ?: return@let
                parent.removeView(it)
            }
            rootView?.removeAllViews()
            rootView = null
            destroyed = true
            acceptData("游戏卸载${if(rootView?.parent == null)"成功" else "失败"}")
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun onShowHelper() {
        if (gameEvent.gameBean.mode == 1){
            helper.setImageUrl(gameEvent.gameBean.helperImage)
        }else{
            helper.setImageUrl(gameEvent.gameBean.noviceHelperImage)
        }

    }

    override fun onGameInit() {
        // Overlay hiding and startGame are posted to the session handler, so initGameView below
        // runs first, synchronously.
        getSession2().post {
            gameLoadingView.onStop()
        }
        getSession2().post {
            startGame()
            loadType = 0
            WebGameHelper.notifyBelongToAnchor(gameEvent.roomId,isOwnRoom())
        }
        initGameView()
        // Stays true afterwards; reloadTask stops loading pages and refreshBalance starts sending.
        if (!loadingRequested){
            loadingRequested = true
        }
    }

    /**
     * Called on every onGameInit, including after mode switches and page reloads.
     */
    abstract fun initGameView()

    /**
     * Every ServerMessage posted on the EventBus is passed to the page as its JSON string.
     */
    @Subscribe
    fun receiverEvent(jsonBean:ServerMessage){
        WebGameHelper.sendGameResponse(gameEvent.roomId,jsonBean.json.toString())
    }
}
