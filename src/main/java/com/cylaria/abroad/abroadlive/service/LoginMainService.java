/*
 * Registered at the route /login/main as a StartupProvider. Its start method navigates to the
 * /shareLogin/account route with the given context, and init does nothing.
 */
package com.cylaria.abroad.abroadlive.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.share.StartupProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;

@Route(path = "/login/main")
public class LoginMainService implements StartupProvider {

    @Override
    public void start(Context context) {
        RoomNavigator.buildRoute("/shareLogin/account").navigation(context);
    }

    @Override
    public void init(Context context) {

    }
}
