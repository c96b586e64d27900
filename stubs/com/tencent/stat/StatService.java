// Stand-in for Tencent MTA's StatService (com.tencent.stat): records the app's statistics
// (service start, page resume/pause with durations, custom key-value events, user properties)
// in a bounded in-memory list and writes each to android.util.Log. Nothing is sent anywhere.
package com.tencent.stat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class StatService {

    private static final String TAG = "StatService";
    private static final int MAX_EVENTS = 500;

    private static final Deque<String> events = new ArrayDeque<>();
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final JSONObject userProperties = new JSONObject();

    private StatService() {
    }

    /** Starts the service; throws when no app key is given. */
    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null) {
            throw new MtaSDkException("context is null");
        }
        if (appKey == null || appKey.trim().isEmpty()) {
            throw new MtaSDkException("app key is empty");
        }
        record("start", "sdk " + sdkVersion + ", channel " + StatConfig.getInstallChannel());
        return true;
    }

    /** Marks the page (the context's class) as shown. */
    public static void onResume(Context context) {
        if (context == null) {
            return;
        }
        String page = context.getClass().getName();
        synchronized (pageStarts) {
            pageStarts.put(page, SystemClock.elapsedRealtime());
        }
        if (StatConfig.isDebugEnable()) {
            record("resume", page);
        }
    }

    /** Marks the page as left and records how long it was shown. */
    public static void onPause(Context context) {
        if (context == null) {
            return;
        }
        String page = context.getClass().getName();
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(page);
        }
        long shownMs = start == null ? 0L : SystemClock.elapsedRealtime() - start;
        record("page", page + " " + shownMs + "ms");
    }

    /** Records a custom event with its properties. */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record("event", eventId + " " + (properties == null ? "{}" : properties.toString()));
    }

    /** Merges user properties into the current set and records them. */
    public static void reportCustomProperty(Context context, JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (userProperties) {
            java.util.Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    userProperties.put(key, properties.opt(key));
                } catch (org.json.JSONException ignored) {
                    // only thrown for NaN or infinite numbers; such a value is skipped
                }
            }
        }
        record("property", properties.toString());
    }

    static void record(String kind, String detail) {
        String line = kind + ": " + detail;
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast(line);
        }
        Log.d(TAG, line);
    }
}
