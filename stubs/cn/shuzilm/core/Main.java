// Stand-in for the shuzilm device-id SDK's entry point (cn.shuzilm.core.Main): a local
// device-id service. The query id is a stable value derived from the device's ANDROID_ID and
// the package name (a random UUID when there is no usable ANDROID_ID), kept in the app's
// SharedPreferences. Nothing is sent anywhere; data and config values are only kept.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Main {

    private static final String TAG = "shuzilm";
    private static final String PREFS_NAME = "cn.shuzilm.core";
    private static final String KEY_ID = "query_id";
    /** An ANDROID_ID value shared by many old devices, so useless as an id. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private static volatile Context appContext;
    private static final Map<String, String> data = new ConcurrentHashMap<>();
    private static final Map<String, String> config = new ConcurrentHashMap<>();

    private Main() {
    }

    /** Binds the service to the app; must come before getQueryID. */
    public static void initService(Context context, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Keeps a value that goes with later queries. */
    public static void setData(String key, String value) {
        if (key != null) {
            if (value == null) {
                data.remove(key);
            } else {
                data.put(key, value);
            }
        }
    }

    /** Keeps a configuration value (for example "url"). */
    public static void setConfig(String key, String value) {
        if (key != null) {
            if (value == null) {
                config.remove(key);
            } else {
                config.put(key, value);
            }
        }
    }

    /**
     * The query id. When it is already stored it is returned at once; the first time it is made,
     * stored and handed to the listener on the main thread, and null is returned.
     */
    public static String getQueryID(String productId, String extra, final DUListener$Stub listener) {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("initService was not called");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_ID, null);
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        final String id = makeId(context);
        prefs.edit().putString(KEY_ID, id).apply();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.handle(id);
                }
            });
        }
        return null;
    }

    /** Notes that the app came back to the foreground. */
    public static void onWake() {
        Log.d(TAG, "wake");
    }

    private static String makeId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            Log.w(TAG, "no ANDROID_ID: " + e);
        }
        if (TextUtils.isEmpty(androidId) || SHARED_ANDROID_ID.equals(androidId)) {
            return UUID.randomUUID().toString();
        }
        String seed = androidId + ":" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
