package com.cylaria.abroad.shareLogin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.welcome.WelcomeActivity;
import com.cylaria.abroad.component.manager.MessengerService;
import com.cylaria.abroad.component.manager.UserManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * J57: a push notification's click opens the welcome screen with the push's room, and the app goes on into that room;
 * a push that arrives while the app runs shows the app's own notification, whose click enters the room in the running app.
 */
@RunWith(AppTestRunner.class)
public class MiPushActivityTest {
    /** The click's body as the push channel hands it over: the message's "extra" JSON, whose "data" is the room. */
    private static String body(String roomId) {
        String data = "{\"type\":1,\"data\":{\"roomId\":\"" + roomId + "\",\"avatar\":\"\"}}";
        String extra = "{\"data\":" + JSONObject.quote(data) + "}";
        return "{\"extra\":" + JSONObject.quote(extra) + "}";
    }

    @Test
    public void aPushClickOpensItsRoom() {
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class).putExtra("body", body("100007")));
        Intent welcome = Harness.nextStarted();
        assertNotNull(welcome);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("100007", welcome.getStringExtra("roomId"));

        // the welcome screen gets the session and hands the room to the main screen, which enters it
        Harness.launch(welcome);
        Harness.sendConnectivity();
        Intent[] main = new Intent[1];
        Harness.idleUntil("the main screen", 15000, () -> {
            Intent next = Harness.nextStarted();
            if (next != null && next.getComponent().getClassName().endsWith(".main.MainActivity")) main[0] = next;
            return main[0] != null;
        });
        assertEquals("100007", main[0].getStringExtra("roomId"));
        Harness.launch(main[0]);
        Harness.idleUntil("the room", 10000, () -> !UserManager.getRecentAnchors().isEmpty() && "100007".equals(UserManager.getRecentAnchors().get(0)));
    }

    @Test
    public void aPushWhileTheAppRunsShowsANotificationWhoseClickEntersTheRoom() throws Exception {
        Harness.launch(Harness.startApp());
        Context app = RuntimeEnvironment.getApplication();
        // the system binds the app's messenger service for the receiver
        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MessengerService.class), service.onBind(new Intent(app, MessengerService.class)));

        // the push channel hands the message to the app's handler, which posts its own notification
        UMessage message = new UMessage();
        message.title = "开播提醒";
        message.ticker = "云朵Cloud 开播了";
        message.extra.put("data", "{\"type\":1,\"data\":{\"roomId\":\"100011\",\"avatar\":\"\"}}");
        PushAgent.getInstance(app).getMessageHandler().getNotification(app, message);
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());

        // its click reaches the receiver, which hands the room to the running app
        PendingIntent click = shown.get(0).contentIntent;
        click.send();
        Harness.idleUntil("the room", 10000, () -> !UserManager.getRecentAnchors().isEmpty() && "100011".equals(UserManager.getRecentAnchors().get(0)));
    }
}
