// Stand-in for UpdatePlugin's activity tracker (org.lzh.framework.updatepluginlib.util.ActivityManager):
// finds the running Application, follows its activities through lifecycle callbacks, and gives
// the application context (c()) and the activity in front (used by a_2 for its dialogs).
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityManager {

    private static ActivityManager instance;

    private Application application;
    /** Live activities, the most recently created or resumed last. Touched on the main thread. */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager get() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        instance.attach();
        return instance;
    }

    /** The application context. */
    public Context c() {
        attach();
        if (application == null) {
            throw new IllegalStateException("no application is running");
        }
        return application;
    }

    /** The activity in front, or null when none is alive. */
    public synchronized Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return runningActivity();
    }

    /**
     * Activities created before tracking began: ask the framework's (hidden) ActivityThread for
     * one that is not paused. Null when that cannot be read.
     */
    private static Activity runningActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field recordsField = threadClass.getDeclaredField("mActivities");
            recordsField.setAccessible(true);
            Object records = recordsField.get(thread);
            if (!(records instanceof java.util.Map)) {
                return null;
            }
            for (Object record : ((java.util.Map<?, ?>) records).values()) {
                java.lang.reflect.Field paused = record.getClass().getDeclaredField("paused");
                java.lang.reflect.Field activityField = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !paused.getBoolean(record) && !activity.isFinishing()) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not readable here: no activity known.
        }
        return null;
    }

    /** Follows the running Application; a new one (a test's) replaces the one seen before, with its activities. */
    private synchronized void attach() {
        Application current = currentApplication();
        if (current == null || current == application) {
            return;
        }
        application = current;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Tracker());
    }

    /** The framework keeps the running Application on its (hidden) ActivityThread. */
    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private synchronized void moveToTop(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    private final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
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
            remove(activity);
        }
    }
}
