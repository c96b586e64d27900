/*
 * Receives cross-process messages through a Messenger and turns each one carrying code 10086 into
 * a TitleHolder event posted on the default EventBus, passing along the "roomId" string from the
 * message's data bundle. Clients reach the Messenger through the binder returned by onBind;
 * NotificationReceiver is the sender shown here.
 */
package com.cylaria.abroad.component.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.cylaria.abroad.component.event.TitleHolder;

import org.greenrobot.eventbus.EventBus;

public class MessengerService extends Service {
    /**
     * The handler is created without a Looper argument, so it runs on the looper of the thread
     * that constructs the service, which is the main thread.
     */
    public Messenger messenger = new Messenger(new IncomingHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only this code is handled; any other what value falls through the switch and is
                // dropped.
                case 10086:
                    String roomId = msg.getData().getString("roomId");
                    EventBus.getDefault().post(new TitleHolder(roomId));
                    break;
            }
        }
    }
}
