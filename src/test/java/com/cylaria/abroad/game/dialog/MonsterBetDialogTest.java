package com.cylaria.abroad.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.RoomPluginInfo;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.game.ui.GameRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The monster bet: the games screen (the rank tab's "more") leads to a game's room; a room of the session's roomGames opens as
 * the game room with its RoomPluginInfo, whose game (FruitGameDialogView) puts the bet button beside the game, and
 * the button opens MonsterBetDialog. Bets go over the room socket (GameManager: .gameRequest, .reqRepeat) into the
 * room's round, which the stand-in server draws.
 */
@RunWith(AppTestRunner.class)
public class MonsterBetDialogTest {
    private static final int GAME = com.cylaria.abroad.game.R.id.gameContainer;

    /** The games screen as the rank tab's "more" opens it ("/rank/games"), once it shows the session's eight games. */
    private static RecyclerView games() {
        Harness.launch(Harness.startApp()).get();
        RecyclerView grid = Screens.open("/rank/games").findViewById(R.id.listView);
        Harness.idleUntil("the games", 5000, () -> grid.getChildCount() == 8);
        return grid;
    }

    /** Taps 猜大小 (the second game, room 100006) and starts the room the app asks for, entered over its socket. */
    private static GameRoomActivity enter() {
        return enter(1, "100006");
    }

    /** Taps the game at this place of the games screen and starts its room (this id), entered over its socket. */
    private static GameRoomActivity enter(int place, String roomId) {
        RecyclerView grid = games();
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the room
        }
        grid.getChildAt(place).performClick();
        android.content.Intent[] room = new android.content.Intent[1];
        Harness.idleUntil("the game room", 10000, () -> (room[0] = Harness.nextStarted()) != null);
        GameRoomActivity screen = (GameRoomActivity) Harness.<GameRoomActivity>launch(room[0]).get();
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket(roomId) != null
                && SocketManager.INSTANCE.getRoomSocket(roomId).isSocketConnected());
        return screen;
    }

    /** Taps the bet button that the game put beside its view and gives the bet dialog, once it shows. */
    private static MonsterBetDialog open(GameRoomActivity room) {
        ViewGroup beside = (ViewGroup) room.findViewById(GAME).getParent();
        View[] button = new View[1];
        Harness.idleUntil("the bet button", 10000, () -> {
            for (int i = 0; i < beside.getChildCount(); i++) {
                View v = beside.getChildAt(i);
                if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && Shadows.shadowOf(((ImageView) v).getDrawable())
                        .getCreatedFromResId() == com.cylaria.abroad.game.R.drawable.fruit_game_dialog_show_selector) button[0] = v;
            }
            return button[0] != null;
        });
        button[0].performClick();
        MonsterBetDialog[] dialog = new MonsterBetDialog[1];
        Harness.idleUntil("the bet dialog", 10000, () -> (dialog[0] = find(room, MonsterBetDialog.class)) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    private static <T extends Fragment> T find(GameRoomActivity room, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String text(MonsterBetDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static long balance() {
        return UserManager.getCurrentUser().getBalance();
    }

    /** The texts of the toasts shown after the first `from`. */
    private static List<String> toasts(int from) {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = from; i < shown.size(); i++) texts.add(((TextView) shown.get(i).getView()).getText().toString());
        return texts;
    }

    /**
     * Waits for the outcome of the round that the stake went into (-9, shown as a toast after the first `from`) and
     * for the balance it gives: the target drawn pays its stake back four times, another keeps it.
     */
    private static void outcome(long staked, int from, int stake) {
        String[] said = new String[1];
        Harness.idleUntil("the round's outcome", 15000, () -> {
            for (String t : toasts(from)) if (t.startsWith("恭喜赢得") || t.equals("没有猜中，下次好运")) said[0] = t;
            return said[0] != null;
        });
        if (said[0].startsWith("恭喜赢得")) assertEquals("恭喜赢得" + 4 * stake, said[0]);
        long expected = said[0].startsWith("恭喜赢得") ? staked + 4L * stake : staked;
        Harness.idleUntil("the balance after the draw: " + said[0], 10000, () -> balance() == expected);
    }

    @Test
    public void aBetFromTheRoomMovesTheGoldByTheDrawnResult() {
        Screens.logIn("demo", "demo123");
        GameRoomActivity room = enter();
        assertTrue(room.getIntent().getSerializableExtra("bean") instanceof RoomPluginInfo);
        long before = balance();
        MonsterBetDialog dialog = open(room);
        // the game's bets fill the choices; the first (100) is chosen
        assertEquals("1万", text(dialog, com.cylaria.abroad.game.R.id.betOption2));

        int toasts = ShadowToast.shownToastCount();
        dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betButton2).performClick();
        // the stake leaves the store's gold, and the target shows it
        Harness.idleUntil("the bet taken", 10000, () -> balance() == before - 100
                && "100".equals(text(dialog, com.cylaria.abroad.game.R.id.resultText2)));
        outcome(before - 100, toasts, 100);
    }

    /** 幸运转盘 and 捕鱼 (the first and fourth games, rooms 100003 and 100012) open as room games with their bets too. */
    @Test
    public void theWheelAndTheFishingGameTakeBetsAsTheDiceDoes() {
        Screens.logIn("alice", "alice123");
        for (String room : new String[]{"0 100003", "3 100012"}) {
            GameRoomActivity screen = enter(Integer.parseInt(room.split(" ")[0]), room.split(" ")[1]);
            long before = balance();
            MonsterBetDialog dialog = open(screen);
            int toasts = ShadowToast.shownToastCount();
            dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betButton4).performClick();
            Harness.idleUntil("the bet taken", 10000, () -> balance() == before - 100);
            outcome(before - 100, toasts, 100);
            screen.findViewById(com.cylaria.abroad.game.R.id.closeButton).performClick();
            Harness.destroyFinished();
        }
    }

    @Test
    public void aBetOverTheBalanceIsRefused() {
        // a new account has no gold
        Screens.signUp("monster123");
        GameRoomActivity room = enter();
        long before = balance();
        assertEquals(0, before);
        MonsterBetDialog dialog = open(room);
        int toasts = ShadowToast.shownToastCount();
        dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betButton1).performClick();
        Harness.idleUntil("the refusal", 10000, () -> toasts(toasts).contains("余额不足"));
        assertEquals("0", text(dialog, com.cylaria.abroad.game.R.id.resultText1));
        assertEquals(0, balance());
    }

    @Test
    public void theLastRoundsBetsAreBetAgain() {
        Screens.logIn("bob", "bob123");
        GameRoomActivity room = enter();
        MonsterBetDialog dialog = open(room);
        View repeat = dialog.getView().findViewById(com.cylaria.abroad.game.R.id.repeatButton);
        long before = balance();
        int toasts = ShadowToast.shownToastCount();
        dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betButton3).performClick();
        Harness.idleUntil("the bet taken", 10000, () -> balance() == before - 100);
        // a bet placed: nothing to repeat until its round is drawn
        assertFalse(repeat.isEnabled());
        outcome(before - 100, toasts, 100);
        Harness.idleUntil("the repeat", 10000, repeat::isEnabled);

        // the repeat places the drawn round's bet (100 on the third target) into the next round
        long second = balance();
        int shown = ShadowToast.shownToastCount();
        repeat.performClick();
        Harness.idleUntil("the repeated bet", 10000, () -> balance() == second - 100
                && "100".equals(text(dialog, com.cylaria.abroad.game.R.id.resultText3)));
        assertFalse(repeat.isEnabled());
        outcome(second - 100, shown, 100);
    }

    @Test
    public void theDaysLimitEndsTheGameWithATip() {
        // Carol has gold enough to reach the day's limit (100000) in bets of 10000
        Screens.logIn("carol", "carol123");
        GameRoomActivity room = enter();
        MonsterBetDialog dialog = open(room);
        dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betOption2).performClick();
        int[] bet = {0};
        BooleanSupplier tip = () -> find(room, GameTipDialog.class) != null && find(room, GameTipDialog.class).getView() != null;
        while (!tip.getAsBoolean()) {
            assertTrue("the limit within 30 bets", bet[0] < 30);
            long was = balance();
            dialog.getView().findViewById(new int[]{com.cylaria.abroad.game.R.id.betButton1, com.cylaria.abroad.game.R.id.betButton2,
                    com.cylaria.abroad.game.R.id.betButton3, com.cylaria.abroad.game.R.id.betButton4}[bet[0]++ % 4]).performClick();
            Harness.idleUntil("the bet's answer", 10000, () -> balance() != was || tip.getAsBoolean());
        }
        GameTipDialog shown = find(room, GameTipDialog.class);
        assertTrue(Harness.texts(shown.getView()).toString(), Harness.texts(shown.getView()).stream().anyMatch(t -> t.endsWith("欢迎明天再来")
                || t.endsWith("欢迎明天再来！")));

        // after the limit a bet is refused
        int toasts = ShadowToast.shownToastCount();
        long now = balance();
        dialog.getView().findViewById(com.cylaria.abroad.game.R.id.betButton1).performClick();
        Harness.idleUntil("the refusal", 10000, () -> toasts(toasts).contains("今日游戏已达上限"));
        assertEquals(now, balance());

        // the tip's button ends the game room
        shown.getView().findViewById(com.cylaria.abroad.component.R.id.confirm).performClick();
        Harness.idle();
        assertTrue(room.isFinishing());
    }
}
