/*
 * Checks phone binding end to end on an account that starts with no phone. The bind screen opens
 * from the account security row; a submit without the SMS code must show the error and keep the
 * screen open. A submit with code and password must finish it. After that, the current user
 * reports the phone, the security row shows it as bound, and a fresh login with the phone as the
 * account name gives the same user id.
 */
package com.cylaria.abroad.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Alice, who has no phone, binds one on "/public/bind-phone" from account security with the SMS code (/user/binding.php). */
@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Used three ways: as the number bound, as the text that finds the security row, and as the
     * login name after logout.
     */
    private static final String PHONE = "13900000161";

    /** Types the phone and gets the SMS code (type 3, bind phone) through the verification dialog. */
    private static String requestSmsCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.phoneInput)).setText(phone);
        // The code comes from the verification flow itself, so the test types the value the server
        // issued rather than a fixed one.
        return Screens.smsCode(screen.findViewById(R.id.sendCodeButton), phone, 3);
    }

    @Test
    public void theBoundPhoneIsTheUsersAndLogsIn() {
        Screens.logIn("alice", "alice123");
        assertEquals("200002", UserManager.getCurrentUser().getId());
        // Precondition: if the account already had a phone, the checks after binding would prove
        // nothing.
        assertFalse(UserManager.getCurrentUser().isBoundPhone());
        Activity security = Screens.accountSecurity();
        Screens.rowButton(security, "绑定手机号").performClick();
        // The bind screen is the activity that the row's click started.
        Activity bind = Screens.started();

        String sms = requestSmsCode(bind, PHONE);
        // the code left out: the screen asks for it
        bind.findViewById(R.id.submitButton).performClick();
        TextView error = bind.findViewById(R.id.phoneError);
        // Both parts must hold: the error view is visible and its text mentions the code.
        assertTrue(error.isShown() && error.getText().toString().contains("code"));
        // A screen that is still open shows the submit was refused before any binding.
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.codeInput)).setText(sms);
        ((EditText) bind.findViewById(R.id.passwordInput)).setText("alice123");
        bind.findViewById(R.id.submitButton).performClick();
        // The screen finishes only after a successful bind, so finishing is the signal to wait
        // for, up to 10 s.
        Harness.idleUntil("the binding", 10000, bind::isFinishing);
        assertTrue(UserManager.getCurrentUser().isBoundPhone());
        assertEquals(PHONE, UserManager.getCurrentUser().getPhone());
        // The row is now found by the phone's own text, and its button reads as bound.
        assertEquals("已绑定", ((TextView) Screens.rowButton(security, PHONE)).getText().toString());

        UserManager.logout();
        // Logging in with the phone as the account name only works if the binding reached the
        // server.
        Screens.logIn(PHONE, "alice123");
        assertEquals("200002", UserManager.getCurrentUser().getId());
    }
}
