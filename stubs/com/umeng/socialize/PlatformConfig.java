// Stand-in for Umeng share's PlatformConfig: keeps the WeChat app id and secret that sign-in and
// sharing use.
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String weixinAppId;
    private static volatile String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    static boolean isWeixinConfigured() {
        return weixinAppId != null && !weixinAppId.isEmpty() && weixinAppSecret != null;
    }
}
