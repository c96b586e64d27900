package com.cylaria.abroad.abroadlive.rank;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Routes of screens that are not in the build yet (such as the game room): each such path
 * opens a bare Activity, so that a test sees the router asked for it, with the extras the app put on it. A path that
 * resolves is left as it is.
 */
public final class RouteProbe {
    private RouteProbe() {
    }

    public static void forMissing(String... paths) {
        for (String path : paths) {
            try {
                LogisticsCenter.completion(ARouter.getInstance().build(path));
                continue;
            } catch (NoRouteFoundException absent) {
                // not in the build: probe it
            }
            String group = path.substring(1, path.indexOf('/', 1));
            ARouter.getInstance().addRouteGroup(atlas ->
                    atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, group, null, -1, Integer.MIN_VALUE)));
        }
    }
}
