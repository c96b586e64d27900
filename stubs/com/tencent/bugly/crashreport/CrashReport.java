// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport, crashreport_upgrade
// 1.4.5), which reports to its maker's servers. Caught exceptions are kept in a bounded in-memory
// list (oldest dropped first) and logged; the user id and the development-device flag are kept and
// logged; nothing is sent. WebViewInterface is the view type the app's web views implement.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class CrashReport {

    private static final String TAG = "CrashReport";
    /** At most this many caught exceptions are kept. */
    private static final int MAX_EXCEPTIONS = 100;

    private static final ArrayDeque<Throwable> caught = new ArrayDeque<>();
    private static volatile String userId;
    private static volatile boolean developmentDevice;

    private CrashReport() {
    }

    /** A web view the crash reporter can work with. */
    public interface WebViewInterface {
        void addJavascriptInterface(H5JavaScriptInterface instance, String name);
    }

    public static void postCatchedException(Throwable thr) {
        if (thr == null) {
            return;
        }
        synchronized (caught) {
            if (caught.size() >= MAX_EXCEPTIONS) {
                caught.removeFirst();
            }
            caught.addLast(thr);
        }
        Log.w(TAG, "caught exception (user " + userId + ", kept locally)", thr);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + id);
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
        Log.i(TAG, "development device " + isDevelopmentDevice);
    }

    /** Read-back of the kept exceptions, oldest first (for tests; the app does not call it). */
    public static List<Throwable> getCaughtExceptions() {
        synchronized (caught) {
            return new ArrayList<>(caught);
        }
    }

    /** Read-back of the user id (for tests; the app does not call it). */
    public static String getUserId() {
        return userId;
    }
}
