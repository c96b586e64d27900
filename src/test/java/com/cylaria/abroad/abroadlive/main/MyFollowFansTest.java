package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** An anchor's fans row on the mine tab opens "/main/my_follow" type 323, listing the users who follow the anchor in the store. */
@RunWith(AppTestRunner.class)
public class MyFollowFansTest {
    @Test
    public void theFansListShowsTheUsersWhoFollowTheAnchor() {
        // the seed: demo and bob follow anchor01 (月亮Luna), alice does not
        Screens.logIn("anchor01", "anchor123");
        Activity main = Screens.mineTab();
        View fans = main.findViewById(R.id.cl_fans);
        Harness.idleUntil("the anchor's header", 10000, () -> fans.getVisibility() == View.VISIBLE && fans.hasOnClickListeners());
        Activity list = Screens.tapOpens(fans);
        assertTrue(list instanceof MyFollowActivity);
        assertEquals(323, ((MyFollowActivity) list).followType);
        View root = list.findViewById(android.R.id.content);
        Harness.idleUntil("the fans", 10000, () -> Harness.texts(root).containsAll(List.of("演示用户", "Bob鲍勃")));
        assertTrue(!Harness.texts(root).contains("爱丽丝"));
    }
}
