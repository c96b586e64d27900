package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's task centre row opens "/mine/task_system" (TaskManager, /app/newtask/mytask.php, taskreward.php). */
@RunWith(AppTestRunner.class)
public class TaskSystemActivityTest {
    /** The status button of the shown task row whose name starts with this text. */
    private static TextView status(Activity screen, String name) {
        TextView[] found = new TextView[1];
        Harness.idleUntil("the task " + name, 10000, () -> (found[0] = find(screen.getWindow().getDecorView(), name)) != null);
        return found[0];
    }

    private static TextView find(View view, String name) {
        if (!view.isShown()) return null;
        if (view.getParent() instanceof RecyclerView) {
            TextView title = view.findViewById(R.id.name);
            return title != null && title.getText().toString().startsWith(name) ? (TextView) view.findViewById(R.id.status) : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView v = find(((ViewGroup) view).getChildAt(i), name);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void aFinishedTasksRewardIsClaimedOnce() {
        Screens.logIn("demo", "demo123");
        long before = UserManager.getCurrentUser().getGameBalance();
        Activity main = Screens.mineTab();
        // the login's and the start's task loads (UserManager.setCurrentUser) answer first: a later answer would put
        // new task items in TaskManager under the screen's list, and the claim would mark an item the list no longer shows
        Harness.idleUntilCallsDone("the start's task loads");
        Activity screen = Screens.mineRow(main, R.string.renwuzhongxin);
        assertTrue(screen instanceof TaskSystemActivity);
        ViewPager pager = screen.findViewById(R.id.vp);
        Harness.idleUntil("the task groups", 10000, () -> pager.getAdapter().getCount() == 2);
        // the groups shown may be the start's: the screen's own load replaces them when it answers
        Harness.idleUntilCallsDone("the screen's task load");
        assertEquals("每日任务", pager.getAdapter().getPageTitle(0));
        assertEquals("新手任务", pager.getAdapter().getPageTitle(1));
        // a task not done yet offers to go and do it
        assertEquals("去完成", status(screen, "关注主播").getText().toString());

        // demo's phone is bound: that task is finished and its reward can be claimed, once
        pager.setCurrentItem(1);
        TextView claim = status(screen, "绑定手机");
        assertEquals("领取", claim.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        claim.performClick();
        Harness.idleUntil("the reward", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("领取成功，获得100中心币", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(before + 100, UserManager.getCurrentUser().getGameBalance());
        Harness.idleUntil("the claimed mark", 5000, () -> {
            TextView row = find(screen.getWindow().getDecorView(), "绑定手机");
            return row != null && "已领取".contentEquals(row.getText());
        });
        TextView claimed = status(screen, "绑定手机");

        int after = ShadowToast.shownToastCount();
        claimed.performClick();
        Harness.idle();
        assertEquals(after, ShadowToast.shownToastCount());
        assertEquals(before + 100, UserManager.getCurrentUser().getGameBalance());

        // "去完成" goes where the task is done: "关注主播" to the home follow page, on the main screen there (code 5)
        pager.setCurrentItem(0);
        status(screen, "关注主播").performClick();
        Intent[] home = new Intent[1];
        Harness.idleUntil("the main screen", 10000, () -> (home[0] = Harness.nextStarted()) != null);
        assertSame(main, Harness.start(home[0]));
        Harness.idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }
}
