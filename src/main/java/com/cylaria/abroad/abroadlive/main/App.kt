/*
 * Sets up push, analytics, crash reporting and sharing when the application is created and
 * started, and listens on the default EventBus for TitleHolder events. Registration happens before
 * the base onApplicationCreate runs, so the subscriber is in place from the start. A TitleHolder
 * event either goes to restartApp when no activity is open, or enters the room whose id is the
 * event's title.
 */
package com.cylaria.abroad.abroadlive.main

import android.app.Application
import com.cylaria.abroad.component.event.TitleHolder
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.AppInitializer
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.shareLogin.ShareSdkInitializer
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : WelraroApplication() {
    override fun onApplicationCreate(app: Application) {
        ShareSdkInitializer.initPush(app)
        EventBus.getDefault().register(this)
        super.onApplicationCreate(app)
    }

    override fun onApplicationStart(app: Application) {
        super.onApplicationStart(app)
        MobclickAgent.setDebugMode(false)
        AppInitializer.initBugly("YOUR_BUGLY_APP_ID", app)
        AppInitializer.initStatistics(app)
        CacheHelper.put("shareChannel", "ai00007")

        if ("china" == "china")
            ShareSdkInitializer.configPlatform("wechat", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: TitleHolder) {
        if (ActivityStack.isStackEmpty()) {
            // With no activity on the stack the room cannot be opened here; the roomId key matches
            // the extra that MainActivity.onNewIntent reads.
            restartApp("roomId", event.title)
            return
        }
        // A null title is ignored.
        event.title?.let { RoomNavigator.enterRoomById(this, it, true) }
    }
}
