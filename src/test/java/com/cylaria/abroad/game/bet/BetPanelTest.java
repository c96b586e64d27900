package com.cylaria.abroad.game.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.dialog.WarningDialog;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.dialog.DragonRewardDialog;
import com.cylaria.abroad.game.dialog.GameHistoryDialog;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.cylaria.abroad.live.game.GameController;
import com.cylaria.abroad.live.game.WebGameHelper;
import com.cylaria.abroad.live.room.OperationAreaFragment;
import com.cylaria.abroad.live.room.RoomGameControllerTest;
import com.cylaria.abroad.live.room.OperationAreaFragmentTest;
import com.cylaria.abroad.live.room.RoomGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The native bet game 牛牛 (seed game 5) opens in a live room through NiuniuGamePlugin ("/game_niuniuGamePlugin/
 * niuniuGamePlugin") as its BetPanel; the chip picked goes to the game's page, the page's bet goes over the room socket,
 * the stand-in server draws the round, and the room shows the result (DragonRewardDialog) and the history
 * (GameHistoryDialog).
 */
@RunWith(AppTestRunner.class)
public class BetPanelTest {
    static <T extends DialogFragment> T shown(LiveActivity room, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && type.cast(f).getDialog() != null && type.cast(f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    /** In 星河Stella's room, opens the game of this name from the overlay's game button (confirming the switch when
     * another game runs); gives its controller. */
    static GameController openGame(LiveActivity room, String name) {
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100002") != null
                && SocketManager.INSTANCE.getRoomSocket("100002").isSocketConnected());
        OperationAreaFragment overlay = OperationAreaFragmentTest.overlay(room, "星河St...");
        CompoundButton games = overlay.getView().findViewById(com.cylaria.abroad.live.R.id.firstCheckBox);
        games.performClick();
        Harness.idleUntil("the game list", 10000, () -> RoomGameControllerTest.popupList() != null);
        RecyclerView list = RoomGameControllerTest.popupList();
        // the list shows the session's games by their icons: the game's place
        int place = 0;
        while (!name.equals(SessionBean.getSessionBeanOrNew().getGames().get(place).getName())) place++;
        int at = place;
        list.scrollToPosition(at);
        Harness.idleUntil("the game's icon", 5000, () -> list.findViewHolderForAdapterPosition(at) != null);
        View game = list.findViewHolderForAdapterPosition(at).itemView;
        // a game with chips (the bet panel): its picked chip glows without end (BreathingImageView), so frames come
        // only as the clock moves on (a later list is not laid out then)
        if (SessionBean.getSessionBeanOrNew().getGames().get(at).getBets() != null) ShadowChoreographer.setPaused(true);
        GameController before = RoomGameManager.RoomGameRegistry.getGame("100002");
        game.performClick();
        Harness.idleUntil("the game " + name + " in the room", 10000, () -> {
            WarningDialog confirm = shown(room, WarningDialog.class);
            if (confirm != null) confirm.getConfirmView().performClick();
            GameController now = RoomGameManager.RoomGameRegistry.getGame("100002");
            return now != null && now != before;
        });
        return RoomGameManager.RoomGameRegistry.getGame("100002");
    }

    @Test
    public void aBetOfThePanelsChipMovesTheGoldByTheRoundTheServerDrew() throws Exception {
        Screens.logIn("demo", "demo123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        BetPanel panel = (BetPanel) openGame(room, "牛牛");
        ViewGroup layout = panel.getGameLayout();
        WebView web = Screens.find(panel.getView(), WebView.class);
        Harness.idleUntil("the game's page", 10000, () -> Shadows.shadowOf(web).getJavascriptInterface("android") != null);
        Screens.click(web, "android.gameInit()");
        Harness.idle();

        // the chip "100" of the seed's bets: the page gets its bet value
        CompoundButton chip = layout.findViewById(R.id._100);
        assertEquals("100", chip.getText().toString());
        chip.performClick();
        Harness.idle();
        assertTrue(chip.isChecked());
        assertEquals("javascript:betScore(\"100\")", Shadows.shadowOf(web).getLastLoadedUrl());

        // the page bets that score on area 1, as its script does with the chip it got
        long before = UserManager.getCurrentUser().getBalance();
        ((WebGameHelper) Shadows.shadowOf(web).getJavascriptInterface("android")).gameRequest("{score:100,result:1}");
        Harness.idleUntil("the round's result", 10000, () -> shown(room, DragonRewardDialog.class) != null);
        View dialog = shown(room, DragonRewardDialog.class).getView();
        String content = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        Matcher drawn = Pattern.compile("本局开出 (\\d) 号").matcher(content);
        assertTrue(content, drawn.find());
        int area = Integer.parseInt(drawn.group(1));
        long expected = before + (area == 1 ? 100 : -100);
        Harness.idleUntil("the balance after the round", 10000, () -> UserManager.getCurrentUser().getBalance() == expected
                && ((TextView) layout.findViewById(R.id.balance)).getText().toString().equals(String.valueOf(expected)));
        assertEquals(area == 1 ? "恭喜赢得 200" : "没有猜中，下次好运",
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // its confirm sends the anchor the gift picked (the first of the room's hot gifts until another is tapped)
        RecyclerView gifts = dialog.findViewById(R.id.listView);
        Harness.idleUntil("the reward's gifts", 10000, () -> gifts.getChildCount() > 0);
        long price = GiftManager.getHotGifts().get(0).getPrice();
        dialog.findViewById(R.id.confirmText).performClick();
        Harness.idleUntil("the gift's gold", 10000, () -> UserManager.getCurrentUser().getBalance() == expected - price);

        // the history: the latest round first, its drawn area lit
        layout.findViewById(R.id.history).performClick();
        View[] latest = new View[1];
        Harness.idleUntil("the history", 10000, () -> {
            GameHistoryDialog history = shown(room, GameHistoryDialog.class);
            RecyclerView rows = history == null ? null : history.getView().findViewById(R.id.itemList);
            if (rows == null) return false;
            // under the header image, the rounds (the latest first), then the "no more" row
            rows.scrollToPosition(1);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
            latest[0] = row == null ? null : row.itemView;
            return latest[0] != null && latest[0].findViewById(R.id.one) != null;
        });
        int[] icons = {R.id.one, R.id.two, R.id.three};
        for (int i = 0; i < 3; i++) {
            ImageView icon = latest[0].findViewById(icons[i]);
            assertEquals("area " + (i + 1), i + 1 == area ? R.mipmap.ic_win : R.mipmap.ic_lost,
                    Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
