/*
 * Game container that sends every command to the room server as a cmd parameter on the single
 * ".gameRequest" call. On creation it subscribes to room message type -10 and shows each message's
 * content. initGameView sends reqInit, an EmptyBean event triggers reqSync, and a GameResult event
 * copies its goldNow into the current user's balance. Replies to requests are discarded.
 */
package com.cylaria.abroad.game.bet

import android.app.Activity
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.game.container.GameContainer
import com.cylaria.abroad.game.manager.GameManager
import com.cylaria.abroad.game.model.ContentBean
import com.cylaria.abroad.game.model.EmptyBean
import com.cylaria.abroad.game.model.GameResult
import org.greenrobot.eventbus.Subscribe

class GameRoomPresenter(gameEvent: RoomGameInfo) : GameContainer(gameEvent) {

  init {
    // listen for room messages of type -10
    gameEvent.roomId.apply {
      SocketManager.subscribe(this, -10, InitCallback)
    }
  }

  override fun onExit(uiExit: Boolean) {
    // Shows the activity's component name and then finishes the activity; when context is not an
    // Activity, nothing is finished.
    ToastUtils.showToast((context as? Activity)?.componentName.toString())
    (context as? Activity)?.finish()
  }

  override fun initGameView() {
    sendRequest(RequestParams.factory.create()
        .setHandler(gameEvent.gameBean.handler)
        .addParam("game_type",gameEvent.gameBean.mode)
        .addStringParam("cmd","reqInit")
    )
  }

  /**
   * Sets the game bean's handler on every request, so the reqSync caller need not; nothing is sent
   * when the room id is null.
   */
  private fun sendRequest(request: RequestParams){
    gameEvent.roomId?.apply {
      SocketManager.asynSend(this, request.setHandler(gameEvent.gameBean.handler), ".gameRequest", EmptyCallback)
    }
  }

  @Subscribe
  fun receiverEvent(gameResult: GameResult){
    gameResult.dataContent?.apply {
      // The balance is left unchanged when the result has no data content.
      UserManager.getCurrentUser().balance  =  goldNow
    }
  }

  @Subscribe
  fun receiverEvent(emptyBean: EmptyBean){
    sendRequest(RequestParams.factory.create().addStringParam("cmd","reqSync"))
  }

  private object EmptyCallback : ResultCallback<ServerMessage?> {
    override fun onResult(message: ServerMessage?) {
    }
  }

  private object InitCallback : ResultCallback<ContentBean?> {
    override fun onResult(message: ContentBean?) {
      GameManager.instance.showMessage(message?.content)
    }
  }

}
