// Stand-in for swipeback's ActivityLifecycleHelper (com.aitangba.swipeback): activity lifecycle
// callbacks that keep the stack of live activities, so the swipe-back helper (class d) knows
// which page lies under the current one.
package com.aitangba.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    /** The callbacks to register with Application.registerActivityLifecycleCallbacks. */
    public static ActivityLifecycleHelper build() {
        return INSTANCE;
    }

    /** The activity created just before this one and still alive, or null. */
    static Activity previousOf(Activity activity) {
        synchronized (INSTANCE.activities) {
            int index = INSTANCE.activities.indexOf(activity);
            return index > 0 ? INSTANCE.activities.get(index - 1) : null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
