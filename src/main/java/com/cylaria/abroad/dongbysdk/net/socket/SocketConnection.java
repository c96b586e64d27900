package com.cylaria.abroad.dongbysdk.net.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.socket.client.PushMessage;
import com.socket.client.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The room socket transport: one TCP connection to ip:port carrying one JSON object per line
 * (UTF-8, '\n').
 * <ul>
 * <li>request: {"id":n,"route":"chat.mobileHandler.send","body":{...}}</li>
 * <li>reply: {"id":n,"body":{...}}; the body goes to the request's callback</li>
 * <li>push: {"route":"onSend","body":{...}}; the body goes to the listeners of that route</li>
 * </ul>
 * connect() returns at once; the connection is opened on its own thread, and requests made before
 * it is open are sent once it is. Callbacks and listeners run on the main thread. When the
 * connection fails, is closed by the server or by disconnect(), the listeners of "disconnect" run
 * once; pending replies are dropped.
 */
public class SocketConnection {

    /** Receives the messages pushed on one route. */
    public interface Listener {
        void onMessage(PushMessage message);
    }

    public static final String EVENT_DISCONNECT = "disconnect";
    private static final String TAG = "SocketConnection";
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    /** Put on the send queue to stop the writer. */
    private static final String END = new String("end");

    private final String host;
    private final int port;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConcurrentHashMap<String, List<Listener>> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, RequestCallback> callbacks = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private volatile Socket socket;
    private volatile boolean connected;

    public SocketConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Opens the connection on a new thread; a second call does nothing. */
    public void connect() {
        if (!started.compareAndSet(false, true)) return;
        Thread reader = new Thread(this::run, "room-socket-" + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
    }

    /** Adds a listener for the messages pushed on route, or for "disconnect". */
    public void listen(String route, Listener listener) {
        List<Listener> list = listeners.get(route);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<Listener> had = listeners.putIfAbsent(route, list);
            if (had != null) list = had;
        }
        list.add(listener);
    }

    /** Sends a request; the reply's body goes to callback (null: the reply is dropped). */
    public void request(String route, JSONObject body, RequestCallback callback) {
        if (closed.get()) return;
        int id = nextId.getAndIncrement();
        JSONObject line = new JSONObject();
        try {
            line.put("id", id);
            line.put("route", route);
            line.put("body", body == null ? new JSONObject() : body);
        } catch (JSONException e) {
            Log.e(TAG, "cannot build request " + route, e);
            return;
        }
        if (callback != null) callbacks.put(id, callback);
        outgoing.add(line.toString());
    }

    public boolean isSocketConnected() {
        return connected;
    }

    /** Closes the connection; the "disconnect" listeners run (once). */
    public void disconnect() {
        close();
    }

    private void run() {
        Socket s = new Socket();
        // Set before connecting, so that disconnect() also ends a connect still under way.
        socket = s;
        try {
            if (closed.get()) return;
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            s.setTcpNoDelay(true);
            connected = true;
            Thread writer = new Thread(() -> write(s), "room-socket-writer");
            writer.setDaemon(true);
            writer.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String text;
            while ((text = in.readLine()) != null) {
                if (!text.isEmpty()) receive(text);
            }
        } catch (IOException e) {
            if (!closed.get()) Log.w(TAG, "room socket " + host + ":" + port + " lost: " + e);
        } finally {
            close();
        }
    }

    private void write(Socket s) {
        try {
            OutputStream out = s.getOutputStream();
            while (true) {
                String text = outgoing.take();
                if (text == END) return;
                out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            close();
        }
    }

    private void receive(String text) {
        final JSONObject line;
        try {
            line = new JSONObject(text);
        } catch (JSONException e) {
            Log.w(TAG, "not a JSON line: " + text);
            return;
        }
        final JSONObject body = line.optJSONObject("body") != null ? line.optJSONObject("body") : new JSONObject();
        if (line.has("id")) {
            final RequestCallback callback = callbacks.remove(line.optInt("id"));
            if (callback != null) mainHandler.post(() -> callback.onResponse(body));
        } else {
            final String route = line.optString("route");
            mainHandler.post(() -> dispatch(route, new PushMessage(body)));
        }
    }

    private void dispatch(String route, PushMessage message) {
        List<Listener> list = listeners.get(route);
        if (list == null) return;
        for (Listener l : list) l.onMessage(message);
    }

    private void close() {
        if (!closed.compareAndSet(false, true)) return;
        connected = false;
        callbacks.clear();
        outgoing.clear();
        outgoing.add(END);
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        mainHandler.post(() -> dispatch(EVENT_DISCONNECT, new PushMessage(new JSONObject())));
    }
}
