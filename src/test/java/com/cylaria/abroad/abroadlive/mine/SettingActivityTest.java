package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Logout on "/mine/setting": the user is cleared and the login screen opens. */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    @Test
    public void logoutClearsTheUserAndOpensTheLogin() {
        Screens.logIn("alice", "alice123");
        Activity settings = Screens.open("/mine/setting");
        settings.findViewById(R.id.logout).performClick();
        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getCurrentUser().getSession() == null ? "" : UserManager.getCurrentUser().getSession());
        assertTrue(settings.isFinishing());
        Intent login = Harness.nextStarted();
        assertNotNull(login);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
    }
}
