package com.cylaria.abroad.live.game

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.cylaria.abroad.component.event.RoomGameInfo

/**
 * A game's plugin, found through ARouter at "/game_<pluginName>/<pluginName>" (GameLauncher).
 */
interface GamePlugin : IProvider {

    fun createController(context: Context, room: RoomGameInfo): GameController?
}
