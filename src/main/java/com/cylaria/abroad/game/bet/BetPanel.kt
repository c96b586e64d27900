/*
 * Drives the betting panel of a room game view: it styles and shows the bet chips from the room's
 * bet list, keeps one chip selected with its breathing background, and plays chip animations when
 * a bet is sent or a result arrives. Construction runs checkStartMode, which styles the chips
 * through showImageCover and clicks the first one, so selectBet runs before any bet is sent.
 * betTargetMap, filled during that setup, is what lets setBetSelected find the background for a
 * chip. Base-class hooks route helper, history and result events to lazily created dialogs, and a
 * heartbeat timeout asks the room socket for the game's init data again.
 */
package com.cylaria.abroad.game.bet

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.cylaria.abroad.component.event.GameProgressEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.widget.BreathingImageView
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.ActivityTaskScheduler
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.BaseGameView
import com.cylaria.abroad.game.dialog.DragonRewardDialog
import com.cylaria.abroad.game.dialog.GameHistoryDialog
import com.cylaria.abroad.game.dialog.GameImageDialog
import com.cylaria.abroad.game.dialog.ResultListener
import com.cylaria.abroad.game.model.GameResponse
import com.welraro.sdk.device.DisplayUtils
import org.json.JSONObject

class BetPanel(gameEventBean: RoomGameInfo) : BaseGameView(gameEventBean) {
    override fun getLayoutId(): Int {
        return R.layout.layout_game;
    }

    private var betIconView: ImageView? = null
    /**
     * Horizontal pixel positions for the chip animations; the First, Second and Third values are
     * picked by bet index 1, 2 and 3, and xPosTarget is paired with each of them.
     */
    private val xPosTarget = DisplayUtils.dpToPx(129f).toFloat()
    private val xPosFirst = DisplayUtils.dpToPx(60f).toFloat()
    private val xPosSecond = DisplayUtils.dpToPx(182f).toFloat()
    private val xPosThird = DisplayUtils.dpToPx(295f).toFloat()
    /**
     * Maps each shown chip to the background view at the same index in betBgIds; filled in
     * checkStartMode and read by setBetSelected, so a hidden chip has no entry and gets no
     * background.
     */
    private val betTargetMap = HashMap<View, View?>()
    /**
     * Set once onGameRefresh passes the game id check, so the guide flag in CacheHelper is looked
     * at no more than once per panel.
     */
    private var guideShown = false

    private val winDialogLazy = lazy { DragonRewardDialog() }
    private val betPresenterLazy = lazy { GameHistoryDialog() }
    private val helperPresenterLazy = lazy { GameImageDialog() }
    /**
     * The chip currently checked; it stays null when no chip is shown, because then no chip is
     * clicked during setup.
     */
    private var selectedBet: RadioButton? = null

    // 下注按钮ID数组
    private val betButtonIds = arrayOf(R.id._10, R.id._100, R.id._1000, R.id._10000)
    // 下注背景ID数组
    private val betBgIds = arrayOf(R.id._10_bg, R.id._100_bg, R.id._1000_bg, R.id._10000_bg)

    /**
     * With gameLayout null, betIconView stays null and forEachBetButton finds no chips, so setup
     * changes nothing on screen.
     */
    init {
        betIconView = gameLayout?.findViewById(R.id.betIcon)
        checkStartMode()
    }

    companion object {
        /**
         * Reply handler for the re-init request in onHeartbeatTimeout, where the reply is ignored.
         */
        private object NoOpCallback : ResultCallback<ServerMessage> {
            override fun onResult(result: ServerMessage) {
                // 不做任何处理
            }
        }
    }

    private fun checkStartMode() {
        // Shared by all chips; the cast throws ClassCastException if a clicked chip is not a
        // RadioButton.
        val onClickListener = View.OnClickListener {
            val betButton = it as RadioButton
            selectBet(betButton)
        }
        showImageCover()
        // 为每个下注按钮设置点击监听和背景目标
        forEachBetButton { button, index ->
            // 设置可见性：无下注配置或自己的房间时隐藏，否则显示
            val hidden = gameEvent.gameBean.bets.isNullOrEmpty() || this.isOwnRoom()
            arrayOf(button).forEach { view ->
                view.visibility = if (hidden) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            if (!hidden) {
                // getOrNull covers a bet list shorter than the chip row: with 2 bets, the chips at
                // index 2 and 3 stay visible but get empty text and tag 0.
                val betInfo = gameEvent.gameBean.bets?.getOrNull(index)
                (button as? TextView)?.text = betInfo?.betText ?: ""
                button.tag = betInfo?.betValue ?: 0
                button.setOnClickListener(onClickListener)
                // 记录背景目标视图
                betTargetMap[button] = gameLayout?.findViewById<View>(betBgIds[index])
                // 默认选中第一个下注按钮
                if (index == 0) {
                    // performClick runs the listener, so the first chip goes through selectBet
                    // just like a tap and selectedBet is set before any bet is sent.
                    button.performClick()
                }
            }
        }
    }

    private fun showImageCover() {
        forEachBetButton { button, _ ->
            (button as? TextView)?.apply {
                // Mode 1 uses the bet selector with no top padding; any other mode uses the bean
                // selector with 8dp top padding, and the icon below follows the same split.
                if (gameEvent.gameBean.mode == 1) {
                    // mode 为 1 时的按钮样式
                    applyPadding(top = 0)
                    setBackgroundResource(R.drawable.c_bet_selector)
                } else {
                    // 豆币按钮样式
                    applyPadding(top = DisplayUtils.dpToPx(8f))
                    setBackgroundResource(R.drawable.c_bean_bet_selector)
                }
            }
        }
        if (gameEvent.gameBean.mode == 1) {
            betIconView?.setImageResource(R.mipmap.ic_xb)
        } else {
            betIconView?.setImageResource(R.drawable.ic_gb)
        }
    }
    // 值为 -1 的一侧保留原有内边距
    private fun View.applyPadding(
        left: Int = -1,
        top: Int = -1,
        right: Int = -1,
        bottom: Int = -1
    ) {
        // Example: applyPadding(top = 0) on a view padded 4, 8, 4, 8 gives 4, 0, 4, 8.
        setPadding(
            if (left == -1) paddingLeft else left,
            if (top == -1) paddingTop else top,
            if (right == -1) paddingRight else right,
            if (bottom == -1) paddingBottom else bottom
        )
    }
    override fun updateModeView() {
        super.updateModeView()
        // Re-runs the chip and icon styling so a mode change shows without rebuilding the chips.
        showImageCover()
    }

    /**
     * 遍历所有下注按钮
     */
    private fun forEachBetButton(action: (View, Int) -> Unit) {
        // Lookups keep their position in betButtonIds, so the index passed on matches betBgIds and
        // the bets list even when a chip id is missing from the layout.
        betButtonIds.map { gameLayout?.findViewById<View>(it) }
            .forEachIndexed { index, button ->
                if (button != null) {
                    action(button, index)
                }
            }
    }

    override fun onShowHelper() {
        if (gameEvent.gameBean.mode == 1) {
            helperPresenterLazy.value.setImageUrl(gameEvent.gameBean.helperImage)
        } else {
            helperPresenterLazy.value.setImageUrl(gameEvent.gameBean.noviceHelperImage)
        }
    }

    override fun onHistoryRequested() {
        betPresenterLazy.value.setHistory(gameEvent.gameBean, gameEvent.roomId)
    }

    override fun onResultReceived(resultBean: GameResponse) {
        // Without a message nothing is shown; the dialog and animation wait delay seconds, e.g.
        // delay 3 posts after 3000 ms.
        val winMsg = resultBean.message ?: return
        // gameResult doubles as the animation index, so only results 1 to 3 send a chip toward
        // betIconView.
        getSession2().postTask(Runnable {
            (winDialogLazy.value as ResultListener).showResult(gameEvent.roomId, resultBean)
            // 播放筹码飞向下注图标的动画
            animateBetToView(winMsg.gameResult, betIconView)
        }, winMsg.delay * 1000L)
    }

    override fun onGameReset() {
        betPresenterLazy.value.refresh()
    }

    override fun onProgressComplete() {
        if (isLiveStarted) {
            postEvent(GameProgressEvent())
        }
    }

    /**
     * 选择下注按钮
     */
    private fun selectBet(betButton: RadioButton) {
        // The previous chip is unchecked and its background hidden before the new one is marked,
        // so no more than one background breathes.
        selectedBet?.let { setBetSelected(it, false) }
        selectedBet = betButton
        selectedBet?.let { setBetSelected(it, true) }
        (betButton.tag as? Int)?.let { updateWebBalance(it.toString()) }

        // 启动选中按钮的动画
        val background = betButton.background
        // Only a selector whose current state is a layer list with an AnimationDrawable as its
        // first layer is animated; any other background is left as is, and a running animation is
        // not restarted.
        val stateListDrawable = background as? StateListDrawable
        val currentState = stateListDrawable?.current
        if (currentState is LayerDrawable) {
            val animDrawable = currentState.getDrawable(0)
            val animationDrawable = animDrawable as? AnimationDrawable
            if (animationDrawable != null && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
        }
    }

    /**
     * 设置下注选中状态及对应背景显示
     */
    private fun setBetSelected(betButton: View, selected: Boolean) {
        // 设置RadioButton选中状态
        if (betButton is RadioButton) {
            betButton.isChecked = selected
        }
        // 控制对应背景的显示与呼吸动画
        val bgView = betTargetMap[betButton] as? BreathingImageView
        if (selected) {
            bgView?.apply {
                visibility = View.VISIBLE
                breathe()
            }
        } else {
            bgView?.visibility = View.GONE
        }
    }

    override fun onHeartbeatTimeout() {
        // 超过30秒未刷新时重新请求初始化
        if (gameEvent.gameBean.type == 1 && System.currentTimeMillis() - lastRefreshTime > 30000) {
            // The text message and re-init run only for a loaded room, but requestStartGame below
            // runs on every type 1 timeout.
            if (isLoaded()) {
                postEvent(TextMessage(ResUtils.getString(R.string.youxibeizhongduan_zhengzaichangshichongxinlianjie)))
                val roomId = gameEvent.roomId
                // Handler and JSON are resolved right away, so the request sent later carries the
                // params as they were at the timeout.
                val params = RequestParams.create()
                    .setHandler(gameEvent.gameBean.handler)
                    .addStringParam("cmd", "reqInit")
                val callback = NoOpCallback
                val sender = SocketSender

                // 1. 解析处理器
                val handler = sender.resolveHandler(params)
                // 2. 构建参数
                val jsonString = sender.buildParams(params)

                // 订阅房间事件，收到后重新发送初始化请求
                if (roomId != null) {
                    val requestCallback = object : ResultCallback<Int> {
                        override fun onResult(result: Int) {
                            SocketManager.getRoomSocket(roomId)?.sendRequest(
                                handler,
                                ".gameRequest",
                                jsonString,
                                ServerMessage::class.java,
                                callback
                            )
                        }
                    }
                    // The request goes out only after the room delivers one event of code -1000;
                    // if the room socket is gone by then, nothing is sent.
                    SocketManager.subscribeOnce(roomId, -1000,
                        Int::class.javaObjectType) {
                        requestCallback.onResult(it as Int)
                    }
                }
            }
            // 发送游戏启动请求
            requestStartGame()
        }
    }
    override fun onGameRefresh() {

        if(isOwnRoom()){
            // 自己的房间不显示
            return
        }
        if(rootView == null){
            return
        }
        // 房间未加载完成
        if (!isLoaded()){
            return
        }
        // 无走势不展示
        if(gameEvent.gameBean.historyAction.isEmpty()){
            return
        }

        // 未开始或已处理过时不再处理
        if (!isLivePlaying || guideShown) {
            return
        }

        // Only game id "1" reaches the guide flag; guideShown is set here, so later refreshes stop
        // at the earlier check even if CacheHelper already holds the flag.
        if (gameEvent.gameBean.id != "1") {
            return
        }
        guideShown = true
        // CacheHelper keeps gameGuide beyond this panel, so the flag is written only while it is
        // missing or false.
        if (CacheHelper.getOrDefault("gameGuide", false) == true) {
            return
        }
        // 缓存新手引导标记
        CacheHelper.put("gameGuide", true)

    }

    override fun onParamsSent(params: String) {
        // A params string without result, or with a value of 0 or less, starts no animation;
        // params that are not valid JSON make JSONObject throw.
        val betValue = JSONObject(params).optInt("result", 0)
        if (betValue > 0) {
            selectedBet?.let { betBtn ->
                getSession2().postTask(Runnable {
                    animateBetButton(betBtn, betValue)
                })
            }
        }
    }

    /**
     * Indexes 1 to 3 pick the start position, e.g. 2 gives xPosSecond paired with xPosTarget; any
     * other index, or betAnim off, plays nothing.
     */
    fun animateBetButton(view: View, betIndex: Int) {
        if (!gameEvent.gameBean.betAnim) return
        val startX: Float
        val targetX: Float

        when (betIndex) {
            1 -> {
                startX = xPosFirst
                targetX = xPosTarget
            }
            2 -> {
                startX = xPosSecond
                targetX = xPosTarget
            }
            3 -> {
                startX = xPosThird
                targetX = xPosTarget
            }
            else -> return
        }
        playBetAnim(view, startX, targetX)
    }
    /**
     * Uses the same index mapping as animateBetButton, but the chip lands on targetView instead,
     * and a null target plays nothing.
     */
    fun animateBetToView(betIndex: Int, targetView: View?) {
        if (!gameEvent.gameBean.betAnim) return
        targetView ?: return

        val startX: Float
        val targetX: Float

        when (betIndex) {
            1 -> {
                startX = xPosFirst
                targetX = xPosTarget
            }
            2 -> {
                startX = xPosSecond
                targetX = xPosTarget
            }
            3 -> {
                startX = xPosThird
                targetX = xPosTarget
            }
            else -> return
        }
        playBetAnimDelayed(startX, targetX, targetView)
    }
    fun playBetAnim(view: View, startX: Float, targetX: Float) {
        betAnimView?.run {
            // The origin is a quarter of the chip's width and height in from its top-left corner,
            // with the parent's top added because the chip's top is relative to its parent; startX
            // and targetX are passed on as the destination.
            val targetCenterX = view.left.toFloat() + view.width / 4
            val targetCenterY = view.top.toFloat() + (view.parent as View).top + view.height / 4
            playBet(
                fromX = targetCenterX,
                fromY = targetCenterY,
                toX = startX,
                toY = targetX
            )
        }
    }
    fun playBetAnimDelayed(startX: Float, startY: Float, view: View) {
        // Each run of the scheduled block posts to the session queue and reads the target view's
        // position at that moment, landing a sixth of its height below its top.
        ActivityTaskScheduler.scheduleBurst(null, 5, 150) {
            getSession2().postTask(Runnable {
                betAnimView?.run {
                    val endX = view.left.toFloat()
                    val endY = view.top.toFloat() + (view.parent as View).top + view.height / 6
                    playBet(
                        fromX = startX,
                        fromY = startY,
                        toX = endX,
                        toY = endY
                    )
                }
            })
        }
    }
}
