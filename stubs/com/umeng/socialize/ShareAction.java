// Stand-in for Umeng share's ShareAction: collects a web page, a platform and a listener, and on
// share() reports the result on the main thread. Posting to WeChat is an outside service, so the
// stand-in only checks that there is something to share and that WeChat is configured.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener cb = listener;
        final UMWeb page = web;
        UMShareAPI.log("share " + target + " " + (page == null ? null : page.getUrl()));
        if (cb == null) {
            return;
        }
        cb.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null || page == null || page.getUrl() == null || page.getUrl().isEmpty()) {
                    cb.onError(target, new IllegalArgumentException("nothing to share or no platform"));
                } else if (!PlatformConfig.isWeixinConfigured()) {
                    cb.onError(target, new IllegalStateException("WeChat app id and secret are not configured"));
                } else if (activity == null || activity.isFinishing()) {
                    cb.onCancel(target);
                } else {
                    cb.onResult(target);
                }
            }
        });
    }
}
