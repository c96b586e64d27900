/*
 * Opens the search screen through ARouter, searches for an anchor and taps the result to enter her
 * room. It then opens the recent-view screen, which must list her. UserManager's recent anchors
 * carry the visit from the search screen to the recent-view screen.
 */
package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** An anchor opened from the search results is listed by "/main/recent_view", from /user/visited.php. */
@RunWith(AppTestRunner.class)
public class RecentViewActivityTest {
    /**
     * ARouter navigates from the application context. The intent it started is then taken from the
     * harness and asserted non-null, with the path as the failure message, so the caller can
     * launch it.
     */
    private static Intent route(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent started = Harness.nextStarted();
        assertNotNull(path, started);
        return started;
    }

    @Test
    public void anAnchorOpenedBeforeIsListed() {
        SearchActivity search = (SearchActivity) Harness.launch(route("/main/search")).get();
        View searchRoot = search.findViewById(android.R.id.content);
        ((EditText) search.findViewById(R.id.editText)).setText("Stella");
        // The search is started by calling performSearch directly, without any keyboard action.
        search.performSearch();
        RecyclerView list = search.findViewById(R.id.listView);
        // the trending anchors shown before the search list her too: the rows are tapped once the search's reply has replaced them
        Harness.idleUntil("the anchor found", 10000, () -> search.findViewById(R.id.trendingAnchor).getVisibility() == View.GONE
                && !list.isLayoutRequested() && Harness.texts(searchRoot).contains("星河Stella"));
        // Only rows already laid out are walked, and each row showing the name is tapped until the
        // room id appears among the recent anchors.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Harness.texts(list.getChildAt(i)).contains("星河Stella")) {
                Harness.tapUntil("the room", list.getChildAt(i), () -> UserManager.getRecentAnchors().contains("100002"));
            }
        }

        // The recent-view screen is launched only after the room visit has been recorded.
        View root = Harness.launch(route("/main/recent_view")).get().findViewById(android.R.id.content);
        Harness.idleUntil("the anchor in the recent list", 10000, () -> Harness.texts(root).contains("星河Stella"));
    }
}
