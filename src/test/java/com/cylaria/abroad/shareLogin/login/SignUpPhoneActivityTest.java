/*
 * Covers phone sign-up. Without an SMS code the screen refuses at once with its ask-for-code
 * message. After requestSmsCode fills in a real code, the sign-up logs in as a user with that
 * phone. A made-up code is refused and nobody is logged in. requestSmsCode is also called by the
 * password-reset test with a different type value, so changes to it affect both files.
 */
package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Phone sign-up on "/shareLogin/sign_up_phone" with the captcha picture and the SMS code the stand-in server "sends". */
@RunWith(AppTestRunner.class)
public class SignUpPhoneActivityTest {
    /**
     * Registered by the first test; the wrong-code test types its own, different number.
     */
    private static final String PHONE = "13900000011";

    /** Types the phone, gets the SMS code through the verification dialog and waits for the screen's countdown. */
    static String requestSmsCode(Activity screen, String phone, int type) {
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        // The phone is typed first, before Screens.smsCode is given the get-code button, the phone
        // and the type; the helper returns the code that was sent.
        String sms = Screens.smsCode(screen.findViewById(R.id.getVerification), phone, type);
        TextView countdown = screen.findViewById(R.id.getVerification);
        // The get-code button doubles as the countdown. Being disabled means the request was
        // accepted, and the helper returns only then, waiting up to 5000 ms.
        Harness.idleUntil("the countdown", 5000, () -> !countdown.isEnabled());
        return sms;
    }

    @Test
    public void aNewUserSignsUpWithThePhoneAndTheSmsCode() {
        Activity screen = Screens.open("/shareLogin/sign_up_phone");
        ((EditText) screen.findViewById(R.id.phone)).setText(PHONE);
        ((EditText) screen.findViewById(R.id.password)).setText("phone123");
        screen.findViewById(R.id.signUpButton).performClick();
        // The message is already set right after the click, with no idling, so the empty code is
        // refused by the screen before anything is sent.
        assertEquals(screen.getString(R.string.qingshuruyanzhengma), ((TextView) screen.findViewById(R.id.errorTips)).getText().toString());

        // Type 1 for sign-up, where the reset test passes 2.
        String sms = requestSmsCode(screen, PHONE, 1);
        ((EditText) screen.findViewById(R.id.verificationCode)).setText(sms);
        screen.findViewById(R.id.signUpButton).performClick();
        Harness.idleUntil("the sign-up", 10000, UserManager::isLoggedIn);
        // The phone, not an account name, identifies the new user.
        assertEquals(PHONE, UserManager.getCurrentUser().getPhone());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity screen = Screens.open("/shareLogin/sign_up_phone");
        ((EditText) screen.findViewById(R.id.phone)).setText("13900000012");
        ((EditText) screen.findViewById(R.id.password)).setText("phone123");
        ((EditText) screen.findViewById(R.id.verificationCode)).setText("000000");
        screen.findViewById(R.id.signUpButton).performClick();
        TextView tips = screen.findViewById(R.id.errorTips);
        // This wait checks only for non-empty text, while the login tests also check that the tips
        // view is visible.
        Harness.idleUntil("the refusal", 10000, () -> tips.getText().length() > 0);
        assertFalse(UserManager.isLoggedIn());
    }
}
