// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, from umsdk common 9.3.8),
// which cannot run here and would report to its maker's servers. Nothing is sent: every call is
// kept as one line in a bounded in-memory list (oldest dropped first) and written to
// android.util.Log. Calls may come from any thread (the app calls some from a background thread).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    /** At most this many records are kept; the oldest goes first. */
    private static final int MAX_RECORDS = 500;

    private static final ArrayDeque<String> records = new ArrayDeque<>();
    /** Resume time per page (the context's class name), to give a duration on pause. */
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static volatile boolean debugMode;
    private static String signedInUser;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        record("debugMode " + debug);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        record("eventValue " + eventId + " value=" + value
                + (attributes == null ? "" : " attributes=" + attributes));
    }

    public static void onResume(Context context) {
        String page = pageName(context);
        synchronized (MobclickAgent.class) {
            resumedAt.put(page, System.currentTimeMillis());
        }
        record("resume " + page);
    }

    public static void onPause(Context context) {
        String page = pageName(context);
        Long since;
        synchronized (MobclickAgent.class) {
            since = resumedAt.remove(page);
        }
        record("pause " + page + (since == null ? "" : " after " + (System.currentTimeMillis() - since) + " ms"));
    }

    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    public static void onProfileSignIn(String userId) {
        synchronized (MobclickAgent.class) {
            signedInUser = userId;
        }
        record("signIn " + userId);
    }

    public static void onProfileSignOff() {
        String user;
        synchronized (MobclickAgent.class) {
            user = signedInUser;
            signedInUser = null;
        }
        record("signOff " + user);
    }

    public static void reportError(Context context, Throwable error) {
        record("error " + error);
        Log.w(TAG, "reported error (kept locally)", error);
    }

    /** Read-back of the kept records, oldest first (for tests; the app does not call it). */
    public static List<String> getRecords() {
        synchronized (MobclickAgent.class) {
            return new ArrayList<>(records);
        }
    }

    private static String pageName(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }

    private static void record(String line) {
        synchronized (MobclickAgent.class) {
            if (records.size() >= MAX_RECORDS) {
                records.removeFirst();
            }
            records.addLast(line);
        }
        if (debugMode) {
            Log.i(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }
}
