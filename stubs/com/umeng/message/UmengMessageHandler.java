// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message, push 6.0.1): the handler a
// PushAgent hands messages to. getNotification builds the notification for a message; the default
// here makes a plain one from title and ticker, and the app overrides it.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        if (context == null || msg == null) {
            return null;
        }
        return new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.ticker)
                .setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .build();
    }
}
