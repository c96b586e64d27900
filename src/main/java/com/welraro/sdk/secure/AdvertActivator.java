// Written from its callers: this class of the app's own SDK is missing from the tree.
package com.welraro.sdk.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Install activation for an advertising channel: once per install and channel, the device token
 * is obtained through {@link ShuzilmClient} and stored with the channel and the time. Later
 * starts find the stored activation and do nothing. A failed query is retried on the next start.
 */
public final class AdvertActivator {

    private static final String TAG = "AdvertActivator";
    private static final String PREFS_NAME = "com.welraro.sdk.secure.activation";
    private static final String DEFAULT_CHANNEL = "default";

    /** Channels whose query is running, so a second start does not query again. */
    private static final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

    private AdvertActivator() {
    }

    /** Activates this install for the channel unless that was done before. */
    public static void start(Context context, String channel) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String ch = TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        final SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(activatedKey(ch), false) || !running.add(ch)) {
            return;
        }
        ShuzilmClient.getInstance(app).queryId(app, ch, new ShuzilmClient.QueryCallback() {
            @Override
            public void onResult(String token) {
                if (TextUtils.isEmpty(token)) {
                    running.remove(ch);
                    return;
                }
                prefs.edit()
                        .putBoolean(activatedKey(ch), true)
                        .putString("token." + ch, token)
                        .putLong("time." + ch, System.currentTimeMillis())
                        .apply();
                running.remove(ch);
                Log.i(TAG, "activated for channel " + ch);
            }

            @Override
            public void onError(Exception err) {
                running.remove(ch);
                Log.w(TAG, "activation for channel " + ch + " failed; retried on next start", err);
            }
        });
    }

    private static String activatedKey(String channel) {
        return "activated." + channel;
    }
}
