/*
 * Gives the update library a handler that shows download progress in a notification. Each handler
 * has its own builder and a random notification id. a() posts the notification, progress calls
 * change its text only when the whole percentage rises, and completion or error removes it.
 */
package com.cylaria.abroad.component.manager

import android.app.Activity
import android.support.v4.app.NotificationCompat
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import org.lzh.framework.updatepluginlib.b.e
import org.lzh.framework.updatepluginlib.c.h
import org.lzh.framework.updatepluginlib.d.c
import java.io.File
import java.util.UUID

class UpdateNotificationFactory : h {
    override fun a(update: c, activity: Activity): e
        = NotificationUpdateHandler(activity);

    private class NotificationUpdateHandler(activity: Activity) : e{

        private var progress = 0
        private var notificationId = 0
        private var builder: NotificationCompat.Builder = NotificationManager.createBuilder()
        init {
            builder.setContentTitle(WelraroApplication.getApplicationInstance().getString(R.string.app_name))
                    .setSmallIcon(activity.applicationInfo.icon)
                    .setAutoCancel(false)
                    .setContentText("正在下载 $progress%")
                    .build()
            // A random id per handler lets downloads that run at the same time keep their own
            // notifications.
            notificationId = Math.abs(UUID.randomUUID().hashCode())
        }
        override fun a() {
            NotificationManager.getNotificationManager().notify(notificationId, builder.build())
        }

        override fun a(file: File) {
            NotificationManager.getNotificationManager().cancel(notificationId)
        }

        override fun a(downloaded: Long, total: Long) {
            // Float division gives whole percents, so 512 of 2048 bytes comes out as 25.
            val percent = (downloaded * 1.0f / total * 100).toInt()
            // The notification is reposted only when the percentage rises, so it is updated at
            // most about a hundred times per download.
            if (progress < percent){
                progress = percent
                builder.setContentText("正在下载 $progress%")
                NotificationManager.getNotificationManager().notify(notificationId, builder.build())
            }
        }

        override fun a_(t: Throwable) {
            NotificationManager.getNotificationManager().cancel(notificationId)
        }

    }
}
