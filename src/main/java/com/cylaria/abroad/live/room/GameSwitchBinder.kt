package com.cylaria.abroad.live.room

import android.view.View
import android.widget.TextView
import com.cylaria.abroad.component.model.PluginInfo

/**
 * Shows the room game's mode on the game bar's switch: selected in the bean mode (2), shown only
 * while there is a game.
 */
object GameSwitchBinder {

    fun bindGame(game: PluginInfo?, view: TextView) {
        view.visibility = if (game == null) View.GONE else View.VISIBLE
        view.isSelected = game?.mode == 2
    }
}
