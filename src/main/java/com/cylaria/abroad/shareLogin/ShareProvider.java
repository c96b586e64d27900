/*
 * Routed service at "/share/main" that exposes this module's share and login features. Share tabs
 * are offered only once a WeChat app id is configured. Sending, login and refresh are delegated to
 * ShareManager and RoomNavigator. Views are built lazily by presenters cached on this instance,
 * and getPanel reports the push token kept in a static field that ShareSdkInitializer also writes.
 */
package com.cylaria.abroad.shareLogin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.SessionExtraInfo;
import com.cylaria.abroad.component.model.SharePlatform;
import com.cylaria.abroad.component.model.TypeToken2;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;
import com.cylaria.abroad.shareLogin.login.BindPhoneBanner;

import java.util.List;

@Route(path = "/share/main")
public class ShareProvider implements FragmentProvider {
    /**
     * Written directly by the push registration callback in ShareSdkInitializer and lazily filled
     * from the cache in getPanel.
     */
    static String pushToken;
    private BindPhoneBanner loginPresenter;
    private AccountSecurePresenter accountSecurePresenter;

    @Override
    public List<SharePlatform<?>> getTabs() {
        // Returns null, rather than an empty list, when WeChat is not configured;
        // WechatShareDialog then leaves its buttons untagged.
        if (!ShareSdkInitializer.isWeixinConfigured()) return null;
        return ShareManager.getShareItems();
    }

    @Override
    public void enterWith(FragmentActivity context, SessionExtraInfo from) {
        ShareManager.send(from);
    }

    @Override
    public void enter(FragmentActivity context) {
        RoomNavigator.openLogin(context);
    }

    @Override
    public void refresh() {
        ShareManager.loginFromShare();
    }

    @Override
    public TypeToken2 getPanel() {
        // The cache is read only while the field is null. For example, with no token ever stored
        // the result is TypeToken2(2, ""), and that "" is kept for later calls.
        if (pushToken == null) {
            pushToken = CacheHelper.getOrDefault("pushToken", "");
        }
        return new TypeToken2(2, pushToken);
    }

    @Override
    public View createView(ViewGroup container, Object type) {
        if (container == null) return null;
        // A null type gives the bind-phone banner and "account_secure" gives the account-security
        // view. Any other type returns null. Each presenter is created once and reused.
        if (type == null) {
            if (loginPresenter == null)
                loginPresenter = new BindPhoneBanner();
            return loginPresenter.show(container);
        } else {
            if ("account_secure".equals(type)) {
                if (accountSecurePresenter == null)
                    accountSecurePresenter = new AccountSecurePresenter();
                return accountSecurePresenter.show(container);
            }
        }
        return null;
    }

    @Override
    public void init(Context context) {

    }
}
