package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** J22: the level row of the mine tab opens "/mine/mine_level": the progress from the user's levels, the level tables and the privileges. */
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
}
