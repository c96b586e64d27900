/*
 * Holds one room's game container and keeps companion registries of managers and games keyed by
 * room id. registerGame stores the controller and posts GameReadyEvent. handleEvent reacts by
 * calling bindGameView. That call puts the game view into the container, adds a GameBar unless the
 * session already has a game for the room, and registers the controller as a page. onCreateGame
 * tears down any existing game before opening the creator game, and onDestroy2 removes both
 * registry entries.
 */
package com.cylaria.abroad.live.room

import android.databinding.ViewDataBinding
import android.view.ViewGroup
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.event.GameReadyEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.live.game.GameController
import org.greenrobot.eventbus.EventBus

class RoomGameManager(
    private val roomId: String,
    private val container: ViewGroup?,
) : DataBindingHolder<ViewDataBinding>() {

    companion object RoomGameRegistry {

        /**
         * The last manager created for a room id replaces any earlier one.
         */
        private val containers = HashMap<String, RoomGameManager>()

        private val games = HashMap<String, GameState>()

        fun getGame(roomId: String?) = games[roomId]?.game

        fun registerGame(roomId: String, game: GameController) {
            // Replaces any previous state with attached false, so the next bind adds the new view.
            games[roomId] = GameState(game)
            EventBus.getDefault().post(GameReadyEvent())
        }

        fun onCreateGame(createGameEvent: RoomGameInfo) {
            games[createGameEvent.roomId]?.let {
                it.game.onPreDestroy()
                it.game.onDestroy2()
                // If no manager is registered for the room, the game is destroyed but not
                // unregistered from any page.
                containers[createGameEvent.roomId]?.unregisterPage(it.game)
            }
            RoomNavigator.openCreatorGame(createGameEvent)
        }

    }

    init {
        containers[roomId] = this
    }

    class GameState(val game: GameController, var attached: Boolean = false)

    override fun onDestroy2() {
        super.onDestroy2()
        games -= roomId
        containers -= roomId
    }

    fun bindGameView() {
        val game = games[roomId] ?: return
        // This guard makes repeated GameReadyEvents bind the game only once.
        if (game.attached) {
            return
        }
        // When the game has no view yet, attached stays false, so a later event retries.
        val gameView = game.game.getView() ?: return
        container?.run {
            // The container is cleared first, so it holds only this game view.
            removeAllViews()
            addView(gameView)
        }
        if (!SessionBean.hasGameWithRoomId(roomId)) {
            // getToken() supplies the GameBar page key.
            container?.let { GameBar(it, roomId, getToken()) }
        }
        val currentGame = getGame(roomId)
        currentGame?.let { registerPage(it) }
        currentGame?.attachToView(container)
        currentGame?.onViewCreated(gameView)
        game.attached = true
    }

    fun handleEvent(event: GameReadyEvent) {
        // The event carries no room filter, so each manager binds only its own room's game, and it
        // does nothing without a container.
        container?.let { bindGameView() }
    }

}
