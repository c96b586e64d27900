/*
 * Finds a room's game plugin through the router and registers the controller it creates for that
 * room. setup delegates to the static launch. launch builds the path from the plugin name and asks
 * the router for the object. Only when that object is a GamePlugin does it create a controller,
 * using the application instance rather than the passed context, and register it with
 * RoomGameManager under the room id.
 */
package com.cylaria.abroad.live.game

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.share.InitProvider
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.live.room.RoomGameManager
import kotlin.jvm.JvmStatic

/**
 * The "/play/creator" service that RoomNavigator.openCreatorGame asks to set up a room's game.
 */
@Route(path = "/play/creator")
class GameLauncher : InitProvider {

    /**
     * Nothing is prepared at init; all work happens per room in setup.
     */
    override fun init(context: Context?) {
    }

    override fun setup(context: Context?, roomGameInfo: RoomGameInfo?) {
        launch(context, roomGameInfo)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, info: RoomGameInfo?) {
            var controller: GameController? = null
            info?.gameBean?.let {
                // For pluginName "dice" the path is "/game_dice/dice"; a null gameBean or a
                // non-plugin result leaves nothing registered.
                val objGame = ARouter.getInstance().build("/game_${it.pluginName}/${it.pluginName}").navigation()
                if (objGame is GamePlugin) {
                    controller = objGame.createController(WelraroApplication.getInstance(), info)
                }
                controller?.let {
                    RoomGameManager.registerGame(info.roomId, it)
                }
            }
        }
    }
}
