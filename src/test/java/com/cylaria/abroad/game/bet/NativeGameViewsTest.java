/*
 * Drives the native game views in a live room and in the anchor's own game room. The first test
 * loops over three game names. For each, it opens the game through BetPanelTest.openGame, places a
 * bet through the page's "android" JS interface, then reads the drawn area from the
 * DragonRewardDialog text to work out the expected gold. The second test logs in as the anchor,
 * waits until her room socket is connected, and has a separate SocketUser bet over its own socket,
 * so the bet shows up as a row in the view's event list.
 */
package com.cylaria.abroad.game.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.SocketUser;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.container.BaseGameView;
import com.cylaria.abroad.game.dialog.DragonRewardDialog;
import com.cylaria.abroad.game.ui.GameRoomActivityTest;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.cylaria.abroad.live.game.WebGameHelper;
import com.cylaria.abroad.live.room.RoomGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NiuniuGamePlugin's views of game types 2 to 4 (seed games 斗龙, 射绳, 记录: FightingDragonView, RopeShootView,
 * RecordLogView) open in a live room from its game list; the page's bet goes over the room socket and the stand-in
 * server draws the round. In the anchor's own game room the view lists the bets of the room's users (62,
 * GameDragonEventAdapter).
 */
@RunWith(AppTestRunner.class)
public class NativeGameViewsTest {
    @Test
    public void eachTypeOpensFromTheRoomAndABetMovesTheGoldByTheRoundTheServerDrew() throws Exception {
        Screens.logIn("demo", "demo123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        // names and views are parallel: openGame looks a game up by name, and the pairing is what
        // lets index i check the class that name must open.
        String[] names = {"斗龙", "射绳", "记录"};
        Class<?>[] views = {FightingDragonView.class, RopeShootView.class, RecordLogView.class};
        for (int i = 0; i < names.length; i++) {
            // openGame confirms the switch dialog when another game is running, so each pass
            // replaces the previous pass's game.
            BaseGameView view = (BaseGameView) BetPanelTest.openGame(room, names[i]);
            assertEquals(views[i], view.getClass());
            WebView web = Screens.find(view.getView(), WebView.class);
            Harness.idleUntil("the game's page", 10000, () -> Shadows.shadowOf(web).getJavascriptInterface("android") != null);
            // The page's init call is run before any bet, as in BetPanelTest.
            Screens.click(web, "android.gameInit()");
            Harness.idle();

            // the page bets 100 on area 2
            long before = UserManager.getCurrentUser().getBalance();
            ((WebGameHelper) Shadows.shadowOf(web).getJavascriptInterface("android")).gameRequest("{score:100,result:2}");
            // The wait relies on the previous pass's dialog having been dismissed; otherwise the
            // old dialog would end it at once.
            Harness.idleUntil("the round's result in " + names[i], 10000, () -> BetPanelTest.shown(room, DragonRewardDialog.class) != null);
            DragonRewardDialog result = BetPanelTest.shown(room, DragonRewardDialog.class);
            String content = ((TextView) result.getView().findViewById(R.id.content)).getText().toString();
            Matcher drawn = Pattern.compile("本局开出 (\\d) 号").matcher(content);
            assertTrue(content, drawn.find());
            // For example, before 5000: a drawn "2" gives 5100, while a drawn "1" or "3" gives
            // 4900.
            long expected = before + ("2".equals(drawn.group(1)) ? 100 : -100);
            TextView balance = view.getGameLayout().findViewById(R.id.balance);
            // The stored balance and the view's balance text both have to reach the expected
            // value, since they are updated after the round, not at the bet.
            Harness.idleUntil("the balance after the round", 10000, () -> UserManager.getCurrentUser().getBalance() == expected
                    && balance.getText().toString().equals(String.valueOf(expected)));
            // Dismissing this dialog lets the next pass wait for a dialog of its own round.
            result.dismiss();
            Harness.idle();
        }
    }

    @Test
    public void aUsersBetShowsInTheAnchorsOwnGameRoom() throws Exception {
        // 斗龙's room is 夜莺Nightingale's (100008): she opens it from the games screen
        Screens.logIn("anchor08", "anchor123");
        GameRoomActivityTest.enter(5);
        // The registry holds the room's game once the game room has opened it; until then it may
        // hold nothing or another type.
        Harness.idleUntil("the game in its room", 10000, () -> RoomGameManager.RoomGameRegistry.getGame("100008") instanceof FightingDragonView);
        FightingDragonView view = (FightingDragonView) RoomGameManager.RoomGameRegistry.getGame("100008");
        // the bets are told to the anchor's app once it is in its room
        Harness.idleUntil("the anchor in her room", 10000, () -> SocketManager.getRoomSocket("100008") != null
                && SocketManager.getRoomSocket("100008").isSocketConnected());
        RecyclerView events = view.getGameLayout().findViewById(R.id.listView);
        // Try-with-resources closes the second user's connection once the anchor's list has a row.
        try (SocketUser demo = SocketUser.inRoom("demo", "demo123", "100008")) {
            // The request is given as key/value pairs: a score of 100 on area 3, which is the text
            // checked below.
            demo.request("game.dragonHandler.gameRequest", "score", "100", "result", "3");
            Harness.idleUntil("the bet in the anchor's list", 10000, () -> events.getChildCount() > 0);
        }
        // Only one bet was sent, so row 0 is that bet.
        String line = ((TextView) events.getChildAt(0).findViewById(R.id.message)).getText().toString();
        assertTrue(line, line.contains("演示用户") && line.contains("押 3 号 100"));
    }
}
