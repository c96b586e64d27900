package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J14: the login gate "/shareLogin/gate" logs in a guest through /user/login.php login_type=1. */
@RunWith(AppTestRunner.class)
public class WelcomeLoginActivityTest {
    @Test
    public void guestLoginGivesALoggedInUser() {
        ARouter.getInstance().build("/shareLogin/gate").navigation(RuntimeEnvironment.getApplication());
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        Activity gate = Harness.launch(started).get();
        assertFalse(UserManager.isLoggedIn());

        gate.findViewById(R.id.free).performClick();
        Harness.idleUntil("the guest login", 10000, UserManager::isLoggedIn);
        assertTrue(UserManager.getCurrentUser().getSession() != null && !UserManager.getCurrentUser().getSession().isEmpty());
    }
}
