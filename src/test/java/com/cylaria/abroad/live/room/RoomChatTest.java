package com.cylaria.abroad.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.dialog.BarrageInputDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.config.SslConfig;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/** J35: a line typed in the room's input goes out over the room socket and reaches a second user in the same room. */
@RunWith(AppTestRunner.class)
public class RoomChatTest {
    private static final String ROOM = "100002";

    private SecondUser second;

    @After
    public void closeSecondUser() throws IOException {
        if (second != null) second.close();
    }

    /** Logs in, enters the anchor's room as a user taps it, and opens the room's input for that room. */
    private static BarrageInputDialog enterAndOpenInput(String account, String password) {
        if (account != null) Screens.logIn(account, password);
        LiveActivityTest.enter("星河Stella");
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.getRoomSocket(ROOM) != null && SocketManager.getRoomSocket(ROOM).isSocketConnected());
        BarrageInputDialog input = new BarrageInputDialog();
        input.showForUser(ROOM, height -> { }, null);
        Harness.idleUntil("the input dialog", 5000, input::isViewAdded);
        return input;
    }

    private static void type(BarrageInputDialog input, String text) {
        input.getBinding().mentionInput.setText(text);
        input.getBinding().sendButton.performClick();
        Harness.idle();
    }

    @Test
    public void aLineSentInTheRoomReachesASecondUserInTheRoom() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = new SecondUser("alice", "alice123", ROOM);
        type(input, "大家好 hello");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        JsonObject line = second.received(4).get(0);
        assertEquals("大家好 hello", line.get("mMsgContent").getAsString());
        assertEquals("200001", line.getAsJsonObject("mSender").get("id").getAsString());
    }

    @Test
    public void theChatFilterWordsAreMaskedBeforeTheLineGoesOut() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = new SecondUser("alice", "alice123", ROOM);
        type(input, "说脏话就加微信吧");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        // level 1 words become one star a character, level 2 words get seven stars more
        assertEquals("说**就**********吧", second.received(4).get(0).get("mMsgContent").getAsString());
    }

    @Test
    public void aBlankLineIsNotSent() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = new SecondUser("alice", "alice123", ROOM);
        type(input, "   ");
        type(input, "after the blank");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        assertEquals("after the blank", second.received(4).get(0).get("mMsgContent").getAsString());
        assertEquals(1, second.received(4).size());
    }

    @Test
    public void aBarrageIsAPaidDanmakuForTheWholeRoom() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = new SecondUser("alice", "alice123", ROOM);
        // the balance as the login gave it (earlier tests may have spent some of the seed's); a barrage costs 100
        long gold = UserManager.getCurrentUser().getBalance();
        input.getBinding().danmakuSwitch.setChecked(true);
        type(input, "飘过");
        Harness.idleUntil("the barrage at the second user", 10000, () -> !second.received(80).isEmpty());
        assertEquals("飘过", second.received(80).get(0).get("mMsgContent").getAsString());
        assertTrue(second.received(4).isEmpty());
        Harness.idleUntil("the balance less the barrage", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 100);
    }

    @Test
    public void aBarrageTheGoldDoesNotCoverIsRefused() throws IOException {
        Screens.signUp("pw123456");
        BarrageInputDialog input = enterAndOpenInput(null, null);
        second = new SecondUser("alice", "alice123", ROOM);
        input.getBinding().danmakuSwitch.setChecked(true);
        type(input, "没钱的弹幕");
        input.getBinding().danmakuSwitch.setChecked(false);
        type(input, "plain line");
        Harness.idleUntil("the plain line at the second user", 10000, () -> !second.received(4).isEmpty());
        assertEquals("plain line", second.received(4).get(0).get("mMsgContent").getAsString());
        assertTrue(second.received(80).isEmpty());
    }

    /** Another user in the same room, on its own connection to the room socket (as a second phone would be). */
    static final class SecondUser {
        private final Socket socket;
        private final List<JsonObject> pushes = new ArrayList<>();
        private final CountDownLatch entered = new CountDownLatch(1);

        SecondUser(String account, String password, String roomId) throws IOException {
            JsonObject login = get("/user/login.php?user=" + enc(account) + "&pass=" + enc(password)).getAsJsonObject("login");
            String uid = login.get("id").getAsString();
            String session = login.get("session_id").getAsString();
            JsonObject address = get("/hash_chat.php?rid=" + roomId + "&uid=" + uid + "&session_id=" + session);
            socket = new Socket("127.0.0.1", address.get("port").getAsInt());
            JsonObject body = new JsonObject();
            body.addProperty("rid", roomId);
            body.add("sktime", address.get("sktime"));
            body.add("true_ip", address.get("true_ip"));
            body.add("sign", address.get("sign"));
            body.addProperty("sid", session);
            body.addProperty("userid", uid);
            JsonObject enter = new JsonObject();
            enter.addProperty("id", 1);
            enter.addProperty("route", "sioconnector.entryHandler.enter");
            enter.add("body", body);
            OutputStream out = socket.getOutputStream();
            out.write((enter + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Thread reader = new Thread(this::read, "second-user");
            reader.setDaemon(true);
            reader.start();
            try {
                assertTrue("the second user's enter", entered.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }

        private void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String text;
                while ((text = in.readLine()) != null) {
                    JsonObject line = new JsonParser().parse(text).getAsJsonObject();
                    if (!line.has("route")) {
                        entered.countDown();
                        continue;
                    }
                    JsonObject message = line.getAsJsonObject("body").getAsJsonObject("body");
                    JsonElement parsed = new JsonParser().parse(message.get("msg").getAsString());
                    JsonObject msg = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                    if (!parsed.isJsonObject()) msg.add("list", parsed);
                    msg.addProperty("msgType", message.get("msgType").getAsInt());
                    synchronized (pushes) {
                        pushes.add(msg);
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }

        /** The messages of this type pushed to this user so far, in order. */
        List<JsonObject> received(int msgType) {
            List<JsonObject> found = new ArrayList<>();
            synchronized (pushes) {
                for (JsonObject msg : pushes) if (msg.get("msgType").getAsInt() == msgType) found.add(msg);
            }
            return found;
        }

        void close() throws IOException {
            socket.close();
        }

        private static String enc(String s) throws IOException {
            return URLEncoder.encode(s, "UTF-8");
        }

        private static JsonObject get(String action) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://127.0.0.1:" + Harness.PORT + action).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SslConfig.INSTANCE.sslSocketFactory());
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject reply = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
                return reply;
            } finally {
                connection.disconnect();
            }
        }
    }
}
