/*
 * Sends bets to a room socket and turns the server's replies into balance updates, EventBus
 * events, toasts and text messages. sendBet and repeatBets file each request under a fresh UUID
 * order id in pendingBets, then send it from inside a SocketManager.subscribeOnce callback for
 * code -1000. Both reply callbacks post the raw ServerMessage and pass it to handleMessage. A
 * winning result moves that order's bets into confirmedBets, and confirmBets later copies them
 * into bets, which repeatBets resends and hasBets checks. All three bet collections live in the
 * companion and are shared by every caller.
 */
package com.cylaria.abroad.game.manager

import android.graphics.Color
import com.cylaria.abroad.component.event.BetFailedEvent
import com.cylaria.abroad.component.event.GameBetFailedEvent
import com.cylaria.abroad.component.event.GameRefreshEvent
import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.RoomPluginInfo
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.game.dialog.GameTipDialog
import com.cylaria.abroad.game.model.Bet
import com.cylaria.abroad.game.model.GameResult
import com.cylaria.abroad.game.model.GameStatusBean
import com.cylaria.abroad.game.model.LotteryResult
import com.cylaria.abroad.game.model.ScoreChange
import com.cylaria.abroad.game.model.StatusCode
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class GameManager private constructor() {

    /**
     * Reply callback for single bets sent by sendBet: it drops null messages, and otherwise posts
     * the raw message on EventBus before handleMessage parses it.
     */
    internal class ResultPoster private constructor() : ResultCallback<ServerMessage> {

        override fun onResult(message: ServerMessage?) {
            if (message == null) {
                return
            }
            GameManager.instance.post2(message)
            GameManager.instance.handleMessage(message)
        }

        companion object {
            val instance = ResultPoster()
        }
    }

    /**
     * Reply callback for repeatBets. Its body matches ResultPoster, so both kinds of request go
     * through the same handleMessage path.
     */
    internal class RepeatResultPoster private constructor() : ResultCallback<ServerMessage> {

        override fun onResult(message: ServerMessage?) {
            if (message == null) {
                return
            }
            GameManager.instance.post2(message)
            GameManager.instance.handleMessage(message)
        }

        companion object {
            val instance = RepeatResultPoster()
        }
    }

    companion object {
        private val highlightColor = Color.parseColor("#95d6da")
        val instance = GameManager()
        /**
         * Holds the bets last confirmed as won, copied in by confirmBets. repeatBets resends this
         * list, and hasBets reports whether it has any entries.
         */
        private val bets = ArrayList<Bet>()
        /**
         * Holds bets from won orders, merged by target through addBet, until confirmBets copies
         * them into bets and clears this list.
         */
        private val confirmedBets = ArrayList<Bet>()
        /**
         * Maps each order id to the bets sent under it. confirmPendingBets removes an entry when a
         * winning result names that id.
         */
        private val pendingBets = HashMap<String, ArrayList<Bet>>()

        /**
         * Built on first use by showScoreResult, and the same instance is reused for every
         * score-limit message.
         */
        private val lazyDialog: GameTipDialog by lazy {
            GameTipDialog()
        }

        @JvmStatic
        fun sendBet(gameBean: RoomPluginInfo, bet: Bet) {
            // A fresh UUID per request lets the result's identifierOrder find exactly this bet in
            // pendingBets.
            val orderId = UUID.randomUUID().toString()
            val cache = ArrayList<Bet>()
            cache.add(bet)
            pendingBets[orderId] = cache
            val roomId = gameBean.id
            val params = RequestParams.create()
                    .setHandler(gameBean.handler)
                    .addIntParam("target", bet.target)
                    .addIntParam("score", bet.score)
                    .addStringParam("identifierOrder", orderId)
            val handler = SocketSender.resolveHandler(params)
            val body = SocketSender.buildParams(params)
            // When the room id is null, nothing is sent and no error is reported.
            if (roomId != null) {
                // 收到 -1000 消息后再发送请求
                SocketManager.subscribeOnce(roomId, -1000, Int::class.javaObjectType) {
                    SocketManager.getRoomSocket(roomId)?.sendRequest(handler, ".gameRequest", body, ServerMessage::class.java, ResultPoster.instance)
                }
            }
        }

        /**
         * 下注
         */
        @JvmStatic
        fun repeatBets(gameBean: RoomPluginInfo) {
            // With nothing confirmed yet there is nothing to repeat, so no order id is created.
            if (bets.isEmpty()) {
                return
            }
            val orderId = UUID.randomUUID().toString()
            // Stores a copy rather than the live list, so a later confirmBets that rewrites bets
            // leaves this order's record unchanged.
            pendingBets[orderId] = ArrayList(bets)
            val params = RequestParams.create().setHandler(gameBean.handler)
            params.addListParam("bet", bets)
            params.addStringParam("identifierOrder", orderId)
            val roomId = gameBean.id
            val handler = SocketSender.resolveHandler(params)
            val body = SocketSender.buildParams(params)
            if (roomId != null) {
                // 收到 -1000 消息后再发送请求
                SocketManager.subscribeOnce(roomId, -1000, Int::class.javaObjectType) {
                    SocketManager.getRoomSocket(roomId)?.sendRequest(handler, ".reqRepeat", body, ServerMessage::class.java, RepeatResultPoster.instance)
                }
            }
        }

        /**
         * 是否已下注
         */
        @JvmStatic
        fun hasBets(): Boolean {
            return bets.isNotEmpty()
        }

        /**
         * 下注成功
         */
        @JvmStatic
        fun confirmBets() {
            // Replaces bets only when something was confirmed, so an empty confirmedBets keeps the
            // previous bets for repeatBets. Example: with bets [target 1] and confirmedBets empty,
            // bets stays [target 1]. With confirmedBets [target 2], bets becomes [target 2].
            if (confirmedBets.isNotEmpty()) {
                bets.clear()
                bets.addAll(confirmedBets)
            }
            confirmedBets.clear()
        }
    }

    /**
     * Routes a server message by its code. Each branch parses the body with GsonUtils into the
     * matching model and then posts it, updates a balance, shows text or toasts.
     */
    fun handleMessage(jsonBean: ServerMessage) {
        // For code -8, body is read as a JSON object. Only cmd win_score is acted on; any other
        // cmd ends handling here. A win_score message continues to the checks below but matches no
        // later branch.
        if (jsonBean.code == -8) {
            val msgJson = jsonBean.json?.optJSONObject("body")
            val userData = GsonUtils.fromJson5(msgJson?.optString("msg", null), GameStatusBean.BalanceInfo::class.java)
            when (msgJson?.optString("cmd")) {
                "win_score" -> {
                    // game_type defaults to 1, and updateBalance writes type 1 to balance rather
                    // than gameBalance.
                    val gameType = msgJson!!.optInt("game_type", 1)
                    updateBalance(gameType, userData.goldNow)
                    post2(GameRefreshEvent())
                }
                else -> return
            }

        }
        val body = jsonBean.json?.optString("body", null) ?: return
        // -14 and -15 carry bet results; a win confirms the matching pending bets and posts the
        // result with them.
        if (jsonBean.code == -15 || jsonBean.code == -14) {
            //下注结果
            val result = GsonUtils.fromJson5(body, GameResult::class.java)
            when {
                result.isWin -> {
                    // Confirming first fills result.bets, so subscribers to the posted GameResult
                    // see the bets this order won.
                    confirmPendingBets(result)
                    post2(result)
                    result.dataContent?.let {
                        updateBalance(result.gameType, it.goldNow)
                    }
                }
                else -> {
                    // A result that is not a win toasts the server text, and a failure event is
                    // posted only when result is 2.
                    ToastUtils.showTextToast(result.showText)
                    postResultEvent(result)
                }
            }
            return
        }
        when {
            jsonBean.code == -12 -> {
                val res = GsonUtils.fromJson5(body, LotteryResult::class.java)
                post2(res)
                post2(GameRefreshEvent())
                showLotteryResult(res)
            }
            jsonBean.code == -23 -> {
                val scoreChange = GsonUtils.fromJson5(body, ScoreChange::class.java)
                showScoreResult(scoreChange)
            }
            jsonBean.code == -13 -> {
                val statusBean = GsonUtils.fromJson5(body, GameStatusBean::class.java)
                post2(statusBean)
            }
            jsonBean.code == -11 -> {
                val statusCode = GsonUtils.fromJson5(body, StatusCode::class.java)
                post2(statusCode)
            }
            // Code -9 toasts every result. A win only updates the balance, because postResultEvent
            // posts nothing unless result is 2.
            jsonBean.code == -9 -> {
                val result = GsonUtils.fromJson5(body, GameResult::class.java)
                ToastUtils.showToast(result.showText)
                if(result.isWin) {
                    result.dataContent?.let {
                        updateBalance(result.gameType, it.goldNow)
                    }
                }
                postResultEvent(result)
            }
        }
    }

    /**
     * Looks up the bets sent under the result's order id; an unknown or already removed id leaves
     * everything unchanged. Matched bets are merged into confirmedBets, and the result receives
     * that shared list itself, not a copy.
     */
    private fun confirmPendingBets(gameResult: GameResult) {
        pendingBets[gameResult.identifierOrder]?.let {
            pendingBets.remove(gameResult.identifierOrder)
            it.forEach { bet ->
                addBet(confirmedBets, bet)
            }
            gameResult.bets = confirmedBets
        }
    }

    /**
     * Game type 1 sets the user's balance and any other type sets gameBalance; either way an
     * ItemHolder(null) event follows. A current user is required, because getCurrentUser() is
     * forced non-null.
     */
    private fun updateBalance(type: Int, gold: Long) {
        if (type == 1) {
            UserManager.getCurrentUser()!!.balance = gold
        } else {
            UserManager.getCurrentUser()!!.gameBalance = gold
        }
        post2(ItemHolder(null))
    }

    /**
     * Example: result 2 with gameType 2 posts GameBetFailedEvent, result 2 with gameType 1 posts
     * BetFailedEvent, and result 0 or 1 posts nothing.
     */
    private fun postResultEvent(gameResult: GameResult) {
        if (gameResult.result == 2) {
            if (gameResult.gameType == 2) {
                post2(GameBetFailedEvent())
            } else {
                post2(BetFailedEvent())
            }
        }
    }

    fun post2(any: Any) {
        EventBus.getDefault().post(any)
    }


    /**
     * Builds the draw announcement from the issue number and adds the result's drawable when
     * SpiritDrawables returns one. The winner line is added only when winnerCount is above zero.
     */
    private fun showLotteryResult(lotteryResult: LotteryResult) {
        val builder = SpanUtils()
        builder.a("第 ${lotteryResult.issue} 期开奖结果是：").a(highlightColor)
        val drawable = SpiritDrawables.getSpiritDrawable(lotteryResult.result)
        drawable?.let {
            builder.a(it, 2)
        }
        if (lotteryResult.winnerCount > 0) {
            builder.a("\n")
            builder.a("恭喜以下${lotteryResult.winnerCount}位幸运玩家：${lotteryResult.winners} 共获得 ${lotteryResult.totalReward} 灵力").a(highlightColor)
        }
        EventBus.getDefault().post(TextMessage(builder.c()))
    }

    fun showMessage(s: String?) {
        s?.let {
            EventBus.getDefault().post(TextMessage(SpanUtils().a(it).a(highlightColor).c()))
        }
    }

    /**
     * The win and lose limits only set the dialog's message text; any other change toasts the
     * server message.
     */
    private fun showScoreResult(scoreChange: ScoreChange) {
        when {
            scoreChange.isWinLimited -> lazyDialog.setMessage("恭喜您今天获得了${scoreChange.score}积分！" + "请您休息一下，欢迎明天再来！")
            scoreChange.isLoseLimited -> lazyDialog.setMessage("您今天失去了${scoreChange.score}积分！游戏已给您赠送${scoreChange.giftCoins}秀币，欢迎明天再来")
            else -> ToastUtils.showTextToast(scoreChange.message)
        }
    }

    /**
     * Merges by target: a new target is appended, and an existing one has its score replaced, not
     * added to. Example: if the list holds target 3 with score 10, adding target 3 with score 20
     * leaves one entry with score 20.
     */
    private fun addBet(list: ArrayList<Bet>, bet: Bet) {
        val finedBet = findBet(list, bet.target)
        if (finedBet == null) {
            list.add(bet)
        } else {
            finedBet.score = bet.score
        }
    }

    private fun findBet(list: ArrayList<Bet>, target: Int): Bet? {
        list.forEach {
            if (target == it.target) {
                return it
            }
        }
        return null
    }
}
