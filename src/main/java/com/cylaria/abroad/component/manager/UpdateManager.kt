/*
 * Runs app update checks by one of two routes, chosen per call from the session: a server request
 * that hands off to Bugly's upgrade check, or the bundled update plugin. The init block builds the
 * plugin config once, on first access of the object. It holds the endpoint path, the package name,
 * the version name and the version code, along with the network policy, filter, this object as
 * listener, parser and file provider. Each checkUpdate call overwrites the shared verbose flag,
 * which the listener overrides read to decide whether to show toasts.
 */
package com.cylaria.abroad.component.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.VersionUpdateInfo
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as WelraRoApp
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.tencent.bugly.beta.Beta
import java.io.IOException

object UpdateManager : DataBindingHolder<android.databinding.ViewDataBinding>(), org.lzh.framework.updatepluginlib.b.d {

    /**
     * Written by each checkUpdate call and read only by the toast-showing overrides, so a later
     * call changes what an earlier, still-running check shows.
     */
    private var verbose = false

    /**
     * Kotlin runs this on first access of UpdateManager, so the config is already registered when
     * checkUpdate reaches the plugin route.
     */
    init {
        org.lzh.framework.updatepluginlib.d.a_2().also {
            it.a("/api/update.php")
            it.c().apply {
                put("packageName", WelraRoApp.app.packageName)
                // packageManager is read null-safely, so versionName may be put as null.
                val packageInfo = WelraRoApp.app.packageManager?.getPackageInfo(WelraRoApp.app.packageName,0)
                put("versionName", packageInfo?.versionName)
                put("versionCode", DeviceInfo.getVersionCode())
            }
        }.let {
            org.lzh.framework.updatepluginlib.b_2.a().a(it)
                .a(UpdateNetworkPolicy())
                .a(UpdateFilter)
                .a(this)
                .a(UpdateParser)
                .a(UpdateFileProvider)
        }
    }

    /**
     * The overrides show a toast only for verbose checks; silent checks give no feedback.
     */
    override fun b() {
        if (verbose) {
            ToastUtils.showToast("正在检查，请稍后...")
        }
    }

    override fun a(update: org.lzh.framework.updatepluginlib.d.c?) {

    }

    override fun b(update: org.lzh.framework.updatepluginlib.d.c?) {

    }

    override fun c() {

    }

    override fun d() {

        if (verbose) {
            ToastUtils.showToast("已经是最新版本了")
        }
    }

    override fun a(e: Throwable?) {
        if (verbose) {
            ToastUtils.showMessageToast("更新失败，请联系客服")
        }
    }

    /**
     * This overload passes false, so its checks show no toasts.
     */
    @JvmStatic
    fun checkUpdate(context: Context) {
        checkUpdate(context, false)
    }

    @JvmStatic
    fun checkUpdate(context: Context, verbose: Boolean) {
        this.verbose = verbose
        // With the session flag set, Bugly's check runs only if the server's parsed response has
        // resultState true; otherwise the plugin check starts.
        if (SessionBean.getSessionBeanOrNew().isUserOtherUpdater) {
            HttpCallManager.request(context, "/api/update.php", RequestParams.factory.create().withoutLogin(), object : LoadCallback {
                override fun onResult(success: Boolean, result: String, cause: IOException?) {
                    val bean = GsonUtils.fromJson5(result, VersionUpdateInfo::class.java)
                    if (bean.resultState) {
                        Beta.checkUpgrade(verbose, false)
                    }
                }

            })
        } else {
            // Exceptions thrown while building or starting the plugin check are printed, not
            // rethrown.
            try {
                org.lzh.framework.updatepluginlib.a_2.a()
                    .a(UpdateNotificationFactory())
                    .a(UpdateDownloadFactory())
                    .a(UpdateBodyFetcher())
                    .b()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Network policy given to the plugin config in init: a(update) stores the current Wi-Fi state
     * in wifiOnly and returns true, and the other two overrides return fixed values.
     */
    class UpdateNetworkPolicy : org.lzh.framework.updatepluginlib.e.d {
        private var wifiOnly = false

        @SuppressLint("MissingPermission")
        private fun isWifiConnected(): Boolean {
            val manager = org.lzh.framework.updatepluginlib.util.ActivityManager.get()
            val cm = manager.c().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
        }

        override fun a(update: org.lzh.framework.updatepluginlib.d.c): Boolean {
            wifiOnly = isWifiConnected()
            return true
        }

        override fun a(): Boolean {
            return false
        }

        override fun b(): Boolean {
            return true
        }
    }
}
