package com.cylaria.abroad.abroadlive;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.manager.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens a person goes through to reach the account jobs: login, settings, account security. */
public final class Screens {
    private Screens() {
    }

    /** Opens a route as the app does and starts the screen the app asked for. */
    public static Activity open(String route) {
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the one this route opens
        }
        ARouter.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        return started();
    }

    /** Starts the screen the app asked the system for last. */
    public static Activity started() {
        Intent started = Harness.nextStarted();
        assertNotNull(started);
        return Harness.launch(started).get();
    }

    /** Logs in on "/shareLogin/account" with a login name or phone and a password. */
    public static void logIn(String account, String password) {
        Activity screen = open("/shareLogin/account");
        ((EditText) screen.findViewById(R.id.account)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
        Harness.idleUntil("the login of " + account, 10000, UserManager::isLoggedIn);
    }

    /**
     * Taps a screen's "get code" button and goes through the verification dialog (VerificationCodeDialog) as a person
     * would: answers the captcha picture with the code the server wrote, and gives the SMS code it sent to the phone.
     */
    public static String smsCode(View getCode, String phone, int type) {
        int before = Harness.codeLog().size();
        getCode.performClick();
        String captcha = Harness.awaitCode("the captcha", before, "captcha imei=\\S* code (\\d+)");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verificationCode)).setText(captcha);
        int sent = Harness.codeLog().size();
        dialog.findViewById(R.id.confirm).performClick();
        return Harness.awaitCode("the SMS code", sent, "sms " + phone + " (\\d+) \\(type " + type + "\\)");
    }

    /** A new account, signed up on "/shareLogin/sign_up" with the offered name and the captcha: a user with a password, no phone and no gold. */
    public static String signUp(String password) {
        int before = Harness.codeLog().size();
        Activity screen = open("/shareLogin/sign_up");
        String captcha = Harness.awaitCode("the captcha", before, "captcha imei=\\S* code (\\d+)");
        EditText account = screen.findViewById(R.id.account);
        Harness.idleUntil("the offered name", 10000, () -> account.length() > 0);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.verificationCode)).setText(captcha);
        screen.findViewById(R.id.signUp).performClick();
        Harness.idleUntil("the sign-up", 10000, UserManager::isLoggedIn);
        return account.getText().toString();
    }

    /** Starts the app for the logged-in user and shows the "mine" tab. */
    public static Activity mineTab() {
        Activity main = Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_mine).performClick();
        Harness.idle();
        return main;
    }

    /** Taps the "mine" tab's menu row with this title and starts the screen it asks for. */
    public static Activity mineRow(Activity main, int title) {
        tapMineRow(main, title);
        return started();
    }

    /** Taps the "mine" tab's menu row with this title. */
    public static void tapMineRow(Activity main, int title) {
        String text = main.getString(title);
        View[] row = new View[1];
        Harness.idleUntil("the row " + text, 5000, () -> {
            row[0] = find(main.getWindow().getDecorView(), text);
            return row[0] != null;
        });
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        row[0].performClick();
    }

    /** Opens Settings and taps its account security row. */
    public static Activity accountSecurity() {
        Activity settings = open("/mine/setting");
        View row = find(settings.findViewById(R.id.parent), settings.getString(R.string.zhanghaoanquan));
        assertNotNull("the account security row", row);
        row.performClick();
        return started();
    }

    /** The button of the account security row with this title. */
    public static View rowButton(Activity accountSecurity, String title) {
        View[] button = new View[1];
        Harness.idleUntil("the row " + title, 5000, () -> {
            RecyclerView list = find(accountSecurity.getWindow().getDecorView(), RecyclerView.class);
            if (list == null) return false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Harness.texts(row).contains(title)) button[0] = row.findViewById(R.id.bind);
            }
            return button[0] != null;
        });
        return button[0];
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
