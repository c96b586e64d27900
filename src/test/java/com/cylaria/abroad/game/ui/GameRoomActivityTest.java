package com.cylaria.abroad.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** J43: a game of the games screen ("/rank/games", MoreGameActivity) opens its room through RoomNavigator.enterEntertainmentRoom. */
@RunWith(AppTestRunner.class)
public class GameRoomActivityTest {
    /** Starts the app (its session holds the games) and opens the games screen as the discover tab's "more" does; gives
     * its grid, once it shows the session's five games (幸运转盘, 猜大小, 斗地主, 捕鱼, 牛牛). */
    private static RecyclerView games() {
        Harness.launch(Harness.startApp()).get();
        Activity screen = Screens.open("/rank/games");
        RecyclerView grid = screen.findViewById(R.id.listView);
        Harness.idleUntil("the games", 5000, () -> grid.getChildCount() == 5);
        return grid;
    }

    @Test
    public void aWealthLevelUnderTheGamesLimitKeepsItsRoomShut() {
        Screens.signUp("lowlevel123");
        RecyclerView grid = games();
        int toasts = ShadowToast.shownToastCount();
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the one this tap opens
        }
        // 斗地主 asks for wealth level 3; a new account has none
        grid.getChildAt(2).performClick();
        Harness.idleUntil("the refusal", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("3级以上才能进入", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(Harness.nextStarted());
    }
}
