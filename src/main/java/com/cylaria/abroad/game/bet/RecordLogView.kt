/*
 * Runs a betting game view on top of BaseGameView, giving it a layout and handling its callbacks.
 * A result is shown in the reward dialog once the delay carried in the server message has passed,
 * and history and reset requests go to a history dialog. On a heartbeat timeout for type 1 games,
 * it posts a reconnect notice, queues a one-shot init request on the room socket, and asks to
 * start the game again.
 */
package com.cylaria.abroad.game.bet

import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.component.event.CloseGameEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.BaseGameView
import com.cylaria.abroad.game.dialog.DragonRewardDialog
import com.cylaria.abroad.game.dialog.GameHistoryDialog
import com.cylaria.abroad.game.dialog.GameImageDialog
import com.cylaria.abroad.game.dialog.ResultListener
import com.cylaria.abroad.game.model.GameResponse
import com.cylaria.abroad.game.wiget.GameDragonEventAdapter
import org.json.JSONObject

class RecordLogView(gameEventBean: RoomGameInfo) : BaseGameView(gameEventBean) {
    private val gameDialog by lazy { DragonRewardDialog() }
    private val refreshController by lazy { GameHistoryDialog() }
    private val helperDialog by lazy { GameImageDialog() }
    /**
     * Declared before the init block, so it is already set there, because Kotlin runs property
     * initializers and init blocks in declaration order; it is null when gameLayout or the view is
     * missing.
     */
    private val listView = gameLayout?.findViewById<RecyclerView>(R.id.listView)
    override fun onShowHelper() {
        super.onShowHelper()

        // Mode 1 uses helperImage, and every other mode value falls back to noviceHelperImage.
        if (gameEvent.gameBean.mode == 1) {
            helperDialog.setImageUrl(gameEvent.gameBean.helperImage)
        } else {
            helperDialog.setImageUrl(gameEvent.gameBean.noviceHelperImage)
        }
    }

    init {
        // The event list stays only for the room owner when the game allows watching the log;
        // otherwise it is removed from the layout.
        if (isOwnRoom() && gameEventBean.gameBean.isWatchLogWithAnchor) {
            listView?.also {
                registerPage(GameDragonEventAdapter(gameEventBean.roomId, gameEventBean.gameBean.id, it))
            }
        } else {
            gameLayout?.removeView(listView)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_game_type_4
    }

    override fun onHistoryRequested() {
        refreshController.setHistory(gameEvent.gameBean, gameEvent.roomId)
    }

    override fun onResultReceived(response: GameResponse) {
        response.message?.let {
            // The delay is in seconds, so a delay of 3 posts the dialog 3000 ms later; a null
            // message shows nothing.
            handler.postDelayed({ (gameDialog as ResultListener).showResult(gameEvent.roomId, response) }, it.delay * 1000L)
        }
    }

    override fun onGameReset() {
        refreshController.refresh()
    }

    override fun onProgressComplete() {
        if (isLiveStarted) {
            postEvent(CloseGameEvent())
        }
    }


    override fun onHeartbeatTimeout() {
        // This applies only to type 1 games, and only once more than 30 s have passed since
        // lastRefreshTime; requestStartGame runs even when isLoaded() is false.
        if (gameEvent.gameBean.type == 1 && System.currentTimeMillis() - lastRefreshTime > 30000) {
            if (isLoaded()) {
                postEvent(TextMessage(ResUtils.getString(R.string.youxibeizhongduan_zhengzaichangshichongxinlianjie)))
                val roomId = gameEvent.roomId
                val params =
                    RequestParams.factory.create()
                        .setHandler(gameEvent.gameBean.handler)
                        .addStringParam("cmd", "reqInit")
                val requestHandler = SocketSender.resolveHandler(params)
                val requestBody = SocketSender.buildParams(params)
                // With a null roomId, no subscription is made and only requestStartGame follows.
                roomId?.run {
                    // send the init request once event -1000 arrives for this room
                    SocketManager.subscribeOnce(this, -1000, Int::class.javaObjectType) {
                        SocketManager.getRoomSocket(this)?.sendRequest(requestHandler, ".gameRequest", requestBody, ServerMessage::class.java){}
                    }
                }
            }
            requestStartGame()
        }
    }

    override fun onParamsSent(params: String) {
        val jsonObject = JSONObject(params)
        val result = jsonObject.optInt("result", 0)
    }
}
