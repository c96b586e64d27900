package com.cylaria.abroad.shareLogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.abroadlive.main.signin.SignInDialog;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * Account sign-up on "/shareLogin/sign_up", opened over the running main screen: a free name from /user/getuser.php,
 * a password and the captcha; the sign-up screen then closes for the main screen.
 */
@RunWith(AppTestRunner.class)
public class SignUpActivityTest {
    @Test
    public void theOfferedNameSignsUpWithThePasswordAndTheCaptcha() {
        // the home tab is shown a while (its first refresh ends) before the user goes to the sign-up
        MainActivity home = (MainActivity) Harness.launch(Harness.startApp()).get();
        Harness.idleUntil("the hot anchors", 10000, () -> Harness.texts(home.findViewById(android.R.id.content)).contains("月亮Luna"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = Harness.codeLog().size();
        ARouter.getInstance().build("/shareLogin/sign_up").navigation(RuntimeEnvironment.getApplication());
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        Activity screen = Harness.launch(started).get();
        String captcha = Harness.awaitCode("the captcha", before, "captcha imei=\\S* code (\\d+)");
        EditText account = screen.findViewById(R.id.account);
        Harness.idleUntil("the offered name", 10000, () -> account.length() > 0);
        String name = account.getText().toString();
        TextView tips = screen.findViewById(R.id.errorTips);

        // the screen's own rules: 6 to 12 letters or digits, then a password of 6 to 20
        account.setText("ab1");
        screen.findViewById(R.id.signUp).performClick();
        assertEquals(screen.getString(R.string.zhanghaogeshicuowu), tips.getText().toString());
        account.setText(name);
        ((EditText) screen.findViewById(R.id.password)).setText("short");
        screen.findViewById(R.id.signUp).performClick();
        assertEquals(screen.getString(R.string.mimageshicuowu), tips.getText().toString());
        assertFalse(UserManager.isLoggedIn());

        ((EditText) screen.findViewById(R.id.password)).setText("account123");
        ((EditText) screen.findViewById(R.id.verificationCode)).setText(captcha);
        screen.findViewById(R.id.signUp).performClick();
        Harness.idleUntil("the sign-up", 10000, UserManager::isLoggedIn);
        assertEquals(name, UserManager.getCurrentUser().getAccount());
        assertTrue(screen.isFinishing());
        Intent main = Harness.nextStarted();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the home tab below reloads for the new user (its daily sign-in comes with the list) while the sign-up screen
        // closes; that screen goes away whole, and the new user's daily sign-in opens on the new main screen
        long reloaded = System.currentTimeMillis() + 2000;
        Harness.idleUntil("the home tab's reload", 5000, () -> System.currentTimeMillis() > reloaded);
        Harness.destroyFinished();
        assertTrue(screen.isDestroyed());
        FragmentActivity next = (FragmentActivity) Harness.launch(main).get();
        Harness.idleUntil("the sign-in dialog", 10000, () -> next.getSupportFragmentManager()
                .findFragmentByTag("kbase_dialog" + SignInDialog.class.getCanonicalName()) != null);
    }
}
