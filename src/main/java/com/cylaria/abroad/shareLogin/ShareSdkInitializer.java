/*
 * Static setup for the Umeng push and share SDKs. initPush configures the push agent and vendor
 * channels, and routes incoming messages to the app's NotificationManager. It also registers the
 * device and stores the resulting token both in the cache and in ShareProvider.pushToken.
 * configPlatform records the WeChat credentials that isWeixinConfigured checks.
 */
package com.cylaria.abroad.shareLogin;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.cylaria.abroad.component.manager.NotificationManager;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class ShareSdkInitializer {
    /**
     * Empty until configPlatform("wechat", ...) runs; isWeixinConfigured treats empty or null as
     * not configured.
     */
    public static String weixinAppId = "";
    public static String weixinAppSecret = "";

    public static void initPush(final Application application) {
        // The agent comes from the application instance held by WelraroApplication, not from the
        // parameter; a null agent stops all setup here.
        PushAgent mPushAgent = PushAgent.getInstance(WelraroApplication.getApplicationInstance());

        if (mPushAgent == null) {
            return;
        }
        InAppMessageManager.getInstance(application).setInAppMsgDebugMode(false);
        //sdk开启通知声音
        mPushAgent.setNotificationPlaySound(1);
        //通知强制在前台
        mPushAgent.setNotificaitonOnForeground(true);
        Config.DEBUG = false;
        MiPushRegistar.register(application, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(application);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Posts through the app's NotificationManager using the title, the ticker and the
                // "data" entry of msg.extra, then returns null.
                if (msg == null) return null;
                NotificationManager.showNotification(msg.title, msg.ticker, msg.extra.get("data"));

                return null;
            }
        });
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // Also written to the static field so ShareProvider.getPanel sees the new token
                // without another cache read.
                CacheHelper.put("pushToken", deviceToken);
                ShareProvider.pushToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // Clears only the cached value; ShareProvider.pushToken keeps whatever it already
                // held.
                CacheHelper.put("pushToken", "");
            }
        });
    }

    public static void configPlatform(String tag, Object... configs) {
        // Only the "wechat" tag is handled and others are ignored. configs must hold the app id at
        // index 0 and the secret at index 1, both as Strings, or the casts and indexing throw. A
        // null tag throws NullPointerException.
        if (tag.equals("wechat")) {
            weixinAppId = (String) configs[0];
            weixinAppSecret = (String) configs[1];
            PlatformConfig.setWeixin((String) configs[0], (String) configs[1]);
            // The share API instance is obtained after the credentials are set.
            UMShareAPI.get(WelraroApplication.getApplicationInstance());
        }
    }

    public static boolean isWeixinConfigured() {
        return weixinAppId != null && !weixinAppId.isEmpty();
    }
}
