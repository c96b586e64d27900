package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The level row of the mine tab opens "/mine/mine_level": the progress from the user's levels, the level tables and the privileges. */
@RunWith(AppTestRunner.class)
public class MineLevelActivityTest {
    private static Activity openLevel() {
        Activity main = Screens.mineTab();
        View level = main.findViewById(R.id.cl_myLevel);
        Harness.idleUntil("the header", 10000, level::hasOnClickListeners);
        Activity screen = Screens.tapOpens(level);
        assertTrue(screen instanceof MineLevelActivity);
        return screen;
    }

    @Test
    public void aNewUserSeesTheWealthTableAndThePrivileges() {
        Screens.signUp("level123");
        Activity screen = openLevel();
        ViewPager pager = screen.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        View root = screen.findViewById(android.R.id.content);
        // no wealth yet: level 0 of the table 0, 500, 2000, ...
        Harness.idleUntil("the wealth page", 10000, () -> Harness.texts(root).containsAll(List.of(
                "0/500", screen.getString(R.string.lishengjihaicha_shuliang_caifuzhi, 500), "等级名称", "2000", "购买座驾")));
    }

    @Test
    public void anAnchorSeesTheStarTableFirst() {
        // the seed: anchor01 has 168000 star points, level 5 of the table ..., 100000, 250000, ...
        Screens.logIn("anchor01", "anchor123");
        Activity screen = openLevel();
        ViewPager pager = screen.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.mingxingdengji), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        View root = screen.findViewById(android.R.id.content);
        Harness.idleUntil("the star page", 10000, () -> Harness.texts(root).containsAll(List.of(
                "68000/150000", screen.getString(R.string.lishengjihaicha_shuliang_mingxingzhi, 82000))));
    }

    @Test
    public void aPurchaseThatReachesTheNextLevelShowsThatLevelsProgressAtOnce() throws InterruptedException {
        // carol has no wealth: the bike's 1000 take her to the level from 500 to 2000
        Screens.logIn("carol", "carol123");
        ActivityController<Activity> main = Harness.launch(Harness.startApp());
        main.get().findViewById(R.id.bottom_nav_mine).performClick();
        Harness.idleUntilCallsDone("the main screen's loads");
        Activity store = Screens.mineRow(main.get(), R.string.wodezuojia);
        assertEquals("购买成功，有效期增加30天", CarStoreActivityTest.buyBike(store));
        store.finish();
        Harness.destroyFinished();
        // back on the mine tab after more than the second (of the clock) in which it refreshes once
        Thread.sleep(1000);
        main.pause().resume();
        TextView header = main.get().findViewById(R.id.tv_level);
        Harness.idleUntil("the header's progress", 10000, () -> "500/1500".equals(header.getText().toString()));
        View root = Screens.tapOpens(main.get().findViewById(R.id.cl_myLevel)).findViewById(android.R.id.content);
        Harness.idleUntil("the level page's progress", 10000, () -> Harness.texts(root).contains("500/1500"));
    }
}
