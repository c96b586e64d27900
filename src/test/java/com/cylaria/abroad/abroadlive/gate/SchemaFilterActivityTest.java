package com.cylaria.abroad.abroadlive.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.welcome.WelcomeActivity;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack;
import com.cylaria.abroad.shareLogin.login.WelcomeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** A deep link reaches its target through the manifest's intent filter: a route with its parameters (after starting the app when it is not running), or a live room. */
@RunWith(AppTestRunner.class)
public class SchemaFilterActivityTest {
    /** Lets the system pick the activity for the link, as a browser's tap does, and starts it. */
    private static SchemaFilterActivity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("an activity for " + link, target);
        assertEquals(SchemaFilterActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(SchemaFilterActivity.class, view).setup().get();
    }

    @Test
    public void aLinkOpensItsRouteOrRoom() throws ReflectiveOperationException {
        // the app is not running: the link starts it, and the main screen then opens the route
        assertTrue(ActivityStack.INSTANCE.getActivities().isEmpty());
        SchemaFilterActivity link = follow("abroadlive://app/shareLogin/gate?from=mail");
        assertTrue(link.isFinishing());
        Intent start = Harness.nextStarted();
        assertNotNull(start);
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        assertNull("the route waits for the main screen", Harness.nextStarted());
        Harness.launch(Harness.startApp());
        Intent gate = Harness.nextStarted();
        assertNotNull(gate);
        assertEquals(WelcomeLoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("mail", gate.getStringExtra("from"));

        // the app is running: a room link opens the room at once
        follow("abroadlive://app?urlType=intoLiveRoom&anchorId=100009");
        Harness.idleUntil("the room", 10000, () -> !UserManager.getRecentAnchors().isEmpty() && "100009".equals(UserManager.getRecentAnchors().get(0)));

        // a room link without its id opens nothing and leaves no blank screen
        assertTrue(follow("abroadlive://app?urlType=intoLiveRoom").isFinishing());
    }
}
