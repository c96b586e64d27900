/*
 * On each broadcast, passes the intent's "roomId" extra on to the app, either in-process or
 * through a fresh launch. If a process named exactly after the package is listed as running, it
 * binds MessengerService and hands a code-10086 message to a MessengerConnection. The connection
 * holds the message until the binder arrives, sends it, then unbinds. Otherwise it starts the
 * package's launch activity with the same extra.
 */
package com.cylaria.abroad.component.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;

import java.util.LinkedList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * One connection per receiver instance; its queue keeps messages created before
     * onServiceConnected runs.
     */
    private MessengerConnection connection = new MessengerConnection();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isAppRunning(context, context.getPackageName())) {
            // Receiver contexts are not allowed to bind to services, so the application instance
            // does the binding.
            WelraroApplication.getApplicationInstance().bindService(new Intent(WelraroApplication.getApplicationInstance(), MessengerService.class), connection, Context.BIND_AUTO_CREATE);
            // The message is queued right after bindService, since the connection callback arrives
            // later on the main thread and messenger is still null at this point.
            Message message = Message.obtain(null, 10086);
            message.getData().putString("roomId", intent.getStringExtra("roomId"));
            connection.sendOrQueue(message);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK set.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launch.putExtra("roomId", intent.getStringExtra("roomId"));
            context.startActivity(launch);
        }
    }

    /**
     * 判断app进程是否存活
     */
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for (int i = 0; i < procList.size(); i++) {
            if (procList.get(i).processName.equals(packageName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static class MessengerConnection implements ServiceConnection {

        public Messenger messenger;
        /**
         * push adds at the head and poll takes from the head, so queued messages are flushed
         * newest first.
         */
        private LinkedList<Message> pending = new LinkedList<>();

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // messenger is non-null only while the queue drains, so each sendOrQueue in the loop
            // sends at once. It is cleared afterwards so that later calls queue again until the
            // next connection.
            messenger = new Messenger(service);
            Message message = pending.poll();
            while (message != null) {
                sendOrQueue(message);
                message = pending.poll();
            }
            messenger = null;
            // Unbinding right after the flush makes each bind deliver one batch, and every later
            // delivery binds again.
            WelraroApplication.getApplicationInstance().unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        /**
         * With no messenger the message is queued. A send that throws, such as when the service
         * process has gone, is printed and that message is lost.
         */
        void sendOrQueue(Message what) {
            if (messenger == null) {
                pending.push(what);
            } else {
                try {
                    messenger.send(what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
