/*
 * Tests start MainActivity the way the welcome screen would, with optional extras, then drive it
 * through bottom-tab clicks, pager moves and taps. After each step they check which fragment is
 * visible, which intent was started last, or which texts are on screen. The helpers shown,
 * findVisible and findList let those checks see only what is actually displayed, so hidden pages
 * cannot satisfy them. Several tests read UserManager's recent anchors to learn that a room was
 * opened, with the newest id expected at index 0.
 */
package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.follow.MicroVideoFragment;
import com.cylaria.abroad.component.manager.CarManager;
import com.cylaria.abroad.component.manager.ChatFilter;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The main screen "/main/index", its start-up loads and bottom tabs; the home tab's anchors by category, banners and taps. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /** The main screen as the welcome screen starts it, with any extras that a notification or link adds. */
    private static MainActivity open(Intent extras) {
        // The extras are copied onto the start intent, so an empty Intent starts the plain main
        // screen and a "roomId" extra reaches the activity's launch path.
        return (MainActivity) Harness.launch(Harness.startApp().putExtras(extras)).get();
    }

    /**
     * Returns the first visible fragment in the fragment manager's list, or null when none is
     * visible; if two were visible, list order would decide which one is returned.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    @Test
    public void startUpLoadsAndTheFourTabs() {
        MainActivity main = open(new Intent());
        // All three start-up loads must finish. The chat filter counts as loaded once masking
        // changes that phrase, since an unloaded filter returns it unchanged.
        Harness.idleUntil("the gift catalogue, cars and chat filter", 10000, () -> !GiftManager.INSTANCE.getAllGifts().isEmpty()
                && CarManager.INSTANCE.findCarById("1") != null && !ChatFilter.INSTANCE.maskSensitiveWords("加微信").equals("加微信"));
        RadioGroup tabs = main.findViewById(R.id.bottomTab);
        assertTrue(shown(main) instanceof MainFragment);
        // the home header's buttons say what they are
        View header = (View) main.findViewById(R.id.search).getParent();
        // Both header button labels must appear among the header's texts; their order does not
        // matter.
        assertTrue(Harness.texts(header).containsAll(List.of(main.getString(R.string.zuijinkanguo), main.getString(R.string.sousuo))));

        main.findViewById(R.id.bottom_nav_video).performClick();
        // Each tab click is followed by an idle so the fragment transaction runs before visibility
        // is checked.
        Harness.idle();
        assertTrue(shown(main) instanceof MicroVideoFragment);
        main.findViewById(R.id.bottom_nav_rank).performClick();
        Harness.idle();
        assertTrue(shown(main) instanceof RankFragment);

        // "mine" asks for a login when nobody is logged in, and the home tab stays
        assertFalse(UserManager.isLoggedIn());
        main.findViewById(R.id.bottom_nav_mine).performClick();
        Harness.idle();
        Intent login = Harness.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
        // The checked radio button stays on the home tab, so the tap started the login screen
        // without switching tabs.
        assertEquals(R.id.bottom_nav_main, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void aRoomIdExtraOpensThatRoom() {
        open(new Intent().putExtra("roomId", "100004"));
        // The room counts as opened once its id heads the recent-anchor list.
        Harness.idleUntil("the room", 10000, () -> !UserManager.getRecentAnchors().isEmpty() && "100004".equals(UserManager.getRecentAnchors().get(0)));
    }

    @Test
    public void theHomeTabListsTheCategorysAnchorsAndBanners() {
        MainActivity main = open(new Intent());
        View root = main.findViewById(android.R.id.content);
        // the session's second category, "hot", opens first: the store's anchors, live ones first
        ViewPager pager = main.findViewById(R.id.vp);
        // The pager's current page title is read through the adapter, which shows that the hot
        // category is selected at start-up.
        assertEquals("热门", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        Harness.idleUntil("the hot anchors", 10000, () -> Harness.texts(root).containsAll(List.of("月亮Luna", "星河Stella")));
        assertFalse("an anchor offline comes after the live ones", Harness.texts(root).contains("小鹿Deer"));

        // a banner opens its page, an anchor its room
        View banner = findVisible(root, R.id.image);
        assertNotNull("a banner", banner);
        banner.performClick();
        Intent web = Harness.nextStarted();
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        RecyclerView list = findList(root);
        // Only shown children are walked. If no row holds the name, nothing is tapped and the
        // assertion after the loop fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Harness.texts(list.getChildAt(i)).contains("星河Stella")) {
                Harness.tapUntil("the room", list.getChildAt(i), () -> UserManager.getRecentAnchors().contains("100002"));
            }
        }
        assertEquals("100002", UserManager.getRecentAnchors().get(0));
    }

    @Test
    public void switchingCategoriesQuicklyShowsEachPage() {
        MainActivity main = open(new Intent());
        ViewPager pager = main.findViewById(R.id.vp);
        Harness.idleUntil("the hot anchors", 10000, () -> Harness.texts(pager).contains("月亮Luna"));
        // from the last category to the first and back, twice, without waiting for the pages' loads
        int last = pager.getAdapter().getCount() - 1;
        for (int round = 0; round < 2; round++) {
            for (int i = last; i >= 0; i--) showsPage(pager, i);
            for (int i = 0; i <= last; i++) showsPage(pager, i);
        }
        // Index 1 is the hot category, which opens first, and its anchors must load again after
        // the rapid switching.
        showsPage(pager, 1);
        Harness.idleUntil("the hot anchors again", 10000, () -> Harness.texts(pager).contains("月亮Luna"));
    }

    private static void showsPage(ViewPager pager, int index) {
        // Passing false skips the smooth scroll so the switch is immediate; the idle then lets the
        // pager attach the page.
        pager.setCurrentItem(index, false);
        Harness.idle();
        // The page found by the adapter's getItem for this index must have a view that is shown
        // and that holds a visible list.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertTrue("page " + index, page.getView() != null && page.getView().isShown());
        assertNotNull("the list of page " + index, findVisible(page.getView(), R.id.listView));
    }

    /**
     * Depth-first, pre-order search. Any subtree whose root is not VISIBLE or not shown is pruned,
     * so views on hidden pages never match. Children are searched in order, the first match wins,
     * and null means none was found.
     */
    private static View findVisible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisible(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView findList(View root) {
        // The cast throws ClassCastException if the visible view with the listView id is not a
        // RecyclerView.
        View list = findVisible(root, R.id.listView);
        assertNotNull("the anchor list", list);
        return (RecyclerView) list;
    }
}
