/*
 * Groups the app's one-time setup steps, each an independent entry point: storage, display and
 * device helpers; ARouter, with its route tables registered by reflection first; Bugly crash and
 * upgrade settings; statistics reporting; and the global refresh header, footer, logger and HTTP
 * response cache. None of these methods calls another entry point, so the caller decides their
 * order. Both the Bugly and statistics setup read the channel from ChannelReader.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Application
import android.content.Context
import android.net.http.HttpResponseCache
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.dongbysdk.core.framework.channel.ChannelReader
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.welraro.sdk.device.DisplayUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.stat.MtaSDkException
import com.tencent.stat.StatConfig
import com.tencent.stat.StatCrashReporter
import com.tencent.stat.StatReportStrategy
import com.tencent.stat.StatService

object AppInitializer {

    fun initSdk(app: Context) {
        CacheHelper.init(app)
        DisplayUtils.init(app)
        DeviceInfo.init(app)
    }

    fun initRouter(app: Context) {
        registerRouteTables()
        // The cast throws ClassCastException unless an Application is passed in. The route tables
        // are registered before ARouter.init runs.
        ARouter.init(app as Application)
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files, or through the register calls
     * that the arouter-register build plugin writes into LogisticsCenter. This build has neither
     * (no plugin step, no dex on a JVM), so it makes those register calls for the tables that the
     * route processor writes for this module ("abroadlive") and for ARouter's own services.
     */
    private fun registerRouteTables() {
        // The method is looked up by name through reflection, so a missing method throws
        // NoSuchMethodException. invoke is given a null receiver, which works only because the
        // method is static.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in arrayOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$abroadlive", "Providers\$\$abroadlive")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
    }

    @JvmStatic
    fun initBugly(buglyId: String, app: Context) {
        Beta.autoCheckUpgrade = false//自动检测更新
        Beta.enableHotfix = false//关闭热修复
        // 24 * 60 * 1000 is 1,440,000 ms, which is 24 minutes.
        Beta.upgradeCheckPeriod = 24 * 60 * 1000.toLong()//检查间隔，单位毫秒
        Beta.showInterruptedStrategy = true
        Bugly.setAppChannel(app, ChannelReader.getChannel())//设置渠道
        Bugly.init(app, buglyId, false)
        CrashReport.setIsDevelopmentDevice(app, false)
    }

    fun initStatistics(app: Context) {
        try {
            StatConfig.setDebugEnable(false)
            StatService.startStatService(app, "YOUR_MTA_APP_KEY", "3.3.1")
            val statCrashReporter = StatCrashReporter.getStatCrashReporter(app)
            statCrashReporter.setJavaCrashHandlerStatus(true)
            val statNativeCrashReporter = StatCrashReporter.getStatCrashReporter(app)
            statNativeCrashReporter.setJniNativeCrashStatus(true)
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD)
            StatConfig.setInstallChannel(ChannelReader.getChannel())
        } catch (e: MtaSDkException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun initRefreshAndCache(app: Context) {
        // Logger setup runs first, before the refresh builders are set and the cache is installed.
        initLogger()
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater { context, _ -> FrameHeader(context) }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater { context, _ -> FrameFooter(context) }
        try {
            val file = app.externalCacheDir
            // The external cache directory is used when present, otherwise the internal cacheDir.
            // The size limit is 128 * 1024 * 1024 = 134,217,728 bytes, or 128 MiB.
            HttpResponseCache.install(file ?: app.cacheDir, 128 * 1024 * 1024.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //日志库配置
    private fun initLogger() {
        com.vise.log.a_2.a().a(false).b(true).a("Live").b("%d{HH:mm:ss:SSS} %t %c{-5}").a(2)
        com.vise.log.a_2.a(com.vise.log.c.a_2())
    }
}
