/*
 * Implements every ActivityLifecycleCallbacks method as an empty body, so a subclass registered
 * with an Application overrides only the callbacks it needs.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 描述：Activity 生命周期回调的空实现，子类按需重写
 */
open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
