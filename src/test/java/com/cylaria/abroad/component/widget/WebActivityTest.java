package com.cylaria.abroad.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.abroadlive.mine.TopUpActivity;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.Map;

/** A banner's web page, served by the stand-in server, calls the JS bridge; the bridge opens the screen or the room the page names. */
@RunWith(AppTestRunner.class)
public class WebActivityTest {
    /** The home tab's first banner opens its page in the web screen. */
    private static WebActivity openBanner(MainActivity main) {
        View root = main.findViewById(android.R.id.content);
        View[] banner = new View[1];
        Harness.idleUntil("a banner", 10000, () -> (banner[0] = shown(root, R.id.image)) != null);
        while (Harness.nextStarted() != null) {
            // screens asked for before the tap
        }
        banner[0].performClick();
        return (WebActivity) Screens.started();
    }

    @Test
    public void thePagesBridgeOpensTheTopUpAndTheRoom() {
        Screens.logIn("alice", "alice123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();

        // the page gets the user: the app adds uid and session to its URL
        WebActivity web = openBanner(main);
        WebView view = WebViewHelper.INSTANCE.getWebView();
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.contains("/web/event.html?id=1&uid=200002&session_id=" + UserManager.getCurrentUser().getSession()));
        Map<String, String> buttons = Screens.pageButtons(view);

        // router.go('/mine/top_up', true): the top-up opens and the page closes
        Screens.click(view, buttons.get("去充值"));
        Intent topUp = Harness.nextStarted();
        assertNotNull(topUp);
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(web.isFinishing());

        // router.live('100002', true): the app enters that anchor's room
        openBanner(main);
        Harness.idleUntil("the room", 5000, () -> {
            if (!UserManager.getRecentAnchors().isEmpty() && "100002".equals(UserManager.getRecentAnchors().get(0))) return true;
            Screens.click(view, buttons.get("看直播"));
            return false;
        });
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
