package com.cylaria.abroad.abroadlive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.manager.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** Signs up a new account on "/shareLogin/sign_up" with the offered name, a password and the captcha; gives the name. */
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

    /** Starts the app as the launcher does and opens its "mine" tab (the user is logged in); gives the main screen. */
    public static Activity mineTab() {
        Activity main = Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_mine).performClick();
        // the main screen's own loads open their dialogs (the update offer) when they answer, over the ones a test opens
        Harness.idleUntilCallsDone("the main screen's loads");
        return main;
    }

    /** The row of a list under root that shows this text, once a list has it. */
    public static View listRow(View root, String text) {
        View[] row = new View[1];
        Harness.idleUntil("the row " + text, 10000, () -> {
            row[0] = findRow(root, text);
            return row[0] != null;
        });
        return row[0];
    }

    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Harness.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view and starts the screen the app asked for. */
    public static Activity tapOpens(View view) {
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the one this tap opens
        }
        view.performClick();
        Harness.idle();
        return started();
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

    /** Taps the "mine" tab's menu row with this title and starts the screen it asks for. */
    public static Activity mineRow(Activity main, int title) {
        tapMineRow(main, main.getString(title));
        return started();
    }

    /** Starts the app, opens the mine tab and taps its row with this title; gives the screen the row opens. */
    public static Activity mineRow(String title) {
        tapMineRow(mineTab(), title);
        return started();
    }

    /** Taps the "mine" tab's menu row with this title. */
    public static void tapMineRow(Activity main, int title) {
        tapMineRow(main, main.getString(title));
    }

    private static void tapMineRow(Activity main, String title) {
        View[] row = new View[1];
        Harness.idleUntil("the mine row " + title, 10000, () -> {
            row[0] = find(main.getWindow().getDecorView(), title);
            return row[0] != null;
        });
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the one this row opens
        }
        View item = row[0];
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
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

    /** The buttons of the page a web view loaded (text → its onclick), read from the stand-in server as the browser would. */
    public static Map<String, String> pageButtons(WebView view) {
        return pageButtons(Shadows.shadowOf(view).getLastLoadedUrl());
    }

    /** The buttons of the page at this URL (text → its onclick), read from the stand-in server as the browser would. */
    public static Map<String, String> pageButtons(String url) {
        String html;
        try (InputStream in = new URL(url.replaceFirst("^https:", "http:")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<button onclick=\"([^\"]*)\">([^<]*)</button>").matcher(html);
        while (m.find()) out.put(m.group(2), m.group(1));
        return out;
    }

    /** Runs a button's onclick of the form [window.]object.method(args) on the object the app added to the web view under that name. */
    public static void click(WebView view, String onclick) {
        Matcher m = Pattern.compile("(?:window\\.)?(\\w+)\\.(\\w+)\\((.*)\\)").matcher(onclick);
        assertTrue(onclick, m.matches());
        Object target = Shadows.shadowOf(view).getJavascriptInterface(m.group(1));
        assertNotNull("the page's object " + m.group(1), target);
        List<Object> args = new ArrayList<>();
        for (String a : m.group(3).split(",(?=(?:[^']*'[^']*')*[^']*$)")) {
            a = a.trim();
            if (a.isEmpty()) continue;
            if (a.startsWith("'")) args.add(a.substring(1, a.length() - 1));
            else if (a.equals("true") || a.equals("false")) args.add(Boolean.parseBoolean(a));
            else args.add(Integer.parseInt(a));
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    method.invoke(target, args.toArray());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
        throw new AssertionError("no bridge method for " + onclick);
    }

    /** The view in this tree that shows this text. */
    public static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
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
