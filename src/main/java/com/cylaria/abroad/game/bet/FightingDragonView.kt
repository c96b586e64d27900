/*
 * Drives a native-layout game panel inside a room. It swaps the bet icon and the helper image by
 * game mode. In the owner's room the list view gets a GameDragonEventAdapter registered as a page;
 * in other rooms the list is removed from the layout. Results arrive through onResultReceived and
 * are shown by a lazily created reward dialog after a server-given delay, and auto-close requests
 * are forwarded as an AutoCloseEvent.
 */
package com.cylaria.abroad.game.bet

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.cylaria.abroad.component.event.AutoCloseEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.BaseGameView
import com.cylaria.abroad.game.dialog.DragonRewardDialog
import com.cylaria.abroad.game.dialog.GameImageDialog
import com.cylaria.abroad.game.dialog.ResultListener
import com.cylaria.abroad.game.model.GameResponse
import com.cylaria.abroad.game.wiget.GameDragonEventAdapter

class FightingDragonView(gameEventBean: RoomGameInfo) : BaseGameView(gameEventBean) {
    override fun getLayoutId(): Int {
        return R.layout.layout_game_fighting_dragon
    }

    /**
     * Looked up once at construction from gameLayout; it is null if the layout is absent or lacks
     * the id, so every use goes through ?.
     */
    private val betIcon2 = gameLayout?.findViewById<ImageView>(R.id.betIcon)

    override fun setToken(token: String) {
        super.setToken(token)
        setGone()
        setGone()
    }

    /**
     * lazy defers creating the dialog until value is first read, and later reads reuse the same
     * instance.
     */
    private val winDialog = lazy { DragonRewardDialog() }

    private val helperDialog = lazy { GameImageDialog() }

    private val listView = gameLayout?.findViewById<RecyclerView>(R.id.listView)

    /**
     * Runs after the property initializers declared above it, so listView and betIcon2 are already
     * resolved here.
     */
    init {
        if (isOwnRoom()) {
            listView?.let { registerPage(GameDragonEventAdapter(gameEventBean.roomId, gameEventBean.gameBean.id, it)) }
        } else {
            gameLayout?.removeView(listView)
        }
        updateModeView()
    }

    override fun updateModeView() {
        super.updateModeView()
        // Mode 1 shows the ic_xb mipmap; every other mode, including unknown ones, falls back to
        // ic_gb.
        when (gameEventBean.gameBean.mode) {
            1 -> betIcon2?.setImageResource(R.mipmap.ic_xb)
            else -> betIcon2?.setImageResource(R.drawable.ic_gb)
        }
    }

    override fun onAutoCloseLive() {
        postEvent(AutoCloseEvent())
    }

    override fun onShowHelper() {
        when (gameEventBean.gameBean.mode) {
            1 -> helperDialog.value.setImageUrl(gameEventBean.gameBean.helperImage)
            else -> helperDialog.value.setImageUrl(gameEventBean.gameBean.noviceHelperImage)
        }
    }

    override fun onResultReceived(resultBean: GameResponse) {
        // A response without a message is dropped and no dialog is scheduled.
        val data = resultBean.message ?: return
        // delay is in seconds and is scaled to milliseconds, so a delay of 3 shows the dialog 3000
        // ms later; the Long literal keeps the product a Long.
        handler.postDelayed(Runnable { (winDialog.value as ResultListener).showResult(gameEventBean.roomId, resultBean) }, data.delay * 1000L)
    }

    override val isNativeLayout: Boolean
        get() = true
}
