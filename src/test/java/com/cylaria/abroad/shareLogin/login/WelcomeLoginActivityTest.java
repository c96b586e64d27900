package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.abroadlive.main.signin.SignInDialog;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The login gate "/shareLogin/gate", as its link (abroadlive://app/shareLogin/gate) opens it over the running app:
 * it closes the other screens and logs in a guest through /user/login.php login_type=1, then opens the main screen.
 */
@RunWith(AppTestRunner.class)
public class WelcomeLoginActivityTest {
    /** Opens the gate over the running main screen, which closes and goes away. */
    private static Activity gateOver(Activity main) {
        Activity gate = Screens.open("/shareLogin/gate");
        assertTrue(main.isFinishing());
        Harness.destroyFinished();
        assertTrue(main.isDestroyed());
        return gate;
    }

    @Test
    public void guestLoginGivesALoggedInUser() {
        Activity gate = gateOver(Harness.launch(Harness.startApp()).get());
        assertFalse(UserManager.isLoggedIn());

        gate.findViewById(R.id.free).performClick();
        Harness.idleUntil("the guest login", 10000, UserManager::isLoggedIn);
        assertTrue(UserManager.getCurrentUser().getSession() != null && !UserManager.getCurrentUser().getSession().isEmpty());
        assertTrue(gate.isFinishing());
        Intent next = Harness.nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // the guest's main screen's home pager, on the session the first main screen took too, has one call page
        FragmentActivity main = (FragmentActivity) Harness.launch(next).get();
        assertEquals("one call page", 3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        // with its daily sign-in open, it goes away as well under the gate's link
        Harness.idleUntil("the sign-in dialog", 10000, () -> main.getSupportFragmentManager()
                .findFragmentByTag("kbase_dialog" + SignInDialog.class.getCanonicalName()) != null);
        gateOver(main);
    }
}
