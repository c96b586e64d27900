/*
 * Base application that stores itself in companion fields, initializes the router, fetches
 * lifecycle modules from a router-provided ModuleProvider and forwards each of its four
 * AppLifecycle hooks to them in list order. onCreate runs onApplicationCreate directly and passes
 * onApplicationDestroy to runOnBackground. Only in the main process does it then run
 * onApplicationStop directly and pass onApplicationStart to runOnBackground. The nested tracker
 * keeps ActivityStack in step with created and destroyed BaseActivity instances.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.multidex.MultiDexApplication
import com.aitangba.swipeback.ActivityLifecycleHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.AppLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.contract.ContextProvider
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus

abstract class WelraroApplication : MultiDexApplication(), AppLifecycle {
    /**
     * Stays null when the router returns no ModuleProvider, and then every forwarding loop is
     * skipped.
     */
    private var modules: List<AppLifecycle>? = null
    private val activityCallbacks = ActivityLifecycleTracker()

    companion object {
        lateinit var app: WelraroApplication

        // Kept as a field for Java's WelraroApplication.appContext and App.getAppContext().
        @JvmStatic
        lateinit var appContext: Context

        val instance: WelraroApplication
            @JvmName("instance") get() = app

        @JvmStatic
        fun getInstance(): WelraroApplication = app

        @JvmStatic
        fun getApplication(): WelraroApplication = app

        @JvmStatic
        fun getApplicationInstance(): WelraroApplication = app

        // The user service (ContextProvider) that requests and the socket ask for uid and session.
        val applicationInstance: Lazy<ContextProvider?>
            @JvmName("applicationServiceLazy") get() = userServiceLazy

        // Returns null rather than throwing when read before onCreate has assigned app.
        val safeInstance: Context?
            get() = if (::app.isInitialized) app else null


        // A new lazy lookup of the user service on every access
        @JvmStatic
        internal val userServiceLazy: Lazy<ContextProvider?>
            get() = lazy {
                ARouter.getInstance()
                        .build("/public/user-service")
                        .navigation() as? ContextProvider
            }
    }


    override fun onCreate() {
        super.onCreate()

        // Set first because the companion getters read the lateinit app, which throws until it is
        // assigned.
        app = this
        appContext = this

        AppInitializer.initRouter(instance)

        // Must come after initRouter, since this lookup goes through ARouter.
        modules = (ARouter.getInstance().build("/public/init-service").navigation() as? ModuleProvider)?.getModules()

        onApplicationCreate(instance)
        runOnBackground { onApplicationDestroy(instance) }

        // Other processes stop here, so SDK setup and activity-callback registration happen only
        // in the main process.
        if (!ProcessUtils.isMainProcess(this)) return
        onApplicationStop(instance)
        runOnBackground { onApplicationStart(instance) }
    }

    @CallSuper
    override fun onApplicationStart(app: Application) {
        AppInitializer.initRefreshAndCache(this)
        modules?.forEach { it.onApplicationStart(app) }
    }

    @CallSuper
    override fun onApplicationStop(app: Application) {
        AutoSizeConfig.getInstance().customFragment = true
        AppInitializer.initSdk(app)

        modules?.forEach { it.onApplicationStop(app) }

        // Registered once per main process, so ActivityStack fills only there.
        registerActivityLifecycleCallbacks(activityCallbacks)
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build())
        registerActivityLifecycleCallbacks(PageManager)
    }

    @CallSuper
    override fun onApplicationDestroy(app: Application) {
        modules?.forEach { it.onApplicationDestroy(app) }
    }

    @CallSuper
    override fun onApplicationCreate(app: Application) {
        modules?.forEach { it.onApplicationCreate(app) }
    }

    /**
     * @param key   Key值
     * @param value 重启时携带的数据
     */
    fun restartApp(key: String?, value: String?) {
        // Throws if the package has no launch intent.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)!!
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // With a null key no extra is added; with a key set, a null value is still put.
        if (null != key) launchIntent.putExtra(key, value)
        /*重启*/
        val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT)
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent)
        System.exit(0)
    }

    class ActivityLifecycleTracker : ActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Only BaseActivity instances are added; other activities are ignored.
            if (activity is BaseActivity<*>) ActivityStack.activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The ContextKey event is posted before removal, and any exception from either step is
            // discarded.
            try {
                EventBus.getDefault().post(ActivityStack.ContextKey(ActivityStack.getActivityKey(activity)))
                ActivityStack.activities.remove(activity)
            } catch (e: Exception) {
            }
        }
    }
}
