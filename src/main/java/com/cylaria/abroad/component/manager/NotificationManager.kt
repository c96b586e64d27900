/*
 * Posts the app's notifications on one channel with the id "default". getNotificationManager
 * creates that channel when it is missing, and createBuilder calls it first, so builders never
 * point at an absent channel. showNotification reads a room id from the push data, wraps it in a
 * broadcast PendingIntent and posts it under a fresh id.
 */
package com.cylaria.abroad.component.manager

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.DataWrapper
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication

/**
 * The app's notifications: pushed room notices (a tap goes to NotificationReceiver with the room
 * id) and the update download's progress.
 */
object NotificationManager {
    private const val CHANNEL_ID = "default"
    /**
     * Each notice takes the next value, so a later notice neither replaces an earlier one nor
     * shares its PendingIntent.
     */
    private var nextId = 1

    @JvmStatic
    fun getNotificationManager(): android.app.NotificationManager {
        val manager = WelraroApplication.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Channels exist only from API 26, and the lookup makes repeated calls create the channel
        // just once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            val name = WelraroApplication.getApplication().getString(R.string.app_name)
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, android.app.NotificationManager.IMPORTANCE_DEFAULT))
        }
        return manager
    }

    @JvmStatic
    fun createBuilder(): NotificationCompat.Builder {
        getNotificationManager()
        return NotificationCompat.Builder(WelraroApplication.getApplication(), CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
    }

    /** A pushed notice; data is the push's DataWrapper of the room it opens (as MiPushActivity reads it). */
    @JvmStatic
    fun showNotification(title: String?, ticker: String?, data: String?) {
        val app = WelraroApplication.getApplication()
        val room = GsonUtils.fromJson4<DataWrapper<DataWrapper.AvatarRoom>>(data,
            object : TypeToken<DataWrapper<DataWrapper.AvatarRoom>>() {}.type)
        // room?.data?.roomId puts a null extra when the parse yields no wrapper or no room.
        val intent = Intent(app, NotificationReceiver::class.java).putExtra("roomId", room?.data?.roomId)
        // The same id serves as request code and notification id, which keeps each PendingIntent
        // distinct. FLAG_UPDATE_CURRENT refreshes the extras if a code ever recurs.
        val id = nextId++
        val pending = PendingIntent.getBroadcast(app, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = createBuilder()
            .setContentTitle(title)
            .setContentText(ticker)
            .setTicker(ticker)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        getNotificationManager().notify(id, notification)
    }

    /**
     * A null context falls back to the application.
     */
    @JvmStatic
    fun areNotificationsEnabled(context: Context?): Boolean =
        NotificationManagerCompat.from(context ?: WelraroApplication.getApplication()).areNotificationsEnabled()

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // Opens the system details page for this package, where notifications can be switched on.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        context.startActivity(intent)
    }
}
