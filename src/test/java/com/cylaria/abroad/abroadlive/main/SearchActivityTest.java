package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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

/** J7: "/main/search" shows the trending anchors for no text, and the stored anchors whose name holds the text. */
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
    }
}
