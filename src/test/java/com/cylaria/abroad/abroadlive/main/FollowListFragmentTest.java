package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The main screen's follow page recommends live anchors to a user who follows nobody; one followed there is listed in the followed row (/myprofile/follow_list.php) and is unfollowed in "/main/my_follow". Logged out, the page asks for a login. */
@RunWith(AppTestRunner.class)
public class FollowListFragmentTest {
    @Test
    public void anAnchorFollowedFromTheRecommendationsIsListedAndCanBeUnfollowed() {
        Screens.signUp("follow123"); // a new account follows nobody
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        ViewPager pager = main.findViewById(R.id.vp);
        pager.setCurrentItem(0);
        assertEquals("关注", pager.getAdapter().getPageTitle(0));
        View root = followPage(main);

        // nobody followed yet: the page recommends the live anchors (/show/onlineanchor.php), each with a follow button
        Harness.idleUntil("the recommendations", 10000, () -> names(root).size() == 6);
        // "next" brings another batch of them
        List<String> first = names(root);
        next(root);
        Harness.idleUntil("another batch", 10000, () -> names(root).size() == 6 && !names(root).equals(first));
        TextView follow = recommended(root, "月亮Luna");
        assertEquals(main.getString(R.string.guanzhu), follow.getText().toString());
        follow.performClick();
        Harness.idleUntil("the follow", 10000, () -> UserManager.isFollowing("100001"));
        Harness.idleUntil("the button", 10000, () -> main.getString(R.string.quxiao).equals(follow.getText().toString()));

        // back on the follow page, the followed row lists what the server's follow list returns
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        Harness.idleUntil("the followed row", 10000, () -> followedRow(root) != null && Harness.texts(followedRow(root)).contains("月亮Luna"));

        // "more" opens the follow list, where the anchor is unfollowed
        followedRow(root).findViewById(R.id.first_text).performClick();
        Activity list = Screens.started();
        assertTrue(list instanceof MyFollowActivity);
        View listRoot = list.findViewById(android.R.id.content);
        Harness.idleUntil("the follow list", 10000, () -> Harness.texts(listRoot).contains("月亮Luna"));
        TextView unfollow = listRoot.findViewById(R.id.follow_text);
        assertEquals(main.getString(R.string.quxiao), unfollow.getText().toString());
        unfollow.performClick();
        Harness.idleUntil("the unfollow", 10000, () -> !UserManager.isFollowing("100001"));
        // the rows are redrawn on the next frame after the answer
        Harness.idleUntil("the button", 10000, () -> main.getString(R.string.guanzhu).equals(((TextView) listRoot.findViewById(R.id.follow_text)).getText().toString()));

        // the server's follow list no longer has it, and the follow page recommends it again
        View again = Harness.launch(list.getIntent()).get().findViewById(android.R.id.content);
        Harness.idleUntil("the emptied follow list", 10000, () -> !Harness.texts(again).contains("月亮Luna"));
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(main.getString(R.string.guanzhu), recommended(root, "月亮Luna").getText().toString());
    }

    @Test
    public void loggedOutTheFollowPageAsksForALogin() {
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        ViewPager pager = main.findViewById(R.id.vp);
        pager.setCurrentItem(0);
        View root = followPage(main);
        Harness.idleUntil("the login prompt", 10000, () -> Harness.texts(root).contains(main.getString(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong)));
        assertNull("no followed row", followedRow(root));
        findShown(root, R.id.goto_login).performClick();
        Intent login = Harness.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The shown row of followed anchors on the follow page, or null. */
    private static View followedRow(View page) {
        return findShown(page, R.id.container_layout);
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the pager's follow page. */
    private static View followPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MainFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) if (page instanceof FollowListFragment) return page.getView();
        }
        throw new AssertionError("no follow page");
    }

    /** The follow button of this anchor's recommendation, once a batch shows it (the footer's "next" asks for another). */
    private static TextView recommended(View page, String name) {
        TextView[] button = new TextView[1];
        long[] asked = {System.currentTimeMillis()};
        Harness.idleUntil("the recommendation of " + name, 20000, () -> {
            if ((button[0] = followButtonOf(page, name)) != null) return true;
            if (System.currentTimeMillis() - asked[0] > 1000) {
                next(page);
                asked[0] = System.currentTimeMillis();
            }
            return false;
        });
        return button[0];
    }

    /** Taps the footer's "next" below the recommendations, scrolled to. */
    private static void next(View page) {
        View cell = findShown(page, R.id.name1);
        while (!(cell instanceof RecyclerView)) cell = (View) cell.getParent();
        View list = cell;
        View[] next = new View[1];
        Harness.idleUntil("the footer's next", 10000, () -> {
            if ((next[0] = findShown(page, R.id.next)) == null) list.scrollBy(0, list.getHeight() / 2);
            return next[0] != null;
        });
        // the last refresh ends 500 ms after its answer, and a tap before that starts none
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        next[0].performClick();
    }

    /** The names in the shown recommendation cells, in order. */
    private static List<String> names(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        int id = view.getId();
        if (id == R.id.name1 || id == R.id.name2 || id == R.id.name3) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(names(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The follow button in the shown recommendation cell of this anchor, or null. */
    private static TextView followButtonOf(View page, String name) {
        int[] names = {R.id.name1, R.id.name2, R.id.name3};
        int[] buttons = {R.id.follow1, R.id.follow2, R.id.follow3};
        for (int i = 0; i < 3; i++) {
            TextView found = find(page, names[i], name);
            if (found != null) return ((View) found.getParent()).findViewById(buttons[i]);
        }
        return null;
    }

    private static TextView find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
