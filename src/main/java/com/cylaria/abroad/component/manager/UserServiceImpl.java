/*
 * Exposes the current user to other modules through ARouter under "/public/user-service".
 * getServiceName returns the user's session, getBaseUrl the user id, isReady the login state,
 * initialize opens the login screen and release logs out. Every value is read from UserManager at
 * call time.
 */
package com.cylaria.abroad.component.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.contract.ContextProvider;

@Route(path = "/public/user-service")
public class UserServiceImpl implements ContextProvider {
    @Override
    public String getServiceName() {
        return UserManager.getCurrentUser().getSession();
    }

    @Override
    public String getBaseUrl() {
        return UserManager.getCurrentUser().getId();
    }

    @Override
    public boolean isReady() {
        return UserManager.isLoggedIn();
    }

    @Override
    public void initialize(Context context) {
        RoomNavigator.openLogin(context);
    }

    @Override
    public void release() {
        UserManager.logout();
    }

    /**
     * Left empty; this class keeps no state of its own to set up.
     */
    @Override
    public void init(Context context) {

    }
}
