package com.cylaria.abroad.abroadlive.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.component.model.SessionBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J1: the launcher screen waits for the network, asks the stand-in server for the session, keeps
 * it and asks the router for the main screen "/main/index" (a route the router reports as lost
 * while MainActivity is out of the build).
 */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {
    @BeforeClass
    public static void startServer() {
        Harness.startServer();
    }

    @Test
    public void startKeepsTheServersSessionAndAsksForTheMainScreen() {
        List<String> routerLog = new CopyOnWriteArrayList<>();
        ARouter.setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(), new Class<?>[]{ILogger.class},
                (proxy, method, args) -> {
                    if (args != null) for (Object a : args) if (a instanceof String) routerLog.add((String) a);
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == String.class ? "test" : null;
                }));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup().visible();
        assertNull("no session before the network is up", SessionBean.getSessionBean());

        Harness.sendConnectivity();
        Harness.idleUntil("the session", 15000, () -> SessionBean.getSessionBean() != null);
        assertFalse(SessionBean.getSessionBean().getAnchorCategory().isEmpty());

        Harness.idleUntil("the request for the main screen", 5000, () -> {
            Intent next = Harness.nextStarted();
            if (next != null && next.getComponent().getClassName().endsWith(".main.MainActivity")) return true;
            return routerLog.stream().anyMatch(m -> m.contains("[/main/index]"));
        });
    }
}
