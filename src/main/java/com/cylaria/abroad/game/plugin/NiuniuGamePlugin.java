/*
 * Router-registered plugin that builds a game controller from the room's game bean type: 1 gives
 * BetPanel, 2 FightingDragonView, 3 RopeShootView and 4 RecordLogView.
 */
package com.cylaria.abroad.game.plugin;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.RoomGameInfo;
import com.cylaria.abroad.game.bet.BetPanel;
import com.cylaria.abroad.game.bet.FightingDragonView;
import com.cylaria.abroad.game.bet.RecordLogView;
import com.cylaria.abroad.game.bet.RopeShootView;
import com.cylaria.abroad.live.game.GameController;
import com.cylaria.abroad.live.game.GamePlugin;

@Route(path = "/game_niuniuGamePlugin/niuniuGamePlugin")
public class NiuniuGamePlugin implements GamePlugin {
    /**
     * Nothing is prepared here, and the context is not used when building controllers either.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public GameController createController(Context context, RoomGameInfo room) {
        // The type is read again in each branch, and the room and its game bean must be non-null.
        if (room.getGameBean().getType() == 1) {
            return new BetPanel(room);
        }else if (room.getGameBean().getType() == 2) {
            FightingDragonView fightingDragonView = new FightingDragonView(room);
            return fightingDragonView;
        } else if (room.getGameBean().getType() == 3) {
            return new RopeShootView(room);
        } else if (room.getGameBean().getType() == 4) {
            return new RecordLogView(room);
        }
        // Any other type, such as 0 or 5, yields null, so callers must handle a missing
        // controller.
        return null;
    }
}
