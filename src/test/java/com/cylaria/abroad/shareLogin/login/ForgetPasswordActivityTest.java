/*
 * Drives a full password reset for one seeded phone: it gets an SMS code with the phone sign-up
 * helper, submits a new password with that code, then uses the login helper on the account screen.
 * The reset must finish before the two logins, because the first login uses the old password and
 * must now be refused.
 */
package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A forgotten password is reset on "/shareLogin/forget_password" with the SMS code; the new one logs in, the old one no longer does. */
@RunWith(AppTestRunner.class)
public class ForgetPasswordActivityTest {
    /** bob's phone in the stand-in server's seed; his password there is bob123. */
    private static final String PHONE = "13800000003";

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        Activity screen = Screens.open("/shareLogin/forget_password");
        // The type 2 is passed on to Screens.smsCode; phone sign-up passes 1 to the same helper.
        // The call returns only once the get-code button has been disabled.
        String sms = SignUpPhoneActivityTest.requestSmsCode(screen, PHONE, 2);
        ((EditText) screen.findViewById(R.id.password)).setText("bobnew456");
        ((EditText) screen.findViewById(R.id.verificationCode)).setText(sms);
        screen.findViewById(R.id.signUpButton).performClick();
        // The reset screen finishing is the only sign of success checked here; the wait gives up
        // after 10000 ms.
        Harness.idleUntil("the reset", 10000, screen::isFinishing);

        Activity login = Screens.open("/shareLogin/account");
        LoginAccountActivityTest.login(login, PHONE, "bob123");
        TextView tips = login.findViewById(R.id.errorTips);
        // The refusal comes back asynchronously, so the wait needs both a visible tips view and
        // some text in it before the logged-out check means anything.
        Harness.idleUntil("the refusal", 10000, () -> tips.getVisibility() == View.VISIBLE && tips.getText().length() > 0);
        assertFalse(UserManager.isLoggedIn());
        // The same login screen is reused; login() overwrites both fields, so no new screen is
        // needed for the second try.
        LoginAccountActivityTest.login(login, PHONE, "bobnew456");
        Harness.idleUntil("the login", 10000, UserManager::isLoggedIn);
        assertTrue(login.isFinishing());
    }
}
