/*
 * Drives the password-change screen reached from account security with a fresh account. A wrong
 * old password must bring a refusal toast while the screen stays open; the right one must close
 * the screen. Logging out and back in with the new password then shows the change was kept.
 */
package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** From account security, "/mine/setting/modify_password" checks the old password (/myprofile/editpassword.php); the new one logs in. */
@RunWith(AppTestRunner.class)
public class ModifyPasswordActivityTest {
    /**
     * Types the old password into the first field and the new one into the second, then taps
     * confirm; it does not wait for the answer.
     */
    private static void submit(Activity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.edt_pw)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edt_pw_confirm)).setText(newPassword);
        screen.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() {
        // The name returned is the new account's; its sign-up password is the old password checked
        // below.
        String name = Screens.signUp("before123");
        Activity security = Screens.accountSecurity();
        Screens.rowButton(security, "修改账号密码").performClick();
        Activity screen = Screens.started();
        assertTrue(screen instanceof ModifyPasswordActivity);

        // Counting toasts first makes the wait react only to a toast from this attempt.
        int toasts = ShadowToast.shownToastCount();
        submit(screen, "notmine123", "after456");
        Harness.idleUntil("the refusal", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("原密码错误", ((TextView) toast.getView()).getText().toString());
        assertFalse(screen.isFinishing());

        submit(screen, "before123", "after456");
        // The screen finishing is the test's only sign that the server took the change.
        Harness.idleUntil("the change", 10000, screen::isFinishing);

        UserManager.logout();
        Screens.logIn(name, "after456");
        assertEquals(name, UserManager.getCurrentUser().getAccount());
    }
}
