package com.cylaria.abroad.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.rank.RouteProbe;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The weekly star rank of an anchor ("/live/rank" with anchorId, as the room's star icon opens it): the anchor's
 * week by the weekly gifts, this week's star board with the anchor's own place, the rule page; a live anchor on the
 * board opens their room.
 */
@RunWith(AppTestRunner.class)
public class WeekAnchorRankActivityTest {

    @Test
    public void theAnchorsWeekAndTheWeeklyStarBoard() {
        Harness.startApp();
        ARouter.getInstance().build("/live/rank").withString("anchorId", "100001").navigation(RuntimeEnvironment.getApplication());
        WeekAnchorRankActivity screen = (WeekAnchorRankActivity) Screens.started();
        View root = screen.findViewById(android.R.id.content);

        // this week Luna got 3 hearts (first, Stella 1) and 2 champagnes (first): 1238 diamonds in all
        Harness.idleUntil("the anchor's week", 10000, () -> Harness.texts(root).contains("dangqianjingyan 1238 julixiayidengjihaixu 862"));
        List<String> week = Harness.texts(root);
        assertTrue(week.toString(), week.containsAll(List.of("月亮Luna", "第1名", "未上榜", "shoudao 3 ge", "shoudao 2 ge")));

        // the week's star board: Candy 5200, Stella 1380, Luna 1238 (third, 142 behind Stella), Bear 100 (names cut short)
        ViewPager pager = screen.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        Harness.idleUntil("the star board", 10000, () -> Harness.texts(root).contains("juliqianyiminghaicha 142"));
        List<String> board = Harness.texts(root);
        assertTrue(board.toString(), board.containsAll(List.of("糖果Cand...", "冠军", "星河Ste...", "3820", "大熊Bea...", "3")));

        // the rule page comes from the server
        screen.findViewById(R.id.rightMenu).performClick();
        Intent rule = Harness.nextStarted();
        assertNotNull(rule);
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(String.valueOf(rule.getExtras()), String.valueOf(rule.getExtras()).contains("/web/week_gift_rule.php"));

        // Candy is live: her place opens her room
        RouteProbe.forMissing("/live/index");
        View candy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.cl_tab1);
        Harness.tapUntil("Candy's room", candy, () -> UserManager.getRecentAnchors().contains("100004"));
        Intent[] room = new Intent[1];
        Harness.idleUntil("the live room", 10000, () -> (room[0] = Harness.nextStarted()) != null);
        assertNotNull(room[0].getSerializableExtra("anchor"));
    }
}
