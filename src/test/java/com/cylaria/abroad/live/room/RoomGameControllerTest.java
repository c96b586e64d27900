package com.cylaria.abroad.live.room;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.game.bet.FruitGameDialogView;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/**
 * In a live room the game button lists the session's games (GameSelectDialog); the game picked opens through
 * "/play/creator" (GameLauncher) and its plugin's route ("/game_gameRoom/gameRoom" for the seed's web games), and
 * its view comes into the room's game container.
 */
@RunWith(AppTestRunner.class)
public class RoomGameControllerTest {
    /** The list of the popup window that shows (a popup is a window of its own). */
    public static RecyclerView popupList() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean popup = window.isShown() && window.getClass().getName().endsWith("PopupDecorView");
            RecyclerView list = popup ? Screens.find(window, RecyclerView.class) : null;
            if (list != null && list.getChildCount() > 0) return list;
        }
        return null;
    }

    @Test
    public void aGamePickedInTheRoomOpensThroughItsPlugin() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100002") != null);
        // the room's game button and game container, in the overlay
        OperationAreaFragment overlay = OperationAreaFragmentTest.overlay(room, "星河St...");
        CompoundButton games = overlay.getView().findViewById(R.id.firstCheckBox);
        ViewGroup container = overlay.getBinding().slide.gameContainer;

        games.performClick();
        Harness.idleUntil("the game list", 10000, () -> popupList() != null);
        // the first of the session's games, a web game of the game-room plugin
        popupList().getChildAt(0).performClick();
        Harness.idleUntil("the game in the room", 10000, () -> container.getChildCount() > 0);
        assertTrue(RoomGameManager.RoomGameRegistry.getGame("100002") instanceof FruitGameDialogView);

        // its page starts (reqInit, then reqScoreGold): the page gets both balances
        WebView web = Screens.find(container, WebView.class);
        Harness.idleUntil("the game's page", 10000, () -> Shadows.shadowOf(web).getJavascriptInterface("android") != null);
        Screens.click(web, "android.gameInit()");
        Harness.idleUntil("the balances", 10000, () -> Shadows.shadowOf(web).getLastLoadedUrl().matches("javascript:onExchange\\(.*bean_now.*"));
    }
}
