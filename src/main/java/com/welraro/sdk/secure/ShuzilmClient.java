/*
 * Lazily created singleton around the cn.shuzilm.core Main API, plus a standalone MD5 helper.
 * getInstance calls Main.initService at most once, inside the lock, before publishing the
 * instance. queryId passes a fixed host to queryDeviceId, which hands any extra params to
 * Main.setData, sets the "url" config and calls Main.getQueryID. The result can come back through
 * the listener and also as a non-empty return value, so a callback may get onResult twice.
 * onAppWake forwards to Main.onWake. md5 returns the lowercase hex MD5 of a string's UTF-8 bytes.
 */
package com.welraro.sdk.secure;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.shuzilm.core.DUListener$Stub;
import cn.shuzilm.core.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShuzilmClient {
    /**
     * volatile, so the double-checked lock below never hands out a reference before its write is
     * visible to other threads.
     */
    private static volatile ShuzilmClient instance = null;

    public static ShuzilmClient getInstance(@NonNull Context ctx) {
        if (ShuzilmClient.instance == null) {
            synchronized (ShuzilmClient.class) {
                if (ShuzilmClient.instance == null) {
                    // Runs while the lock is held and before instance is set, so service init
                    // happens once even when threads race.
                    Main.initService(ctx,
                            "SHUZILM_APP_KEY_PLACEHOLDER");
                    ShuzilmClient.instance = new ShuzilmClient();
                }
            }
        }
        return ShuzilmClient.instance;
    }

    private void queryDeviceId(@NonNull Context context, @NonNull String hostname, @NonNull String productId, @Nullable SecureParams params, @Nullable String extraParams, @Nullable final QueryCallback callback) {
        context.getApplicationContext();

        try {
            // A null or empty map skips this step, and each key is set one at a time with its
            // value.
            if (params != null && !params.isEmpty()) {
                for(String key : params.keySet()) {
                    Main.setData(key, params.get(key));
                }
            }

            Main.setConfig("url", hostname);
            // Both the listener and a non-empty return value feed the same callback.
            String result = Main.getQueryID(productId, extraParams, new DUListener$Stub() {
                @Override
                public void handle(final String queryId) {
                    if (callback != null) {
                        callback.onResult(queryId);
                    }
                }
            });

            if (!TextUtils.isEmpty(result)) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            // Any exception in the steps above goes to onError, and a null callback just drops it.
            if (callback != null) {
                callback.onError(err);
            }
        }
    }

    /**
     * 获取数字联盟token
     */
    public void queryId(@NonNull Context context, @NonNull String productId, @Nullable QueryCallback callback) {
        // Uses the fixed host with no extra params or extra string.
        this.queryDeviceId(context, "api.shuzilm.cn", productId, null, null, callback);
    }

    /**
     * 应用回到前台时通知
     */
    public void onAppWake() {
        Main.onWake();
    }

    public interface QueryCallback {
        void onResult(String token);
        void onError(Exception err);
    }

    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // UTF-8 bytes are hashed, so non-ASCII input gets a stable digest.
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // should never happen
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            // shouldn't happen
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }


        // MD5 gives 16 bytes, so the result is always 32 hex characters.
        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking makes signed bytes non-negative, so byte -1 becomes 255 and prints as "ff".
            int i = (int) b & 0xFF;
            // Pads single-digit values, so 0x0A gives "0a" and each byte keeps two characters.
            if (i < 0x10) hexString.append('0');
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }
}
