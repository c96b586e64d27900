/*
 * Drives the settings screen through the test harness after logging in: logout, the notification
 * and language switches, clear cache, the update check, and the help and about web pages. The row
 * and find helpers locate a settings row by the text of its label, lastToast reads the newest
 * toast, and fetch loads a page URL over HTTP. Harness.nextStarted hands back the screens the app
 * asked to start, so the tests drain it before a tap whose screen they check. Shared state that a
 * test changes (notification switch, published release, locale) is put back at the end.
 */
package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.welcome.WelcomeActivity;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils;
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * "/mine/setting" from the mine tab: logout clears the user and opens the login; the notification switch is kept;
 * the language switch keeps the other locale and restarts the app; clear cache, the update check, and the help and
 * about pages that the stand-in server serves.
 */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    @Test
    public void logoutClearsTheUserAndOpensTheLogin() {
        Screens.logIn("alice", "alice123");
        Activity settings = Screens.open("/mine/setting");
        settings.findViewById(R.id.logout).performClick();
        assertFalse(UserManager.isLoggedIn());
        // A null session is mapped to "", so the assertion passes for either a null or an empty
        // session after logout.
        assertEquals("", UserManager.getCurrentUser().getSession() == null ? "" : UserManager.getCurrentUser().getSession());
        assertTrue(settings.isFinishing());
        Intent login = Harness.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Looks for a label whose text equals the string resource under the content view and fails
     * with that string if none matches. If the label is not clickable itself, its direct parent is
     * returned as the row to tap.
     */
    private static View row(Activity settings, int text) {
        View row = find(settings.findViewById(android.R.id.content), settings.getString(text));
        assertNotNull(settings.getString(text), row);
        return row.isClickable() ? row : (View) row.getParent();
    }

    /**
     * Depth-first and in child order, so the first match wins. contentEquals compares the
     * characters of the text, so styled text with the same characters also matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** What the server answers at a page's URL. */
    private static String fetch(String url) throws Exception {
        // The assertion on 200 comes before reading, so a missing page fails with its URL as the
        // message. The body is read whole and decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theSwitchesCacheUpdateAndPages() throws Exception {
        Screens.logIn("alice", "alice123");
        Activity main = Screens.mineTab();
        View gear = main.findViewById(R.id.setting);
        // Tapping the gear before the header sets its listener would open nothing, so the test
        // waits up to 10 s for the listener.
        Harness.idleUntil("the header", 10000, gear::hasOnClickListeners);
        Activity settings = Screens.tapOpens(gear);
        assertTrue(settings instanceof SettingActivity);

        // notifications: off, and still off when the screen opens again
        CheckBox notifications = settings.findViewById(R.id.notification_switch);
        // Toggling from whatever the current state is keeps the test from depending on a start
        // value. The tap on the reopened screen below turns it back.
        boolean before = notifications.isChecked();
        row(settings, R.string.xiaoxitongzhi).performClick();
        assertEquals(!before, notifications.isChecked());
        Activity again = Screens.open("/mine/setting");
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.notification_switch)).isChecked());
        row(again, R.string.xiaoxitongzhi).performClick();

        // clear cache: the toast comes a second later
        int toasts = ShadowToast.shownToastCount();
        row(settings, R.string.qinglihuancun).performClick();
        // The count was taken before the tap, so only a toast shown after it ends the wait.
        Harness.idleUntil("the cache cleared", 5000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(settings.getString(R.string.qingliwancheng), lastToast());

        // the update check asks /api/update.php: with no release newer than the app's, it says so
        Harness.server().publishRelease(1, "/download/abroadlive-1.apk");
        try {
            row(settings, R.string.dangqianbanben).performClick();
            Harness.idleUntil("the update answer", 10000, () -> "已经是最新版本了".equals(lastToast()));
        } finally {
            Harness.server().publishRelease(2, "/download/abroadlive-2.apk");
        }

        // help and about open the web screen on pages the stand-in server serves
        for (int page : new int[]{R.string.kefuzhongxin, R.string.guanyu}) {
            // Drains intents left by earlier taps so that nextStarted after the click returns the
            // web page's intent.
            while (Harness.nextStarted() != null) {
                // earlier screens
            }
            row(settings, page).performClick();
            Intent web = Harness.nextStarted();
            assertNotNull(web);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            String url = web.getStringExtra("web_url");
            // The page must be on the local server at port 8443 for fetch to reach it.
            assertTrue(url, url.startsWith("http://127.0.0.1:8443/"));
            assertTrue(fetch(url).contains("<html"));
        }

        // the language: the other locale is kept and the app starts again from its launcher
        Locale locale = LocaleUtils.getCurrentLocale();
        // Picks the row for the other locale: from CHINA the traditional-Chinese row, from
        // anything else the simplified one.
        row(settings, Locale.CHINA.equals(locale) ? R.string.qiehuanfantizhongwen : R.string.qiehuanjiantizhongwen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms through the neutral button; idling lets the switch and the restart run before
        // the checks.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Harness.idle();
        try {
            // From CHINA the expected locale is TAIWAN; from any other locale it is CHINA.
            assertEquals(Locale.CHINA.equals(locale) ? Locale.TAIWAN : Locale.CHINA, LocaleUtils.getCurrentLocale());
            Intent restart = Harness.nextStarted();
            assertNotNull(restart);
            assertTrue(restart.getBooleanExtra("autoJump", false));
            assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        } finally {
            // Saves the starting locale again even when an assertion above fails.
            LocaleUtils.saveLocale(locale);
        }
    }
}
