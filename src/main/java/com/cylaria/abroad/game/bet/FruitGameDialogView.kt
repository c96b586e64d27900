/*
 * Adds a floating button beside the game container that opens a betting dialog, and drives the
 * game's start-up socket exchange. attachToView registers the dialog and hands it its panel
 * button. initGameView sends the init request; the reply is forwarded through GameManager and also
 * leads to the score request in receiverEvent. Requests go to the room from gameEvent and are
 * skipped when it has no room id.
 */
package com.cylaria.abroad.game.bet

import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.model.RoomPluginInfo
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.ServerMessage
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.GameContainer
import com.cylaria.abroad.game.dialog.MonsterBetDialog
import com.cylaria.abroad.game.manager.GameManager
import com.cylaria.abroad.game.model.EmptyBean
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.Subscribe

open class FruitGameDialogView(gameEvent: RoomGameInfo) : GameContainer(gameEvent) {

    /**
     * One dialog instance is kept for the container's lifetime, and each button click reconfigures
     * it rather than creating a new one.
     */
    private val dialog: MonsterBetDialog = MonsterBetDialog()

    override fun onShowHelper() {

    }

    override fun attachToView(view: View?) {
        super.attachToView(view)
        registerPage(dialog)
        // The button is added to the container's parent, not to the container, and only when that
        // parent is a ViewGroup; otherwise no button appears.
        view?.parent?.apply {
            (this as? ViewGroup)?.run {
                ImageView(this.context).apply {
                    setImageResource(R.drawable.fruit_game_dialog_show_selector)
                    isSelected = true
                    // On click the dialog gets the parent height minus the container height, e.g.
                    // 1920 - 600 = 1320 px; with no container the full parent height is passed. A
                    // game bean that is not a RoomPluginInfo is passed as null.
                    setOnClickListener {
                        // space left in the parent above the game container
                        dialog.setBetConfig(this@run.height-(getContainer()?.height ?:0), gameEvent.gameBean as? RoomPluginInfo)

                    }
                }.also {
                    // ConstraintLayout params pin the button to the parent's bottom-right corner,
                    // 10dp from the right and 76dp from the bottom.
                    addView(it, ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        rightMargin = DisplayUtils.dpToPx(10f)
                        bottomMargin = DisplayUtils.dpToPx(76f)
                    })

                    // The dialog receives the button only after it has been added to the parent.
                    dialog.setPanelView(it)
                }
            }

        }
    }

    override fun initGameView() {
        gameEvent.roomId?.apply {
            SocketManager.asynSend(this, RequestParams.factory.create()
                    .addParam("game_type",gameEvent.gameBean.mode)
                .setHandler(gameEvent.gameBean.handler), ".reqInit", object : ResultCallback<EmptyBean?> {
                // A null reply is ignored; otherwise the reply is posted through GameManager and
                // then the score request is sent directly, without waiting for an event.
                override fun onResult(message: EmptyBean?) {
                    message?.apply {
                        GameManager.instance.post2(this)
                        (EmptyBean::class.java.cast(this))?.let {
                            receiverEvent(it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Also marked as an event-bus handler for EmptyBean; each call sends a score request whose
     * reply EmptyCallback discards.
     */
    @Subscribe
    fun receiverEvent(emptyBean: EmptyBean){
        gameEvent.roomId?.apply {
            SocketManager.asynSend(this, RequestParams.factory.create()
                .setHandler(gameEvent.gameBean.handler), ".reqScoreGold", EmptyCallback)
        }
    }

    private object EmptyCallback : ResultCallback<ServerMessage?> {
        override fun onResult(message: ServerMessage?) {
        }
    }

    override fun onGameRequest(params: String) {

    }

    override fun onExit(uiExit: Boolean) {

    }
}
