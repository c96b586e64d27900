/*
 * Hosts a live room's gift panel in clContainer and a game panel in contianer, and switches
 * between them through bus events. setToken mounts the gift widget, attaches the game manager and
 * wires the two buttons; a game choice goes through receiverEvent(RoomGameInfo). IntPair events
 * pick a mode (1 gift, 2 game) and post SlidePanelEvent, and PanelRequestEvent then stores the
 * state and, on 0, shows the matching container. seatMode, mainState and gameState are shared by
 * all handlers, and every handler runs on the main thread.
 */
package com.cylaria.abroad.live.room

import android.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.event.GameReadyEvent
import com.cylaria.abroad.component.event.IntPair
import com.cylaria.abroad.component.event.PanelResetEvent
import com.cylaria.abroad.component.event.PanelRequestEvent
import com.cylaria.abroad.component.event.SlidePanelEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.widget.GiftPanelDialog
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.dialog.GameSelectDialog
import com.welraro.sdk.device.DisplayUtils
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomGameController(private val copyButton: CompoundButton?, private val hotWords: CompoundButton?,
                         private val clContainer: ViewGroup?,
                         private val contianer: ViewGroup?,
                         private val anchor: LiveRoomInfo,
) : DataBindingHolder<ViewDataBinding>() {
    /**
     * Only replaced when a game actually starts, so a cancelled warning keeps the old game.
     */
    private var currentGame: PluginInfo? = null
    private val widgetLazy: Lazy<GiftPanelDialog> = lazy { GiftPanelDialog(anchor) }

    private val controllerLazy :Lazy<RoomGameManager> = lazy { RoomGameManager(anchor.roomId,contianer) }

    /**
     * 1 selects the gift panel and 2 the game panel; other values make the IntPair handler post
     * nothing.
     */
    private var seatMode = 1
    /**
     * Both states start at 1; a value of 0 in PanelRequestEvent makes its panel visible.
     */
    private var mainState = 1
    private var gameState = 1
    private val panelLazy = lazy { GameSelectDialog() }
    /**
     * Read once at construction, so later session changes do not affect this controller.
     */
    private val isGameRoom = SessionBean.hasGameWithRoomId(anchor.roomId)
    init {
        registerEventBus()
        (contianer?.parent?.parent as? View)?.translationY = max(DisplayUtils.getScreenWidth() * 2f / 3.6f,DisplayUtils.dpToPx(225f).toFloat())
        if (UserManager.isCurrentUser(anchor.roomId)){
            (contianer?.parent?.parent as? ViewGroup)?.isEnabled = false//先禁用
        }
    }

    override fun setToken(token: String) {
        super.setToken(token)
        clContainer?.also { container ->
            container.isEnabled = UserManager.getUserId() != anchor.id
            // The widget is registered before its root view is added, and both use the same lazily
            // built instance.
            registerPage(widgetLazy.value)
            container.addView(widgetLazy.value.rootView)
        }
        attachController()
        // In a game room the room's configured game is started right away, bypassing the selection
        // dialog.
        if (isGameRoom) receiverEvent(RoomGameInfo(anchor.roomId, SessionBean.findGameBeanById(anchor.gameId)))
        copyButton?.setOnClickListener {
            // Toggles the gift panel: it sends 1 when mainState is 0 and 0 otherwise.
            postEvent(IntPair(1,if (mainState==0) 1 else 0))
        }
        hotWords?.setOnClickListener {
            if (isGameRoom) {//游戏房间不能显示游戏选择
                postEvent(IntPair(2,if(gameState==0) 1 else 0))
            }
            else {
                panelLazy.value.showAt(it) { gameInfo ->//from GameSelectDialog
                    receiverEvent(RoomGameInfo(anchor.roomId, gameInfo))
                }
            }
        }
    }

    private fun attachController() {
        // Without a game container the manager is never created here, so the later isInitialized
        // checks stay false.
        contianer?:return
        registerPage(controllerLazy.value)
    }

    fun releaseWidget() {
        // Checking first avoids building the dialog only to refresh it.
        if (widgetLazy.isInitialized()) widgetLazy.value.refreshBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: GameReadyEvent){
        (if (controllerLazy.isInitialized()) controllerLazy.value else null)?.handleEvent(event)
        // Called directly, not posted, so the switch to game mode with value 0 happens in the same
        // call.
        receiverEvent(IntPair(2,0))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: RoomGameInfo) {
        if (event.roomId != anchor.roomId) {
            return
        } else {
            event.gameBean?.also { gameBean ->
                val block = {
                    currentGame = gameBean
                    RoomGameManager.onCreateGame(event)
                }
                // Picking the running game only asks for the game panel instead of restarting it.
                if ( gameBean.id == currentGame?.id) {
                    postEvent(IntPair(2,0))
                    return@also
                }
                // Starts at once in a game room or when nothing is running; otherwise the user
                // must confirm leaving the current game.
                if (isGameRoom) {
                    block.invoke()
                }else if (null == currentGame) {
                    block.invoke()
                } else {
                    WarningDialog().apply {
                        runWhenViewReady {
                            // The cancel button is set visible once the dialog view exists, since
                            // it is null before then.
                            cancelTextView?.visibility = View.VISIBLE
                        }
                        setContent(ResUtils.getString(R.string.shifouyaotuichudangqianyouxi))
                        setConfirmListener {
                            dismiss()
                            block.invoke()
                        }
                        setTitle(ResUtils.getString(R.string.wenxintishi))
                    }.showInCurrentActivity()
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: PanelResetEvent){
        EventBus.getDefault().post(SlidePanelEvent(1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(showGiftGameEvent: IntPair) {
        if (contianer != null) {
            (if (controllerLazy.isInitialized()) controllerLazy.value else null)?.bindGameView()
        }
        //切换，mode
        updateMode(showGiftGameEvent.first)
        when (seatMode) {
            1 -> {
                // A value already equal to the stored state is ignored; for example, with
                // mainState 1, IntPair(1,0) passes and posts SlidePanelEvent(0).
                if (showGiftGameEvent.second == mainState) return
            }
            else -> {
                if (showGiftGameEvent.second == gameState) return
            }
        }
        //参数赋值
        val value = showGiftGameEvent.second
        when (seatMode) {
            1 -> {
                // Opening one side resets the other side's state to 1.
                gameState = 1
                postEvent(SlidePanelEvent(value))
            }
            2 -> {
                // Game-side slides are posted only after the manager has been created.
                if (controllerLazy.isInitialized()) {
                    mainState = 1
                    postEvent(SlidePanelEvent(value))
                }
            }
        }
    }

    private fun showMainPanel() {
        clContainer.syncHeight()
        clContainer?.visibility = View.VISIBLE
        contianer?.visibility = View.INVISIBLE
    }

    private fun showGamePanel() {
        contianer.syncHeight()
        contianer?.visibility = View.VISIBLE
        clContainer?.visibility = View.INVISIBLE
        // An empty game container means the view was never bound, and reading value here creates
        // the manager if needed.
        if (contianer?.childCount == 0){
            controllerLazy.value.bindGameView()
        }
    }

    private fun updateMode(mode: Int) {
        seatMode = if (mode == -1) seatMode else mode
        if (null == clContainer) seatMode = 2
    }

    /**
     * 高度拷贝
     */
    private fun View?.syncHeight() {
        if (this == null) return
        val targetHeight = height
        // Zero height means the view is not laid out yet, so the parent is left alone.
        if (targetHeight <= 0) return
        (this.parent as? View)?.let {
            val layoutParams = it.layoutParams
            // Skipping equal heights avoids a needless relayout request.
            if (layoutParams.height == targetHeight) return
            layoutParams.height = targetHeight
            it.layoutParams = layoutParams
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: PanelRequestEvent) {
        // Does not change the mode unless clContainer is null, in which case it forces mode 2.
        updateMode(seatMode)
        when (seatMode) {
            2 -> {

                gameState = event.value
            }
            else -> {

                mainState = event.value
            }
        }

        // Only 0 changes visibility; any other value just updates the stored state.
        if (event.value == 0) {
            when (seatMode) {
                2 -> {//当前显示的是游戏
                    showGamePanel()
                }
                else -> {
                    showMainPanel()
                }
            }
        }
    }

    /**
     * 已初始化则返回值，否则返回 null
     */
    fun <T> Lazy<T>.valueIfInitialized(): T? = if (isInitialized()) value else null

}
