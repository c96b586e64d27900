// Stand-in for Umeng share's UMShareAPI. WeChat sign-in is an outside service, so this answers
// locally: getPlatformInfo reports, through the UMAuthListener on the main thread, the WeChat user
// set with setWeixinUser, else a per-device openid/unionid pair with a nickname, created once and
// kept in SharedPreferences; deleteOauth only reports completion (the identity stays the same).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String TAG = "UMShareAPI";
    private static final String PREFS = "umeng_share_identity";
    /** Request kinds passed as the action argument of UMAuthListener. */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    /** The profile of the WeChat user signed in on this device, as setWeixinUser gave it; null: none. */
    private static volatile Map<String, String> weixinUser;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /**
     * Sets the WeChat user that sign-in reports: the keys getPlatformInfo gives (openid, uid, name,
     * gender, iconurl). Null goes back to the device's identity.
     */
    public static void setWeixinUser(Map<String, String> profile) {
        weixinUser = profile == null ? null : new HashMap<String, String>(profile);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UMShareAPI(app != null ? app : context);
        }
        return instance;
    }

    /** Ends the stored authorisation for the platform and reports completion. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        log("deleteOauth " + platform);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /**
     * Signs in and reports the user's profile: openid, uid (the union id), name, gender (empty:
     * unknown) and iconurl (empty: no avatar is fetched), from setWeixinUser or the device's identity.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        log("getPlatformInfo " + platform);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!PlatformConfig.isWeixinConfigured()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException("WeChat app id and secret are not configured"));
                }
            });
            return;
        }
        final Map<String, String> user = weixinUser != null ? new HashMap<String, String>(weixinUser) : identity();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, user);
            }
        });
    }

    private synchronized Map<String, String> identity() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openid = prefs.getString("openid", null);
        String unionid = prefs.getString("unionid", null);
        String nickname = prefs.getString("nickname", null);
        if (openid == null || unionid == null || nickname == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            unionid = UUID.randomUUID().toString().replace("-", "");
            nickname = "WeChat user " + openid.substring(openid.length() - 4);
            prefs.edit()
                    .putString("openid", openid)
                    .putString("unionid", unionid)
                    .putString("nickname", nickname)
                    .apply();
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("uid", unionid);
        map.put("name", nickname);
        map.put("gender", "");
        map.put("iconurl", "");
        return map;
    }

    /** Drops callbacks that have not been delivered yet. */
    public void release() {
        main.removeCallbacksAndMessages(null);
    }

    /** Nothing to finish here: the stand-in starts no other activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    static void log(String message) {
        if (Config.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
