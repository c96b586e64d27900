// Stand-in for Tencent Bugly's BuglyLog (com.tencent.bugly.crashreport, crashreport_upgrade
// 1.4.5): log lines that would go with crash reports are written to android.util.Log only.
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class BuglyLog {

    private BuglyLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
