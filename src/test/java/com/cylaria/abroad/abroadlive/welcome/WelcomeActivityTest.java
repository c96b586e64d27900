package com.cylaria.abroad.abroadlive.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.component.model.SessionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher screen waits for the network, asks the stand-in server for the session, keeps
 * it and opens the main screen "/main/index".
 */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void startKeepsTheServersSessionAndAsksForTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Harness.launch(launch);
        SessionBean.setSessionBeanCache(null); // a first start: other tests in this process kept one
        assertNull("no session before the network is up", SessionBean.getSessionBean());

        Harness.sendConnectivity();
        Harness.idleUntil("the session", 15000, () -> SessionBean.getSessionBean() != null);
        assertFalse(SessionBean.getSessionBean().getAnchorCategory().isEmpty());

        Harness.awaitMainScreen(5000);
    }
}
