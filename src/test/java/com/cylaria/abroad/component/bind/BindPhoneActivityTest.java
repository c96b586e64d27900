package com.cylaria.abroad.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J16: alice, who has no phone, binds one on "/public/bind-phone" from account security with the SMS code (/user/binding.php). */
@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {
    private static final String PHONE = "13900000161";

    @BeforeClass
    public static void startServer() {
        Harness.startServer();
    }

    @After
    public void logOut() {
        UserManager.logout();
    }

    /** Taps "get code", answers the captcha picture with the code the server wrote and gives the SMS code sent (type 3, bind phone). */
    private static String requestSmsCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.phoneInput)).setText(phone);
        int before = Harness.codeLog().size();
        screen.findViewById(R.id.sendCodeButton).performClick();
        String captcha = Harness.awaitCode("the captcha", before, "captcha imei=\\S* code (\\d+)");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verificationCode)).setText(captcha);
        int sent = Harness.codeLog().size();
        dialog.findViewById(R.id.confirm).performClick();
        return Harness.awaitCode("the SMS code", sent, "sms " + phone + " (\\d+) \\(type 3\\)");
    }

    @Test
    public void theBoundPhoneIsTheUsersAndLogsIn() {
        Screens.logIn("alice", "alice123");
        assertEquals("200002", UserManager.getCurrentUser().getId());
        assertFalse(UserManager.getCurrentUser().isBoundPhone());
        Activity security = Screens.accountSecurity();
        Screens.rowButton(security, "绑定手机号").performClick();
        Activity bind = Screens.started();

        String sms = requestSmsCode(bind, PHONE);
        ((EditText) bind.findViewById(R.id.codeInput)).setText(sms);
        ((EditText) bind.findViewById(R.id.passwordInput)).setText("alice123");
        bind.findViewById(R.id.submitButton).performClick();
        Harness.idleUntil("the binding", 10000, bind::isFinishing);
        assertTrue(UserManager.getCurrentUser().isBoundPhone());
        assertEquals(PHONE, UserManager.getCurrentUser().getPhone());
        assertEquals("已绑定", ((TextView) Screens.rowButton(security, PHONE)).getText().toString());

        UserManager.logout();
        Screens.logIn(PHONE, "alice123");
        assertEquals("200002", UserManager.getCurrentUser().getId());
    }
}
