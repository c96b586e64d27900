package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** "/main/search" shows the trending anchors for no text, the stored anchors whose name holds the text, and a tip when none does. */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {
    @Test
    public void emptySearchShowsTrendingAndASearchFindsTheAnchorByPartOfItsName() {
        ARouter.getInstance().build("/main/search").navigation(RuntimeEnvironment.getApplication());
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        SearchActivity screen = (SearchActivity) Harness.launch(started).get();
        View root = screen.findViewById(android.R.id.content);
        Harness.idleUntil("the trending anchors", 10000, () -> Harness.texts(root).contains("月亮Luna"));

        ((EditText) screen.findViewById(R.id.editText)).setText("Stella");
        screen.performSearch();
        // Stella is among the trending anchors too: the search result is the list without Luna.
        Harness.idleUntil("the anchor found", 10000,
                () -> Harness.texts(root).contains("星河Stella") && !Harness.texts(root).contains("月亮Luna"));
        assertFalse(Harness.texts(root).contains("月亮Luna"));

        // a name nobody has: the tip says so, over the trending anchors under their title
        ((EditText) screen.findViewById(R.id.editText)).setText("Nobody");
        screen.performSearch();
        Harness.idleUntil("the tip", 10000, () -> Harness.texts(root).contains(screen.getString(R.string.meiyouzhaodaoxiangguanzhubo)));
        assertTrue(Harness.texts(root).containsAll(List.of(screen.getString(R.string.weinintuijianyixiazhubo), "月亮Luna")));
    }
}
