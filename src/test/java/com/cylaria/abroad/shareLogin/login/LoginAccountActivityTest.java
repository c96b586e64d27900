/*
 * Checks the account login screen in two ways. A request that needs a session, sent while logged
 * out, starts this screen. A screen opened by its route first refuses a wrong password and then
 * accepts the right one. The static login helper is shared with the password-reset test, so its
 * field ids and button are used by both files.
 */
package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Account login on "/shareLogin/account": a wrong password shows the server's message, the right one logs in. */
@RunWith(AppTestRunner.class)
public class LoginAccountActivityTest {
    /**
     * Only fills the fields and clicks, without waiting; each caller waits for its own outcome,
     * because the result arrives asynchronously.
     */
    static void login(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.account)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
    }

    /** A request that needs a login, made while nobody is logged in, opens the login through the user service. */
    @Test
    public void aRequestThatNeedsALoginOpensTheLogin() {
        // Empty parameters and a callback that ignores its result; only the Intent started as a
        // side effect is checked.
        HttpCallManager.request(RuntimeEnvironment.getApplication(), "/myprofile/update_token.php", new RequestParams(), (ok, body, error) -> { });
        // Runs the queued work so that the started Intent is recorded before nextStarted reads it.
        Harness.idle();
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        assertEquals(LoginAccountActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        // Navigating with the application context only records an Intent, so Harness.launch has to
        // build the activity from it.
        ARouter.getInstance().build("/shareLogin/account").navigation(RuntimeEnvironment.getApplication());
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        Activity screen = Harness.launch(started).get();
        assertFalse(UserManager.isLoggedIn());

        login(screen, "demo", "not-the-password");
        TextView tips = screen.findViewById(R.id.errorTips);
        // The refusal text comes from the server, so the wait needs a visible tips view with some
        // text, for up to 10000 ms.
        Harness.idleUntil("the refusal", 10000, () -> tips.getVisibility() == View.VISIBLE && tips.getText().length() > 0);
        assertFalse(UserManager.isLoggedIn());

        login(screen, "demo", "demo123");
        Harness.idleUntil("the login", 10000, UserManager::isLoggedIn);
        // Comparing the account with "demo" shows that the session belongs to the user who just
        // typed it, not to some earlier login.
        assertEquals("demo", UserManager.getCurrentUser().getAccount());
        assertTrue(screen.isFinishing());
    }
}
