// Stand-in for Umeng push's PushAgent (com.umeng.message, push 6.0.1), a device push channel that
// cannot be reached here. One agent per process. register() answers onSuccess on the main thread
// with this install's device token: a random hex string made once and kept in SharedPreferences
// ("umeng_push_standin", key "device_token"), so it stays the same across starts. The message
// handler and the notification flags are only stored; no message ever arrives from outside.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public final class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";
    private static final int TOKEN_BYTES = 22;

    private static PushAgent instance;

    private final Context context;
    private volatile UmengMessageHandler messageHandler;
    private volatile int notificationPlaySound;
    private volatile boolean notificationOnForeground;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** Returns the one agent; null only while none exists yet and no context is given. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return null;
            }
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        String token;
        String failure;
        try {
            token = deviceToken();
            failure = null;
        } catch (RuntimeException e) {
            token = null;
            failure = String.valueOf(e);
        }
        final String result = token;
        final String error = failure;
        Log.i(TAG, result != null ? "registered, device token " + result : "register failed: " + error);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure("-1", error);
                }
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificaitonOnForeground(boolean onForeground) {
        notificationOnForeground = onForeground;
    }

    /** Read-back of the stored handler (for tests; the app does not call it). */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Read-back of the stored sound mode (for tests; the app does not call it). */
    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    /** Read-back of the stored foreground flag (for tests; the app does not call it). */
    public boolean isNotificationOnForeground() {
        return notificationOnForeground;
    }

    private synchronized String deviceToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null || token.isEmpty()) {
            byte[] bytes = new byte[TOKEN_BYTES];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(TOKEN_BYTES * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
