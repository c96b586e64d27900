// Stand-in for Tencent Bugly's entry point (com.tencent.bugly.Bugly, crashreport_upgrade 1.4.5),
// which reports to its maker's servers. init and the channel are only kept and logged: no crash
// handler is installed and nothing is sent.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public final class Bugly {

    private static final String TAG = "Bugly";

    private static volatile String appId;
    private static volatile String appChannel;
    private static volatile boolean debug;
    private static volatile boolean initialized;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        Bugly.initialized = true;
        Log.i(TAG, "init app id " + appId + " channel " + appChannel + " debug " + isDebug + " (local only)");
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
        Log.i(TAG, "channel " + channel);
    }

    /** Read-back of the channel (for tests; the app does not call it). */
    public static String getAppChannel() {
        return appChannel;
    }

    /** Whether init ran (for tests; the app does not call it). */
    public static boolean isInitialized() {
        return initialized;
    }
}
