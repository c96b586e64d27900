package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The guard row of the mine tab opens "/mine/guard_and_knight" (/app/anchorguard/myanchorguard_list.php): a
 * user's guards are the anchors the user guards, an anchor's knights the users who guard the anchor.
 */
@RunWith(AppTestRunner.class)
public class MyGuardAndKnightActivityTest {
    private static View openGuards(String account, String password, String count) {
        Screens.logIn(account, password);
        Activity main = Screens.mineTab();
        TextView guardCount = main.findViewById(R.id.guard_count);
        Harness.idleUntil("the guard count", 10000, () -> count.equals(guardCount.getText().toString()));
        Activity guards = Screens.tapOpens(main.findViewById(R.id.cl_guard));
        assertTrue(guards instanceof MyGuardAndKnightActivity);
        return guards.findViewById(android.R.id.content);
    }

    @Test
    public void aUserSeesTheAnchorsTheyGuard() {
        // the seed: demo guards anchor01 for 20 more days
        View root = openGuards("demo", "demo123", "1");
        Harness.idleUntil("the guarded anchor", 10000, () -> Harness.texts(root).containsAll(List.of("月亮Luna", "剩余20天")));
        assertFalse(Harness.texts(root).contains("星河Stella"));
    }

    @Test
    public void anAnchorSeesTheirKnights() {
        // the seed: demo and bob guard anchor01
        View root = openGuards("anchor01", "anchor123", "2");
        Harness.idleUntil("the knights", 10000, () -> Harness.texts(root).containsAll(List.of("演示用户", "Bob鲍勃")));
        assertTrue(Harness.texts(root).contains(root.getContext().getString(R.string.wodeqishi)));
    }
}
