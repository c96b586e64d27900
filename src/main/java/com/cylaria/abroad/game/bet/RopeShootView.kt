/*
 * Runs the rope shooting betting game view: it picks its layout and keeps the owner-only event
 * list under the same rule as the other game views. It shows the reward dialog after the delay
 * given in the result. Setting a token also reapplies the owner visibility of the balance text and
 * the bet icon.
 */
package com.cylaria.abroad.game.bet

import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.component.event.CloseGameEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.BaseGameView
import com.cylaria.abroad.game.dialog.DragonRewardDialog
import com.cylaria.abroad.game.dialog.GameImageDialog
import com.cylaria.abroad.game.dialog.ResultListener
import com.cylaria.abroad.game.model.GameResponse
import com.cylaria.abroad.game.wiget.GameDragonEventAdapter

class RopeShootView(gameEventBean: RoomGameInfo):BaseGameView(gameEventBean) {
    /**
     * Held as an explicit Lazy, so the dialog is created on the first winDialog.value read in
     * onResultReceived.
     */
    private val winDialog:Lazy<DragonRewardDialog> = lazy { DragonRewardDialog() }
    private val listView = gameLayout?.findViewById<RecyclerView>(R.id.listView)
    private val helperDialog by lazy { GameImageDialog() }
    init {
        if (isOwnRoom() && gameEventBean.gameBean.isWatchLogWithAnchor) {
            listView?.also {
                registerPage(GameDragonEventAdapter(gameEventBean.roomId, gameEventBean.gameBean.id, it))
            }
        } else {
            gameLayout?.removeView(listView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_game_shoot_rope
    }

    override fun setToken(token: String) {
        super.setToken(token)
        applyOwnerVisibility(balanceText)
        applyOwnerVisibility(betIcon)
    }

    /**
     * Posts CloseGameEvent with no isLiveStarted check.
     */
    override fun onAutoCloseLive() {
        postEvent(CloseGameEvent())
    }

    override fun onShowHelper() {
        if(gameEvent.gameBean.mode == 1){
            helperDialog.setImageUrl(gameEvent.gameBean.helperImage)
        }else{
            helperDialog.setImageUrl(gameEvent.gameBean.noviceHelperImage)
        }
    }

    override fun onResultReceived(response: GameResponse) {
        response.message?.let {
            // The delay is in seconds, so a delay of 2 shows the dialog after 2000 ms; a null
            // message shows nothing.
            handler.postDelayed({ (winDialog.value as ResultListener).showResult(gameEvent.roomId,response) }, it.delay * 1000L)
        }
    }
}
