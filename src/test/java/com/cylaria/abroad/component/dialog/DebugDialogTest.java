/*
 * Logs in, opens the main screen, waits until the home tab's debug entry is visible and has a
 * listener, then taps it and waits for the developer sheet. It reads the sheet's info text,
 * toggles the web view and game data switches on and back off, and checks that the X5 item starts
 * the web screen with its URL. Last, it taps the server switch, whose handler ends the process.
 * tapUntilExit turns that exit into an exception, so the test can then check the stored server
 * flag and the logout. The flag is reset in a finally so later tests in the process see the
 * default server.
 */
package com.cylaria.abroad.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.component.widget.WebViewHelper;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.security.Permission;

/** The developer sheet opens from the home tab's debug entry, and its switches, info and pages do what its code says. */
@RunWith(AppTestRunner.class)
public class DebugDialogTest {
    private static DebugDialog shown(MainActivity main) {
        // The dialog is looked up by the tag built from "base_dialog" plus its canonical class
        // name.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("base_dialog" + DebugDialog.class.getCanonicalName());
        // Returns null until the fragment is added and has a view, so idleUntil can poll it and
        // getView() below is non-null.
        return f != null && f.isAdded() && f.getView() != null ? (DebugDialog) f : null;
    }

    /** Runs a tap that ends the process (System.exit), stopping it at the exit instead. */
    private static void tapUntilExit(View view) {
        // The previous manager is kept so the finally can restore it; otherwise later tests would
        // run with exit blocked.
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overloads are empty, so every other check passes and only checkExit
        // throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the caller can assert that the exit code was
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view.performClick();
            // fail throws an AssertionError, not a SecurityException, so the catch below does not
            // swallow it.
            fail("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void theSheetOpensFromTheHomeTabAndItsItemsWork() {
        Screens.logIn("alice", "alice123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        View entry = main.findViewById(R.id.debug_action);
        // A tap before the listener is set would do nothing, so the wait needs both visibility and
        // a listener.
        Harness.idleUntil("the debug entry", 10000, () -> entry.getVisibility() == View.VISIBLE && entry.hasOnClickListeners());
        entry.performClick();
        Harness.idleUntil("the developer sheet", 5000, () -> shown(main) != null);
        View sheet = shown(main).getView();

        // the servers and the push token
        String info = ((TextView) sheet.findViewById(R.id.info)).getText().toString();
        // The server line must match exactly, including its trailing newline.
        assertTrue(info, info.contains("服务器：127.0.0.1:8443\n"));
        String token = CacheHelper.getOrDefault("pushToken", "");
        // An empty value is the lookup default and would mean no push token was stored.
        assertFalse(token.isEmpty());
        assertTrue(info, info.contains(token));

        // the web view switch puts the web screen in debug mode; the game data switch sets its flag
        sheet.findViewById(R.id.webVSwitch).performClick();
        assertTrue(WebViewHelper.isDebugMode());
        // The second tap switches debug mode off again, so later tests see it off.
        sheet.findViewById(R.id.webVSwitch).performClick();
        assertFalse(WebViewHelper.isDebugMode());
        sheet.findViewById(R.id.showGameData).performClick();
        assertTrue(DebugDialog.showLogs);
        // A second tap returns the static showLogs flag to where it was.
        sheet.findViewById(R.id.showGameData).performClick();

        // the X5 page opens in the web screen
        while (Harness.nextStarted() != null) {
            // screens started before
        }
        sheet.findViewById(R.id.x5).performClick();
        // The queue was drained just before, so the next started intent is the one from the X5
        // tap.
        Intent web = Harness.nextStarted();
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://debugx5.qq.com", web.getStringExtra("web_url"));

        // the server switch stores the other server, logs out and ends the process
        assertEquals(Boolean.FALSE, HttpCallManager.INSTANCE.getServerFlag());
        try {
            // The handler stores the flag and logs out before calling exit; the thrown exception
            // stops it there, so the asserts below still run.
            tapUntilExit(sheet.findViewById(R.id.serverSwitch));
            assertEquals(Boolean.TRUE, HttpCallManager.INSTANCE.getServerFlag());
            assertFalse(UserManager.isLoggedIn());
        } finally {
            // Runs even when an assert fails, so no later test starts on the other server.
            HttpCallManager.INSTANCE.setServerFlag(false);
        }
    }
}
