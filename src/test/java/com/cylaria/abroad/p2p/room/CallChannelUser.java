package com.cylaria.abroad.p2p.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.dongbysdk.config.SslConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/** The other end of a call: a signed-in user's second phone on the call channel ("3478134"), speaking the room socket's lines. */
final class CallChannelUser implements Closeable {
    static final String CHANNEL = "3478134";
    private final Socket socket;
    private final OutputStream out;
    private final List<JsonObject> pushes = new ArrayList<>();
    private final CountDownLatch entered = new CountDownLatch(1);
    private int nextId = 2;

    CallChannelUser(String account, String password) throws IOException {
        JsonObject login = get("/user/login.php?user=" + account + "&pass=" + password).getAsJsonObject("login");
        String uid = login.get("id").getAsString();
        String session = login.get("session_id").getAsString();
        JsonObject address = get("/hash_chat.php?rid=" + CHANNEL + "&uid=" + uid + "&session_id=" + session);
        socket = new Socket("127.0.0.1", address.get("port").getAsInt());
        out = socket.getOutputStream();
        JsonObject body = new JsonObject();
        body.addProperty("rid", CHANNEL);
        body.add("sktime", address.get("sktime"));
        body.add("true_ip", address.get("true_ip"));
        body.add("sign", address.get("sign"));
        body.addProperty("sid", session);
        body.addProperty("userid", uid);
        send(1, "sioconnector.enterOne.enter", body);
        Thread reader = new Thread(this::read, "call-channel-user");
        reader.setDaemon(true);
        reader.start();
        try {
            assertTrue("the enter of the call channel", entered.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Sends a "one.oneHandler" action, as RoomManager does. */
    synchronized void action(String action, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        send(nextId++, "one.oneHandler" + action, body);
    }

    private void send(int id, String route, JsonObject body) throws IOException {
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("route", route);
        line.add("body", body);
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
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
                msg.addProperty("msgType", message.get("msgType").getAsInt());
                synchronized (pushes) {
                    pushes.add(msg);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** The messages of this type and status pushed so far, in order. */
    List<JsonObject> received(int msgType, int status) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (pushes) {
            for (JsonObject msg : pushes) {
                if (msg.get("msgType").getAsInt() == msgType && msg.has("status") && msg.get("status").getAsInt() == status) found.add(msg);
            }
        }
        return found;
    }

    @Override
    public void close() throws IOException {
        socket.close();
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
