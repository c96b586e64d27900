/*
 * Acts as a second signed-in client of the local test server: it logs in over HTTPS, asks the chat
 * endpoint for the socket port and signature, opens a plain TCP socket and sends one enter line. A
 * daemon reader thread then parses each incoming line, counting down a latch on the first reply
 * and collecting every pushed message. Tests send further lines with request or action and query
 * the collected pushes with received, which filter a snapshot taken under the list's lock. The
 * constructor blocks until the enter is answered, so a returned instance is already in the room.
 */
package com.cylaria.abroad.abroadlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Another signed-in user on their own phone, speaking the room socket's lines: in a live room (a second user who
 * sees the room's lines) or on the call channel (the other end of a call).
 */
public final class SocketUser implements Closeable {
    static final String CHANNEL = "3478134";
    private final Socket socket;
    private final OutputStream out;
    /**
     * Written by the reader thread and read by test threads, so every access holds its monitor.
     */
    private final List<JsonObject> pushes = new ArrayList<>();
    /**
     * Released by the first line without a route, which the constructor waits on. Later replies
     * count it down again, which does nothing once it is zero.
     */
    private final CountDownLatch entered = new CountDownLatch(1);
    /**
     * Starts at 2 because the enter line always goes out with id 1.
     */
    private int nextId = 2;

    /** In the live room of this anchor id. */
    public static SocketUser inRoom(String account, String password, String roomId) throws IOException {
        return new SocketUser(account, password, roomId, "sioconnector.entryHandler.enter");
    }

    /** On the call channel. */
    public static SocketUser onCallChannel(String account, String password) throws IOException {
        return new SocketUser(account, password, CHANNEL, "sioconnector.enterOne.enter");
    }

    private SocketUser(String account, String password, String roomId, String enterRoute) throws IOException {
        // Both the login and the chat-address calls fail the test through the assertion in get
        // unless the server answers result 1.
        JsonObject login = get("/user/login.php?user=" + URLEncoder.encode(account, "UTF-8") + "&pass="
                + URLEncoder.encode(password, "UTF-8")).getAsJsonObject("login");
        String uid = login.get("id").getAsString();
        String session = login.get("session_id").getAsString();
        JsonObject address = get("/hash_chat.php?rid=" + roomId + "&uid=" + uid + "&session_id=" + session);
        // The socket is plain TCP to the loopback address; only the two HTTP calls use the TLS
        // factory.
        socket = new Socket("127.0.0.1", address.get("port").getAsInt());
        out = socket.getOutputStream();
        JsonObject body = new JsonObject();
        body.addProperty("rid", roomId);
        body.add("sktime", address.get("sktime"));
        body.add("true_ip", address.get("true_ip"));
        body.add("sign", address.get("sign"));
        body.addProperty("sid", session);
        body.addProperty("userid", uid);
        // Sent before the reader starts, so no other writer can interleave with it.
        send(1, enterRoute, body);
        Thread reader = new Thread(this::read, "socket-user");
        reader.setDaemon(true);
        reader.start();
        try {
            // Fails the test if no reply arrives within 10 seconds, rather than returning a user
            // that never entered.
            assertTrue("the enter of " + roomId, entered.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Sends a "one.oneHandler" action, as RoomManager does. */
    public void action(String action, String... keysAndValues) throws IOException {
        // The action is appended to the route with no separator added.
        request("one.oneHandler" + action, keysAndValues);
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
                // Lines without a route are replies; only routed lines are pushes.
                if (!line.has("route")) {
                    entered.countDown();
                    continue;
                }
                JsonObject message = line.getAsJsonObject("body").getAsJsonObject("body");
                // a game's message (GameContainer) carries msg as an object
                JsonElement parsed = message.get("msg").isJsonObject() ? message.get("msg") : new JsonParser().parse(message.get("msg").getAsString());
                JsonObject msg = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                // A non-object msg, such as an array, is kept under "list" in a new object so that
                // every stored push is an object.
                if (!parsed.isJsonObject()) msg.add("list", parsed);
                // msgType sits beside msg in the push, so it is copied into the stored object for
                // the filters below.
                msg.addProperty("msgType", message.get("msgType").getAsInt());
                synchronized (pushes) {
                    pushes.add(msg);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** The messages of this type pushed so far, in order. */
    public List<JsonObject> received(int msgType) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (pushes) {
            for (JsonObject msg : pushes) if (msg.get("msgType").getAsInt() == msgType) found.add(msg);
        }
        return found;
    }

    /** The messages of this type and status pushed so far, in order. */
    public List<JsonObject> received(int msgType, int status) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (pushes) {
            for (JsonObject msg : pushes) {
                // Pushes without a status field never match, whatever status is asked for.
                if (msg.get("msgType").getAsInt() == msgType && msg.has("status") && msg.get("status").getAsInt() == status) found.add(msg);
            }
        }
        return found;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's readLine throw, which ends that thread quietly.
        socket.close();
    }

    private static JsonObject get(String action) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://127.0.0.1:" + Harness.PORT + action).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(SslConfig.INSTANCE.sslSocketFactory());
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Uses the whole reply as the failure message, so a refused call shows what the server
            // answered.
            assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    /** Sends a request on this route, as SocketManager does (e.g. a game's "<handler>.gameRequest"). */
    public synchronized void request(String route, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        // Arguments are taken as key, value pairs; an odd count throws on the last key. Every
        // value is added as a string.
        for (int i = 0; i < keysAndValues.length; i += 2) body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        // Synchronized so that concurrent callers get distinct ids and their lines are not mixed
        // on the stream.
        send(nextId++, route, body);
    }
}
