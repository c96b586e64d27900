package com.cylaria.abroad.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J58: a banner's web page, served by the stand-in server, calls the JS bridge; the bridge opens the screen or the room the page names. */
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

    /** The buttons of the page the web view loaded (text → its onclick), read from the server as a browser would. */
    private static Map<String, String> buttons(String url) throws Exception {
        String html;
        try (InputStream in = new URL(url.replaceFirst("^https:", "http:")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<button onclick=\"([^\"]*)\">([^<]*)</button>").matcher(html);
        while (m.find()) out.put(m.group(2), m.group(1));
        return out;
    }

    /** Runs an onclick of the form object.method(args) on the interface the app added under that name. */
    private static void call(WebView view, String onclick) throws Exception {
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(onclick);
        assertTrue(onclick, m.matches());
        Object target = Shadows.shadowOf(view).getJavascriptInterface(m.group(1));
        assertNotNull("the page's object " + m.group(1), target);
        List<Object> args = new ArrayList<>();
        for (String a : m.group(3).split(",")) {
            a = a.trim();
            if (a.isEmpty()) continue;
            args.add(a.startsWith("'") ? a.substring(1, a.length() - 1) : (Object) Boolean.parseBoolean(a));
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(target, args.toArray());
                return;
            }
        }
        throw new AssertionError("no bridge method for " + onclick);
    }

    @Test
    public void thePagesBridgeOpensTheTopUpAndTheRoom() throws Exception {
        Screens.logIn("alice", "alice123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();

        // the page gets the user: the app adds uid and session to its URL
        WebActivity web = openBanner(main);
        WebView view = WebViewHelper.INSTANCE.getWebView();
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.contains("/web/event.html?id=1&uid=200002&session_id=" + UserManager.getCurrentUser().getSession()));
        Map<String, String> buttons = buttons(url);

        // router.go('/mine/top_up', true): the top-up opens and the page closes
        call(view, buttons.get("去充值"));
        Intent topUp = Harness.nextStarted();
        assertNotNull(topUp);
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(web.isFinishing());

        // router.live('100002', true): the app enters that anchor's room
        openBanner(main);
        Harness.idleUntil("the room", 5000, () -> {
            if (!UserManager.getRecentAnchors().isEmpty() && "100002".equals(UserManager.getRecentAnchors().get(0))) return true;
            try {
                call(view, buttons.get("看直播"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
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
