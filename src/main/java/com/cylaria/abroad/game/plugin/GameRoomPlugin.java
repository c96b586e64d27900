/*
 * Router-registered plugin that picks the game controller for a room: type 2 games get a
 * GameRoomPresenter, and every other type falls back to FruitGameDialogView.
 */
package com.cylaria.abroad.game.plugin;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.RoomGameInfo;
import com.cylaria.abroad.game.bet.FruitGameDialogView;
import com.cylaria.abroad.game.bet.GameRoomPresenter;
import com.cylaria.abroad.live.game.GameController;
import com.cylaria.abroad.live.game.GamePlugin;

@Route(path = "/game_gameRoom/gameRoom")
public class GameRoomPlugin implements GamePlugin {
    @Override
    public void init(Context context) {

    }

    @Override
    public GameController createController(Context context, RoomGameInfo room) {
        // Only type 2 is special-cased, and the room and its game bean must be non-null or this
        // throws.
        if (room.getGameBean().getType() == 2){
            return new GameRoomPresenter(room);
        }
        return new FruitGameDialogView(room);
    }
}
