package com.cylaria.abroad.abroadlive.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.abroadlive.main.RankFragment;
import com.cylaria.abroad.component.model.PluginInfo;
import com.cylaria.abroad.game.ui.GameRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover tab's rank board (RankFragment, /hall_fame/ranking.php) shows the leaders that the stand-in
 * server's gift records give, its game strip and "more" lead to the session's games, and a row opens its detail board.
 */
@RunWith(AppTestRunner.class)
public class RankBoardTest {

    /** The discover tab of the main screen, started as the app starts, once its boards have loaded. */
    static View discoverTab() {
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_rank).performClick();
        Harness.idle();
        View root = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof RankFragment) root = f.getView();
        assertNotNull("the discover tab", root);
        View tab = root;
        Harness.idleUntil("the rank boards", 10000, () -> Harness.texts(tab).contains("夜莺Nightingale"));
        return tab;
    }

    /** The row of the list under root whose texts hold text, scrolled into view. */
    static View row(View root, String text) {
        RecyclerView list = root.findViewById(R.id.listView);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Harness.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && Harness.texts(holder.itemView).contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(root));
    }

    /** The texts of all rows of the list under root, in order, as a person scrolling down reads them. */
    static List<String> rowTexts(View root) {
        RecyclerView list = root.findViewById(R.id.listView);
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Harness.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null) texts.addAll(Harness.texts(holder.itemView));
        }
        list.scrollToPosition(0);
        Harness.idle();
        return texts;
    }

    @Test
    public void theBoardShowsTheLeadersOfTheGiftRecordsAndLeadsToTheGamesAndTheDetail() throws Exception {
        View tab = discoverTab();
        List<String> texts = rowTexts(tab);
        // all time: Nightingale got 26000 diamonds of gifts, Luna 12158, Candy 5200; Bob sent 32760, the demo user 13128
        assertInOrder(texts, "夜莺Nightingale", "月亮Luna", "糖果Candy", "Bob鲍勃", "演示用户", "爱丽丝");
        // the weekly rows are the avatars of the week's leaders, the server's pictures
        for (String week : new String[] {"zhouxingmingxingbang", "zhouxingfuhaobang"}) {
            ImageView leader = row(tab, week).findViewById(R.id.no1_avatar);
            Harness.idleUntil(week + "'s leader", 10000, () -> leader.getDrawable() != null && Shadows.shadowOf(leader.getDrawable()).getCreatedFromResId() == -1);
        }

        // a row opens its detail board with its type and title
        row(tab, "caifubang").performClick();
        Intent detail = started("the detail board");
        assertEquals(RankDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals("caifubang", detail.getStringExtra("title"));

        // the session has eight games: "more" opens the games screen, and a game there goes to its room through RoomNavigator
        RouteProbe.forMissing("/entertainment/room", "/live/index");
        row(tab, "gengduoyouxi").performClick();
        Intent more = started("the games screen");
        assertEquals(MoreGameActivity.class.getName(), more.getComponent().getClassName());
        MoreGameActivity games = (MoreGameActivity) Harness.launch(more).get();
        RecyclerView grid = games.findViewById(R.id.listView);
        Harness.idleUntil("the games", 5000, () -> grid.getChildCount() == 8);
        grid.getChildAt(3).performClick();
        Intent room = started("the game room");
        Serializable game = room.getSerializableExtra("bean");
        assertTrue("the game's room is asked for: " + room.getExtras(), game instanceof PluginInfo);
        assertEquals("捕鱼", ((PluginInfo) game).getName());
    }

    /** The next screen the app asks the system for, waiting for it while the main looper runs. */
    /** From the strip itself: a game's icon in the boards' footer opens that game's room (RoomNavigator.enterRoomById). */
    @Test
    public void aGameOfTheStripOpensItsRoom() {
        Screens.logIn("demo", "demo123");
        RecyclerView strip = strip(row(discoverTab(), "gengduoyouxi"));
        Harness.idleUntil("the strip's games", 5000, () -> strip.getChildCount() > 0);
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the room
        }
        strip.getChildAt(0).performClick();
        Intent room = started("the game room");
        assertEquals(GameRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("幸运转盘", ((PluginInfo) room.getSerializableExtra("bean")).getName());
    }

    private static RecyclerView strip(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = strip(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static Intent started(String what) {
        Intent[] next = new Intent[1];
        Harness.idleUntil(what, 10000, () -> (next[0] = Harness.nextStarted()) != null);
        return next[0];
    }

    static void assertInOrder(List<String> texts, String... expected) {
        int at = -1;
        for (String e : expected) {
            int i = texts.indexOf(e);
            assertTrue(e + " after the one before it in " + texts, i > at);
            at = i;
        }
    }
}
