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
import com.cylaria.abroad.abroadlive.mine.PrivilegeManager;
import com.cylaria.abroad.abroadlive.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** J18: the mine tab's header shows the logged-in user's data from the store (/myprofile/person_followdynamics.php), and its rows open their screens. */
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

        assertTrue(Screens.tapOpens(main.findViewById(R.id.tv_edit_profile)) instanceof EditProfileActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_guard)) instanceof MyGuardAndKnightActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_follow)) instanceof MyFollowActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.cl_myLevel)) instanceof MineLevelActivity);
        assertTrue(Screens.tapOpens(main.findViewById(R.id.setting)) instanceof SettingActivity);
    }

    /** A row's string carries the number it formats: an anchor's count of videos in review (/app/store/vip_list.php). */
    @Test
    public void anAnchorsVideoRowShowsItsCountInReview() {
        Screens.logIn("anchor01", "anchor123");
        Activity main = Screens.mineTab();
        View root = main.findViewById(android.R.id.content);
        String row = main.getString(R.string.muqian_geshipinzaishenhe, PrivilegeManager.INSTANCE.getAuditNumber());
        Harness.idleUntil("the my-videos row", 10000, () -> Harness.texts(root).contains(row));
        assertTrue(row, row.contains(String.valueOf(PrivilegeManager.INSTANCE.getAuditNumber())));
    }
}
