package com.cylaria.abroad.abroadlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.component.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/** What the host does for the app under Robolectric: the stand-in server, connectivity, the main looper, started screens. */
public final class Harness {
    /** The port of the string resource API_SERVER. */
    public static final int PORT = 8443;
    private static StandInServer server;

    private Harness() {
    }

    /**
     * Before each test: the stand-in server is up (a new one for each test class), and the router points at this test's application. The router sets up
     * once per class loader and keeps the application it was set up with for routes opened without a context, while
     * each test has a new application (as a new process would).
     */
    public static void beginTest(String testClass) throws ReflectiveOperationException {
        // each test class gets the seed's store: what an earlier class bought, sent or changed does not carry over
        if (server != null && !testClass.equals(serverTestClass)) {
            server.stop();
            server = null;
            // the app's client keeps its connections to the stopped server in its pool: they would fail the next calls
            java.lang.reflect.Field client = Class.forName("com.cylaria.abroad.dongbysdk.config.HttpClient").getDeclaredField("client");
            client.setAccessible(true);
            ((okhttp3.OkHttpClient) client.get(null)).connectionPool().evictAll();
        }
        serverTestClass = testClass;
        startServer();
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
    }

    /** The test class the server was started for. */
    private static String serverTestClass;

    /** Starts the stand-in server with the seed's store; a server already on the port (another JVM's) is used as it is. */
    public static synchronized void startServer() {
        if (server != null) return;
        try {
            server = StandInServer.start(PORT);
            System.out.println("stand-in server on https://127.0.0.1:" + server.port());
        } catch (Exception e) {
            if (!(e instanceof BindException || e.getCause() instanceof BindException)) throw new RuntimeException(e);
            System.out.println("stand-in server already on port " + PORT);
        }
    }

    /** The stand-in server this JVM started, for a test's own calls to it. */
    public static StandInServer server() {
        if (server == null) throw new AssertionError("the stand-in server runs in another JVM");
        return server;
    }

    /** The sticky broadcast the system sends when the network comes up. */
    public static void sendConnectivity() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while network replies arrive on other threads. */
    public static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Taps until the condition holds: the app lets one room tap through a second (RoomNavigator), and an earlier test may have tapped last. */
    public static void tapUntil(String what, View view, BooleanSupplier condition) {
        idleUntil(what, 5000, () -> {
            if (condition.getAsBoolean()) return true;
            view.performClick();
            return false;
        });
    }

    /** The next activity the app asked the system to start, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /**
     * Ends a test (AppTestRunner calls it after each one): destroys the screens it started, as the system does when they
     * go away, and logs its user out. The app's event bus and UserManager are process-wide: screens left alive would
     * still take the next test's events, and the next test would start logged in.
     */
    public static void endTest() {
        // a screen that fails to go away fails its own test, not the tests after it
        RuntimeException failed = null;
        // the app's last calls answer while their screens are there, and before the logout, so that no late reply
        // (a login's) lands in the next test
        try {
            idleUntilCallsDone("the test's last calls");
        } catch (AssertionError e) {
            // a call that runs on (a download) is cancelled with its screen
        } catch (RuntimeException e) {
            failed = e;
        }
        for (ActivityController<?> screen : LAUNCHED) {
            try {
                if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                if (failed == null) failed = e;
            }
        }
        LAUNCHED.clear();
        try {
            idle();
        } catch (RuntimeException e) {
            if (failed == null) failed = e;
        }
        UserManager.logout();
        com.alipay.sdk.app.PayTask.setPaid(false);
        endCallChannel();
        if (failed != null) throw failed;
    }

    /** Destroys the started screens that have finished, as the system does once they are gone. */
    public static void destroyFinished() {
        for (ActivityController<?> screen : LAUNCHED) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        idle();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
            LAUNCHED.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the activity an intent names as the system does with the screens the test started: a screen whose manifest
     * entry is singleTask, once there, gets the intent (onNewIntent) and the screens above it finish; with
     * FLAG_ACTIVITY_CLEAR_TOP a standard one finishes with those above it and a new one starts. Gives the screen.
     */
    public static Activity start(Intent intent) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        boolean reused = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = 0; i < LAUNCHED.size(); i++) {
            ActivityController<?> screen = LAUNCHED.get(i);
            if (screen.get().isFinishing() || !screen.get().getClass().getName().equals(intent.getComponent().getClassName()) || !(reused || clearTop)) continue;
            for (ActivityController<?> above : LAUNCHED.subList(reused ? i + 1 : i, LAUNCHED.size())) above.get().finish();
            destroyFinished();
            if (reused) return screen.newIntent(intent).get();
            break;
        }
        return launch(intent).get();
    }

    /** The lines the stand-in server wrote to the file where it "sends" captcha and SMS codes (the README names it). */
    public static List<String> codeLog() {
        Path log = Paths.get("target/standin-sms.log");
        try {
            return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : Collections.emptyList();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a code line written after the first {@code after} lines and gives the regex's first group, as a person reading the log would. */
    public static String awaitCode(String what, int after, String regex) {
        Pattern pattern = Pattern.compile(regex);
        String[] found = new String[1];
        idleUntil(what, 10000, () -> {
            List<String> lines = codeLog();
            for (int i = after; i < lines.size(); i++) {
                Matcher m = pattern.matcher(lines.get(i));
                if (m.find()) found[0] = m.group(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the app as the launcher does: the welcome screen, the network, the session; gives the intent it starts the main screen with. */
    public static Intent startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (nextStarted() != null) {
            // screens asked for before the start (a sign-up's main screen) are not the one the start opens
        }
        launch(launch);
        sendConnectivity();
        return awaitMainScreen(15000);
    }

    /** Waits for the app to ask for the main screen, dropping the screens asked for before it; gives its intent. */
    public static Intent awaitMainScreen(long timeoutMs) {
        Intent[] main = new Intent[1];
        idleUntil("the main screen", timeoutMs, () -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().endsWith(".main.MainActivity")) main[0] = next;
            return main[0] != null;
        });
        return main[0];
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * The call channel's connection (RoomManager, made once by the first main screen that a call page asks) goes
     * with the test's screens, as it goes with the app's process: the next test's main screen makes its own. So do
     * the call pages' subscriptions to it and the call they kept (RoomState).
     */
    private static void endCallChannel() {
        String channel = com.cylaria.abroad.p2p.room.RoomManager.INSTANCE.getChannelId();
        com.cylaria.abroad.p2p.room.RoomManager.INSTANCE.getPendingCallbacks().clear();
        com.cylaria.abroad.p2p.room.RoomState.INSTANCE.reset();
        if (channel == null) return;
        com.cylaria.abroad.dongbysdk.socket.SocketManager.removeRoom(channel);
        try {
            for (String name : new String[] {"connection", "channelId", "roomId", "pendingRoomId"}) {
                java.lang.reflect.Field field = com.cylaria.abroad.p2p.room.RoomManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the app has no HTTP call in flight and has handled the last reply, so that no answer
     * to an earlier request (e.g. the start's task loads) lands on what a test does next.
     */
    public static void idleUntilCallsDone(String what) {
        okhttp3.Dispatcher calls;
        try {
            java.lang.reflect.Field client = Class.forName("com.cylaria.abroad.dongbysdk.config.HttpClient").getDeclaredField("client");
            client.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idleUntil(what, 10000, () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // a call counts as done once its reply is posted to the main looper
        idle();
    }
}
