// Stand-in for Umeng push's UmLog (com.umeng.message.common.UmLog), which the served push
// 6.0.1 jar lacks: writes to android.util.Log.
package com.umeng.message.common;

import android.util.Log;

public final class UmLog {

    private UmLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
