package com.cylaria.abroad.abroadlive.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.model.RankedRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The detail boards ("/rank/rank_detail") list the leaders of the stand-in server's gift records in order for
 * each period (day, week and all time; this week and last week), with the user's own row; a tap on an anchor asks for
 * the profile, on a user shows the member card.
 */
@RunWith(AppTestRunner.class)
public class RankDetailActivityTest {

    /** Taps the discover tab's row with this title and starts the detail board it opens. */
    private static RankDetailActivity openFromDiscover(String title) {
        View tab = RankBoardTest.discoverTab();
        RankBoardTest.row(tab, title).performClick();
        return (RankDetailActivity) Harness.launch(RankBoardTest.started("the detail board")).get();
    }

    private static ViewPager pager(RankDetailActivity detail) {
        return detail.findViewById(R.id.vp);
    }

    /** The page of the pager at this index, once it shows text; the pager is set to it first. */
    private static View page(RankDetailActivity detail, int index, String waitFor) {
        ViewPager pager = pager(detail);
        pager.setCurrentItem(index);
        Harness.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        assertNotNull(page);
        Harness.idleUntil("page " + index + " with " + waitFor, 10000, () -> texts(page).contains(waitFor));
        return page;
    }

    /** A page's texts: its header cards, then its list's rows in order. */
    private static List<String> texts(View page) {
        List<String> texts = new java.util.ArrayList<>(Harness.texts(page));
        texts.addAll(RankBoardTest.rowTexts(page));
        return texts;
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theStarBoardListsTheAnchorsOfEachPeriodInOrder() {
        RankDetailActivity detail = openFromDiscover("mingxingbang");
        assertEquals("the week opens first", 1, pager(detail).getCurrentItem());
        // this week (the gifts of today): Candy 5200, then Stella 3820 behind her, Luna 142 behind Stella (the three
        // cards), then Bear 100 in the list, 1138 behind Luna
        View week = page(detail, 1, "大熊Bear");
        List<String> weekTexts = texts(week);
        assertTrue(weekTexts.toString(), weekTexts.containsAll(List.of("糖果Candy", "星河Stella", "3820", "月亮Luna", "142")));
        RankBoardTest.assertInOrder(weekTexts, "月亮Luna", "4", "大熊Bear", "juliqianyiminghaicha 1138");
        assertFalse(texts(week).contains("夜莺Nightingale"));

        // all time: the gifts of last week and before count too
        View all = page(detail, 2, "夜莺Nightingale");
        List<String> allTexts = texts(all);
        // Luna 13842 behind Nightingale, Candy 6958 behind Luna
        assertTrue(allTexts.toString(), allTexts.containsAll(List.of("夜莺Nightingale", "月亮Luna", "1.4 wang", "糖果Candy", "6958")));
        RankBoardTest.assertInOrder(allTexts, "糖果Candy", "晴天Sunny", "星河Stella", "阿杰", "橙子Orange", "大熊Bear");

        // today
        View day = page(detail, 0, "大熊Bear");
        List<String> dayTexts = texts(day);
        assertTrue(dayTexts.toString(), dayTexts.containsAll(List.of("糖果Candy", "星河Stella", "3820", "月亮Luna", "142", "大熊Bear")));
        assertFalse(texts(day).contains("晴天Sunny"));

        // an anchor in the list asks for the anchor's profile
        RankBoardTest.row(all, "晴天Sunny").performClick();
        Intent profile = RankBoardTest.started("the anchor's profile");
        assertEquals("100007", ((RankedRoom) profile.getSerializableExtra("anchor_bean")).getId());
    }

    @Test
    public void theWealthBoardShowsTheUsersOwnRowAndTheMemberCard() {
        Screens.logIn("demo", "demo123");
        RankDetailActivity detail = openFromDiscover("caifubang");
        // this week: Bob sent 6240, the demo user 1414 (4826 behind Bob), Alice 264 (1150 behind)
        View week = page(detail, 1, "爱丽丝");
        assertTrue(texts(week).containsAll(List.of("Bob鲍勃", "演示用户", "4826", "爱丽丝", "1150")));
        View self = detail.findViewById(R.id.self_layout);
        Harness.idleUntil("the own row", 5000, () -> self.getVisibility() == View.VISIBLE);
        List<String> own = Harness.texts(self);
        assertTrue(own.toString(), own.contains("演示用户") && own.contains("juliqianyiming 4826"));

        // a user opens the member card: the first card, Bob
        ((View) withText(week, "Bob鲍勃").getParent()).performClick();
        Harness.idleUntil("the member card of Bob", 10000, () -> {
            Dialog card = ShadowDialog.getLatestDialog();
            return card != null && card.isShowing() && Harness.texts(card.getWindow().getDecorView()).contains("Bob鲍勃");
        });
    }

    @Test
    public void theWeeklyBoardsSplitThisWeekFromLastWeekByGift() {
        Screens.logIn("demo", "demo123");
        RankDetailActivity detail = openFromDiscover("zhouxingfuhaobang");
        // this week: Alice sent 4 hearts, Bob 2 champagnes and a castle, the demo user a sports car
        View now = page(detail, 0, "爱丽丝");
        List<String> texts = texts(now);
        RankBoardTest.assertInOrder(texts, "爱丽丝", "songchu 4 ge", "Bob鲍勃", "songchu 2 ge");
        // the own row: the demo user leads the sports car this week, and is on no other gift's board
        assertTrue(texts.toString(), texts.contains("paimingno 1") && texts.contains("zanwupaiming"));

        // last week: the demo user sent two castles, Alice two sports cars, Bob a champagne; nobody a heart
        View last = page(detail, 1, "songchu 2 ge");
        List<String> before = texts(last);
        RankBoardTest.assertInOrder(before, "Bob鲍勃", "songchu 1 ge", "爱丽丝", "songchu 2 ge");
        assertFalse(before.contains("songchu 4 ge"));
    }
}
