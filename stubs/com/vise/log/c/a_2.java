// Stand-in for ViseLog's logcat printer (obfuscated class com.vise.log.c.a_2): writes each
// message of com.vise.log.a_2 to android.util.Log, split into chunks Log accepts.
package com.vise.log.c;

import android.util.Log;

public class a_2 {

    private static final int MAX_CHUNK = 4000;

    public a_2() {
    }

    /** Prints one message at the given android.util.Log priority. */
    public void a(int priority, String tag, String message) {
        if (message == null) {
            message = "null";
        }
        if (message.length() <= MAX_CHUNK) {
            Log.println(priority, tag, message);
            return;
        }
        for (int start = 0; start < message.length(); start += MAX_CHUNK) {
            Log.println(priority, tag, message.substring(start, Math.min(message.length(), start + MAX_CHUNK)));
        }
    }
}
