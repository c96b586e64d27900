/*
 * Drives the search screen to an anchor who is not live, taps that row, and checks that the intent
 * it starts targets AnchorProfileActivity. It then launches that intent and waits for the profile
 * and this anchor's public videos. After the profile's calls finish, it scans every toast shown
 * for a missing-user message. The helpers row and find pick the result row out of whatever
 * RecyclerView the search screen is showing.
 */
package com.cylaria.abroad.live.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** A tap on an anchor who is not live opens "/video_play/anchor_profile": the profile (/app/myprofile/profile.php) and the anchor's public videos. */
@RunWith(AppTestRunner.class)
public class AnchorProfileActivityTest {
    @Test
    public void anAnchorWhoIsNotLiveOpensTheProfileWithTheirVideos() {
        SearchActivity search = (SearchActivity) Screens.open("/main/search");
        View root = search.findViewById(android.R.id.content);
        ((EditText) search.findViewById(R.id.editText)).setText("小鹿Deer");
        search.performSearch();
        Harness.idleUntil("the anchor found", 10000, () -> find(root) != null && Harness.texts(find(root)).contains("小鹿Deer"));
        View row = row(root, "小鹿Deer");
        row.performClick();
        Harness.idle();
        // A one-element array so the tapUntil lambda below can store the intent it catches.
        Intent[] next = {Harness.nextStarted()};
        // the app lets one room tap through a second (RoomNavigator): an earlier test may have tapped last
        if (next[0] == null) Harness.tapUntil("the profile", row, () -> (next[0] = Harness.nextStarted()) != null);
        Intent started = next[0];
        assertEquals(AnchorProfileActivity.class.getName(), started.getComponent().getClassName());

        // The started intent is only recorded, so it is launched here to get the profile screen.
        Activity profile = Harness.launch(started).get();
        View page = profile.findViewById(android.R.id.content);
        Harness.idleUntil("the profile and videos", 10000, () -> Harness.texts(page).containsAll(List.of("小鹿Deer", "ID:100005", "第一次开播花絮")));
        // This title must be absent, so the list holds this anchor's public videos and nothing
        // more.
        assertFalse(Harness.texts(page).contains("今晚唱新歌"));
        // the profile is asked for its user: no "用户不存在"
        Harness.idleUntilCallsDone("the profile's calls");
        // Checks every toast the application has shown, not just the latest one, since the
        // missing-user message could be followed by others.
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertFalse(toast.getView() != null && Harness.texts(toast.getView()).contains("用户不存在"));
        }
    }

    private static View row(View root, String text) {
        RecyclerView list = find(root);
        assertNotNull(list);
        // the last row that shows it: the first may be the header of matched users
        for (int i = list.getChildCount() - 1; i >= 0; i--) if (Harness.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView find(View view) {
        // The first visible RecyclerView that already has rows, found depth-first, so an empty or
        // hidden list is passed over.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
