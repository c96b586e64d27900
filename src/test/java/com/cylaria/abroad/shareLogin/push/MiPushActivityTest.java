package com.cylaria.abroad.shareLogin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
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
 * A push notification's click opens the welcome screen with the push's room, and the app goes on into that room;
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

    /** Waits for the app to enter the room: it is the first of the user's recently viewed anchors. */
    private static void awaitRoom(String roomId) {
        Harness.idleUntil("the room " + roomId, 10000, () -> !UserManager.getRecentAnchors().isEmpty() && roomId.equals(UserManager.getRecentAnchors().get(0)));
    }

    @Test
    public void aPushClickOpensItsRoomAndALaterSignUpEntersNone() {
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class).putExtra("body", body("100007")));
        Intent welcome = Harness.nextStarted();
        assertNotNull(welcome);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("100007", welcome.getStringExtra("roomId"));

        // the welcome screen gets the session and hands the room to the main screen, which enters it
        Harness.launch(welcome);
        Harness.sendConnectivity();
        Intent main = Harness.awaitMainScreen(15000);
        assertEquals("100007", main.getStringExtra("roomId"));
        Harness.launch(main);
        awaitRoom("100007");

        // a sign-up afterwards reaches the same main screen and enters no room
        Screens.signUp("push123");
        Harness.start(Harness.awaitMainScreen(10000));
        Harness.idleUntilCallsDone("the main screen's loads");
        for (Intent started; (started = Harness.nextStarted()) != null; ) {
            assertFalse("no room after the sign-up", started.getComponent().getClassName().endsWith("LiveActivity"));
        }
    }

    @Test
    public void aPushClickedWhileTheMainScreenIsUpEntersItsRoom() {
        Activity main = Harness.launch(Harness.startApp()).get();
        for (String roomId : new String[]{"100007", "100002"}) {
            Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class).putExtra("body", body(roomId)));
            Harness.launch(Harness.nextStarted());
            Harness.sendConnectivity();
            // the main screen is there (singleTask): it gets the welcome screen's intent
            assertSame(main, Harness.start(Harness.awaitMainScreen(15000)));
            awaitRoom(roomId);
        }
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
        awaitRoom("100011");
    }
}
