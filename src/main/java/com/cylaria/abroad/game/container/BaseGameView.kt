/*
 * Layers a native overlay on the web game and routes the room socket's game messages into hooks
 * that subclasses override. Construction inflates the layout into rootView, wires the history
 * button and shows the balance; onGameInit then marks the game loaded and refreshes it. setToken
 * starts a 30-second heartbeat on the main-thread handler, which keeps calling onHeartbeatTimeout
 * until rootView is gone or unload clears the handler. Status messages drive isLivePlaying, and a
 * change of it fires onGameReset or onProgressComplete before every onGameRefresh.
 */
package com.cylaria.abroad.game.container

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.model.GameResponse
import com.cylaria.abroad.game.wiget.GameBetAnimView
import com.cylaria.abroad.live.game.WebGameHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A bet game of NiuniuGamePlugin: the web game of GameContainer with the game's own native layout
 * (getLayoutId) over it. The game's socket messages (GameContainer hands them on as ServerMessage)
 * reach the hooks below: a round's status (-11), its result (-9), a request's reply (-15).
 */
abstract class BaseGameView(protected val gameEventBean: RoomGameInfo) : GameContainer(gameEventBean) {

    abstract fun getLayoutId(): Int

    /** A game drawn by its layout alone. */
    open val isNativeLayout: Boolean
        get() = false

    protected val handler = Handler(Looper.getMainLooper())

    /**
     * getLayoutId is called from the base constructor, so it must not read subclass state. The
     * layout is inflated unattached and added in init; if its root is not a ViewGroup, every view
     * found below is null.
     */
    val gameLayout: ViewGroup? = LayoutInflater.from(WelraroApplication.getInstance())
        .inflate(getLayoutId(), rootView, false) as? ViewGroup

    /**
     * These are declared after gameLayout because property initializers run in order; a layout
     * without one of these ids leaves that field null.
     */
    protected val betAnimView: GameBetAnimView? = gameLayout?.findViewById(R.id.betAnimView)
    protected val balanceText: TextView? = gameLayout?.findViewById(R.id.balance)
    protected val betIcon: ImageView? = gameLayout?.findViewById(R.id.betIcon)

    /** When the game last reported its status. */
    protected var lastRefreshTime = System.currentTimeMillis()
    /** A round has started (status seen) / is taking bets (status 0). */
    protected var isLiveStarted = false
    protected var isLivePlaying = false
    private var loaded = false

    init {
        gameLayout?.let { rootView?.addView(it) }
        gameLayout?.findViewById<View>(R.id.history)?.setOnClickListener { onHistoryRequested() }
        showBalance()
    }

    fun isLoaded() = loaded

    override fun onGameInit() {
        super.onGameInit()
        // Set before onGameRefresh so that the hook already sees isLoaded() as true.
        loaded = true
        onGameRefresh()
    }

    override fun initGameView() {
        updateModeView()
    }

    override fun onModeChanged() {
        super.onModeChanged()
        updateModeView()
    }

    open fun updateModeView() {
        showBalance()
    }

    override fun refreshBalance() {
        super.refreshBalance()
        showBalance()
    }

    private fun showBalance() {
        val user = UserManager.getCurrentUser()
        // Mode 1 shows the user's balance and any other mode shows the game balance; for example,
        // mode 2 with gameBalance 350 shows "350".
        balanceText?.text = (if (gameEvent.gameBean.mode == 1) user.balance else user.gameBalance).toString()
    }

    /** In the anchor's own room the player's balance and bet views are hidden. */
    protected fun applyOwnerVisibility(view: View?) {
        view?.visibility = if (isOwnRoom()) View.GONE else View.VISIBLE
    }

    protected fun setGone() {
        applyOwnerVisibility(balanceText)
        applyOwnerVisibility(betIcon)
    }

    /** The bet the player picked goes to the web game, which places it. */
    protected fun updateWebBalance(score: String) {
        WebGameHelper.betScore2(gameEvent.roomId, score)
    }

    override fun onGameRequest(params: String) {
        super.onGameRequest(params)
        // Subclasses hear of each request only after the container has handled it.
        onParamsSent(params)
    }

    /** Asks the game for its state again (reqInit), as the web game does when it starts. */
    protected fun requestStartGame() {
        // The request carries the game's own handler and the single cmd reqInit; if the room has
        // no socket, nothing is sent.
        val params = RequestParams.create().setHandler(gameEvent.gameBean.handler).addStringParam("cmd", "reqInit")
        SocketManager.getRoomSocket(gameEvent.roomId)?.sendRaw(SocketSender.resolveHandler(params), ".gameRequest", SocketSender.buildParams(params))
    }

    private val heartbeat: Runnable = object : Runnable {
        override fun run() {
            // Returning without reposting ends the heartbeat once the container's root view is
            // gone.
            if (rootView == null) return
            onHeartbeatTimeout()
            handler.postDelayed(this, 30_000)
        }
    }

    override fun setToken(token: String) {
        super.setToken(token)
        // Removing first keeps a single pending heartbeat, so each new token restarts the
        // 30-second countdown instead of starting a second loop.
        handler.removeCallbacks(heartbeat)
        handler.postDelayed(heartbeat, 30_000)
    }

    override fun unload() {
        // Drops the heartbeat and every other task posted on this handler, so none of them runs
        // after the game is unloaded.
        handler.removeCallbacksAndMessages(null)
        super.unload()
    }

    /**
     * Delivered on the main thread, so the hooks may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameMessage(message: ServerMessage) {
        if (rootView == null) return
        // A message without a body object, or whose body does not parse as GameResponse, is
        // dropped and no hook is called.
        val body = message.json?.optJSONObject("body") ?: return
        val response = runCatching { GsonUtils.fromJson5(body.toString(), GameResponse::class.java) }.getOrNull() ?: return
        when (message.code) {
            -11 -> {
                lastRefreshTime = System.currentTimeMillis()
                // Only gameStatus 0 counts as taking bets. Trace: if the game was playing and the
                // status is now 1, onProgressComplete is called; if it was not playing and the
                // status is now 0, onGameReset is called. When the state is unchanged, neither is
                // called, but onGameRefresh runs every time.
                val playing = response.message?.gameStatus == 0f
                if (isLivePlaying && !playing) onProgressComplete()
                if (!isLivePlaying && playing) onGameReset()
                isLiveStarted = true
                isLivePlaying = playing
                onGameRefresh()
            }
            -9 -> {
                onResultReceived(response)
                // onResultReceived always runs before the auto-close hook.
                if (gameEvent.gameBean.isAutoCloseLive) onAutoCloseLive()
            }
            -15 -> refreshBalance()
        }
    }

    override fun onExit(isFinish: Boolean) {}

    open fun onHistoryRequested() {}

    open fun onResultReceived(resultBean: GameResponse) {}

    open fun onGameReset() {}

    open fun onProgressComplete() {}

    open fun onHeartbeatTimeout() {}

    open fun onGameRefresh() {}

    open fun onParamsSent(params: String) {}

    open fun onAutoCloseLive() {}
}
