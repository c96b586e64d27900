package com.cylaria.abroad.abroadlive.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The short-video tab lists the store's videos by type (/app/video/list.php); the follow page the followed users' videos; a live author's icon enters the room. */
@RunWith(AppTestRunner.class)
public class MicroVideoFragmentTest {
    /** The main screen on its short-video tab. */
    public static MainActivity videoTab() {
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_video).performClick();
        Harness.idle();
        return main;
    }

    /** The view of the video tab's page of this type ("follow", "recommend", "new"). */
    public static View page(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MicroVideoFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p.getArguments() != null && type.equals(p.getArguments().getString("type"))) return p.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The shown tile of the video with this title, or null. */
    public static View tile(View page, String title) {
        RecyclerView list = Screens.find(page, RecyclerView.class);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Harness.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theRecommendPageListsTheStoresVideosAndALiveAuthorsIconEntersTheRoom() {
        MainActivity main = videoTab();
        View recommend = page(main, "recommend");
        // public videos by likes: the most liked first; one under review or rejected is not listed
        Harness.idleUntil("the recommended videos", 10000, () -> Harness.texts(recommend).containsAll(List.of("今晚唱新歌", "新学的舞", "第一次开播花絮")));
        List<String> texts = Harness.texts(recommend);
        assertTrue(texts.indexOf("今晚唱新歌") < texts.indexOf("新学的舞"));
        assertFalse(texts.contains("审核中的视频"));
        assertEquals(View.GONE, tile(recommend, "第一次开播花絮").findViewById(R.id.living_icon).getVisibility());

        // 月亮Luna is live: her tile's icon enters her room
        View live = tile(recommend, "今晚唱新歌").findViewById(R.id.living_icon);
        assertEquals(View.VISIBLE, live.getVisibility());
        Harness.tapUntil("the room", live, () -> !UserManager.getRecentAnchors().isEmpty() && "100001".equals(UserManager.getRecentAnchors().get(0)));
    }

    @Test
    public void theFollowPageListsTheVideosOfFollowedUsers() {
        Screens.logIn("demo", "demo123");
        MainActivity main = videoTab();
        View follow = page(main, "follow");
        // demo follows 100001, 100004 and 100009, not 100005
        Harness.idleUntil("the followed users' videos", 10000, () -> Harness.texts(follow).containsAll(List.of("今晚唱新歌", "新学的舞", "后台花絮")));
        assertFalse(Harness.texts(follow).contains("第一次开播花絮"));
    }

    @Test
    public void loggedOutTheFollowPageAsksForALogin() {
        MainActivity main = videoTab();
        View follow = page(main, "follow");
        Harness.idleUntil("the login prompt", 10000, () -> Harness.texts(follow).contains(main.getString(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong)));
        assertFalse(Harness.texts(follow).contains("今晚唱新歌"));
        while (Harness.nextStarted() != null) {
            // screens asked for before the tap
        }
        follow.findViewById(R.id.goto_login).performClick();
        Intent login = Harness.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
    }
}
