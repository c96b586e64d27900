package com.cylaria.abroad.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.component.dialog.BarrageInputDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.PluginInfo;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.dialog.TopUpDialog;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A game of the games screen ("/rank/games", MoreGameActivity) opens its room through RoomNavigator.enterEntertainmentRoom; the room's web game. */
@RunWith(AppTestRunner.class)
public class GameRoomActivityTest {
    /** Starts the app (its session holds the games) and opens the games screen as the discover tab's "more" does; gives
     * its grid, once it shows the session's eight games (幸运转盘, 猜大小, 斗地主, 捕鱼, 牛牛, 斗龙, 射绳, 记录). */
    private static RecyclerView games() {
        Harness.launch(Harness.startApp()).get();
        Activity screen = Screens.open("/rank/games");
        RecyclerView grid = screen.findViewById(R.id.listView);
        Harness.idleUntil("the games", 5000, () -> grid.getChildCount() == 8);
        return grid;
    }

    /** Taps the game at this place of the grid and starts the room the app asks for. */
    public static GameRoomActivity enter(int place) {
        RecyclerView grid = games();
        Intent[] room = new Intent[1];
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the room
        }
        grid.getChildAt(place).performClick();
        Harness.idleUntil("the game room", 10000, () -> (room[0] = Harness.nextStarted()) != null);
        return (GameRoomActivity) Harness.launch(room[0]).get();
    }

    /** How many lines of the room's chat list hold this text. */
    private static int lines(GameRoomActivity room, String text) {
        RecyclerView list = room.findViewById(com.cylaria.abroad.game.R.id.listView);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : Harness.texts(list.getChildAt(i))) if (t.contains(text)) n++;
        }
        return n;
    }

    @Test
    public void aGameOpensItsRoomWhereTheSocketBringsTheBalanceAndTheChat() {
        Screens.logIn("demo", "demo123");
        // the store's gold as the login gave it; the room's welcome brings it back
        long gold = UserManager.getCurrentUser().getBalance();
        UserManager.getCurrentUser().setBalance(0);
        GameRoomActivity room = enter(0);
        assertEquals("幸运转盘", ((PluginInfo) room.getIntent().getSerializableExtra("bean")).getName());
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100003") != null);
        Harness.idleUntil("the balance from the room socket", 10000, () -> gold > 0 && UserManager.getCurrentUser().getBalance() == gold);

        // a line said in the room comes back to its chat list over the socket
        String line = "转盘转起来 " + System.nanoTime();
        room.findViewById(com.cylaria.abroad.game.R.id.button).performClick();
        Harness.idle();
        BarrageInputDialog input = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (f instanceof BarrageInputDialog) input = (BarrageInputDialog) f;
        assertTrue("the chat input", input != null);
        BarrageInputDialog shown = input;
        Harness.idleUntil("the room socket entered", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100003").isSocketConnected() && shown.getDialog() != null);
        ((EditText) input.getDialog().findViewById(com.cylaria.abroad.component.R.id.input)).setText(line);
        input.getDialog().findViewById(com.cylaria.abroad.component.R.id.send_message_button).performClick();
        Harness.idleUntil("the line in the chat", 10000, () -> lines(room, line) == 1);
        room.findViewById(com.cylaria.abroad.game.R.id.closeButton).performClick();
        Harness.idle();
        assertTrue(room.isFinishing());
        Harness.destroyFinished();

        // entering again, the room's history (msg 24) shows the line once more, once
        GameRoomActivity again = enter(0);
        Harness.idleUntil("the line in the history", 10000, () -> lines(again, line) == 1);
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

    /** The answer of the bet that the room's web game (GameContainer's page, a type 2 game: GameRoomPresenter) places, in gold and, after the room's switch, in game beans. */
    @Test
    public void theWebGameBetsOverTheRoomSocketWithTheStoresGold() {
        // 斗地主 asks for wealth level 3: Bob has it
        Screens.logIn("bob", "bob123");
        Harness.idleUntil("Bob's login", 10000, () -> "200003".equals(UserManager.getCurrentUser().getId()));
        GameRoomActivity room = enter(2);
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100010") != null
                && SocketManager.INSTANCE.getRoomSocket("100010").isSocketConnected());
        // the game's view: the shared web view with the bridge "android", which loads the game's page (mainUrl)
        WebView[] found = new WebView[1];
        Harness.idleUntil("the game's web view", 10000, () -> (found[0] = Screens.find(room.getWindow().getDecorView(), WebView.class)) != null
                && Shadows.shadowOf(found[0]).getJavascriptInterface("android") != null);
        WebView web = found[0];
        String page = ((PluginInfo) room.getIntent().getSerializableExtra("bean")).getMainUrl();
        assertTrue(page, page.contains("/web/game.html?id=3"));
        Map<String, String> buttons = Screens.pageButtons(page);
        Screens.click(web, buttons.get("开始"));
        Harness.idle();

        // bets of 100 from the page go over the socket, paid from the store's gold, until one is lost and one won
        lostAndWon(web, buttons.get("下注100"), 1);

        // the page's top-up asks the room for its top-up dialog (a game of gold)
        Screens.click(web, buttons.get("充值"));
        Harness.idle();
        boolean topUp = false;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) topUp |= f instanceof TopUpDialog;
        assertTrue("the top-up dialog", topUp);

        // the room's switch to game beans: the page's bets, with the type it was given, move the beans
        room.findViewById(com.cylaria.abroad.game.R.id.gameModeSwitch).performClick();
        Harness.idle();
        lostAndWon(web, buttons.get("下注100"), 2);
        // back to gold, the mode every room starts in
        room.findViewById(com.cylaria.abroad.game.R.id.gameModeSwitch).performClick();
        Harness.idle();
        // leaving the room with its top-up open ends both
        room.findViewById(com.cylaria.abroad.game.R.id.closeButton).performClick();
        Harness.destroyFinished();
        assertTrue(room.isDestroyed());
    }

    /** Places the page's bet of 100 until one is lost and one won; after each the page has the store's balance, 100 more
     * or less, and the app's balance (gold for type 1, game beans for 2) comes to it. */
    private static void lostAndWon(WebView web, String onclick, int type) {
        java.util.function.LongSupplier app = () -> type == 1 ? UserManager.getCurrentUser().getBalance() : UserManager.getCurrentUser().getGameBalance();
        boolean lost = false, won = false;
        for (int i = 0; i < 20 && !(lost && won); i++) {
            long before = app.getAsLong();
            Matcher now = Pattern.compile("gold_now\\D*(\\d+)").matcher(bet(web, onclick, type));
            assertTrue(now.find());
            long after = Long.parseLong(now.group(1));
            boolean win = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().equals("恭喜赢得200");
            assertEquals(before + (win ? 100 : -100), after);
            Harness.idleUntil("the app's balance at the store's", 10000, () -> after == app.getAsLong());
            lost |= !win;
            won |= win;
        }
        assertTrue(lost && won);
    }

    /** Places the page's bet of 100 as its script does with the game type the room gave the page; gives the page's result. */
    private static String bet(WebView web, String onclick, int type) {
        int toasts = ShadowToast.shownToastCount();
        Screens.click(web, onclick.replace("'+type+'", String.valueOf(type)));
        Harness.idleUntil("the bet's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Harness.idleUntil("the page's result", 10000, () -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onGameResponse(")
                && Shadows.shadowOf(web).getLastLoadedUrl().contains("gold_now"));
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }
}
