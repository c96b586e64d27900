package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.mine.EditProfileActivity;
import com.cylaria.abroad.abroadlive.mine.MineLevelActivity;
import com.cylaria.abroad.abroadlive.mine.MyGuardAndKnightActivity;
import com.cylaria.abroad.abroadlive.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The mine tab's header shows the logged-in user's data from the store (/myprofile/person_followdynamics.php), and its rows open their screens. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheUsersDataAndEachRowOpensItsScreen() {
        Screens.logIn("demo", "demo123");
        Activity main = Screens.mineTab();
        View root = main.findViewById(android.R.id.content);
        Harness.idleUntil("the header", 10000, () -> Harness.texts(root).containsAll(List.of("演示用户", "ID:200001")));
        // the seed: demo follows three anchors and guards one
        assertEquals("3", text(main, R.id.anchor_follow_count));
        assertEquals("1", text(main, R.id.guard_count));
        assertEquals(main.getString(R.string.wodeshouhu), text(main, R.id.guard_description));
        assertTrue(text(main, R.id.xb).matches("\\d+"));
        // the seed: demo's phone is bound, a task whose reward waits
        Harness.idleUntil("the task row", 10000, () -> Harness.texts(root).contains("1个任务奖励待领取"));

        assertTrue(Screens.tapOpens(main.findViewById(R.id.tv_edit_profile)) instanceof EditProfileActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_guard)) instanceof MyGuardAndKnightActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_follow)) instanceof MyFollowActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_myLevel)) instanceof MineLevelActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.setting)) instanceof SettingActivity);
    }

    /** An anchor's rows carry the store's numbers (/app/store/vip_list.php): the videos in review and the call balance. */
    @Test
    public void anAnchorsRowsShowTheVideosInReviewAndTheCallBalance() {
        Screens.logIn("anchor01", "anchor123");
        Activity main = Screens.mineTab();
        View root = main.findViewById(android.R.id.content);
        // the seed: one of anchor01's videos is in review; two calls earned 30 and 20 minutes x 50 gold x 60% x 10 coins
        List<String> rows = List.of(main.getString(R.string.muqian_geshipinzaishenhe, 1), main.getString(R.string.dangqianyue_xinbi, 15000L));
        Harness.idleUntil("the rows", 10000, () -> Harness.texts(root).containsAll(rows));
    }
}
