// Stand-in for the app's backend server: a small HTTPS server on 127.0.0.1 that answers the app's API
// actions from an in-memory store seeded from seed.json (see README.md beside this file).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final String KEYSTORE_RESOURCE = "standin/server/standin.p12";
    static final String KEYSTORE_FILE = "stubs/standin/server/standin.p12";
    static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    /** Actions whose "uid" parameter names another user (the target), not the caller. */
    private static final Set<String> UID_IS_TARGET = new HashSet<>(Arrays.asList(
            "/user/find_room.php"));

    /** Actions that start a session or work without one, so verificationLogin=1 is not enforced. */
    private static final Set<String> NO_LOGIN_NEEDED = new HashSet<>(Arrays.asList(
            "/user/session_china.php", "/user/login.php", "/user/registerv6.php", "/user/getuser.php",
            "/myprofile/sendsms.php", "/myprofile/findpassword.php", "/api/update.php"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private final Pages pages;
    private HttpsServer https;
    private HttpServer http;
    private PortMux mux;
    private RoomSocket room;
    private ExecutorService executor;

    private StandInServer(Store store) {
        this.store = store;
        AccountActions.register(actions, store);
        HomeActions.register(actions, store);
        MineActions.register(actions, store);
        VideoActions.register(actions, store);
        RankActions.register(actions, store);
        P2pActions.register(actions, store);
        GameActions.register(actions, store);
        NiuniuActions.register(actions, store);
        pages = new Pages(store);
    }

    /** Starts a server with a fresh store on 127.0.0.1:port (0 picks a free port; see {@link #port()}). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(Store.seeded());
        s.open(port);
        return s;
    }

    public int port() {
        return mux.port();
    }

    /** The port of the room socket (reported to the app by the HASH_CHAT action). */
    public int roomPort() {
        return room.port();
    }

    /**
     * Publishes a release in the store: the version and package path (served under /download/)
     * that /api/update.php offers a client older than it. A test's own call; the seed's release
     * is the one the server starts with.
     */
    public void publishRelease(int version, String url) {
        synchronized (store) {
            store.update.addProperty("version", version);
            store.update.addProperty("url", url);
        }
    }

    /**
     * The anchor's live ends: offline in the store, and its room told so (onCloseAnchor, etype 1 the anchor closed
     * the live, 2 the anchor dropped out). The server's own event, as no screen of this app ends a live.
     */
    public void endLive(String anchorId, int etype) {
        room.endLive(anchorId, etype);
    }

    /** The anchor is live again (the server's own event, as endLive). */
    public void startLive(String anchorId) {
        synchronized (store) {
            Account anchor = store.byId(anchorId);
            if (anchor != null && anchor.isAnchor()) anchor.online = true;
        }
    }

    public void stop() {
        if (room != null) room.close();
        if (mux != null) mux.close();
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        StandInServer s = start(port);
        System.out.println("stand-in server on https://127.0.0.1:" + s.port());
        System.out.println("room socket on 127.0.0.1:" + s.roomPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void open(int port) throws IOException {
        InetAddress loop = InetAddress.getLoopbackAddress();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(loop, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> handle(ex, "https"));
        https.setExecutor(executor);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loop, 0), 50);
        http.createContext("/", ex -> handle(ex, "http"));
        http.setExecutor(executor);
        http.start();
        // Registered before the mux opens the port, so no request can see the actions map change.
        room = new RoomSocket(store);
        RoomSocket.register(actions, room);
        AnchorLiveActions.register(actions, store, room);
        try {
            mux = new PortMux(port, https.getAddress().getPort(), http.getAddress().getPort());
        } catch (IOException e) {
            room.close();
            https.stop(0);
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
    }

    private static SSLContext sslContext() throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = openKeystore()) {
                ks.load(in, KEYSTORE_PASSWORD);
            }
            // The JDK's own TLS: a test JVM may have put another provider first.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, KEYSTORE_PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot set up TLS: " + e, e);
        }
    }

    private static InputStream openKeystore() throws IOException {
        ClassLoader cl = StandInServer.class.getClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream(KEYSTORE_RESOURCE);
        if (in != null) return in;
        File f = new File(KEYSTORE_FILE);
        if (!f.isFile()) {
            throw new IOException("keystore not found: class path resource " + KEYSTORE_RESOURCE + " or file " + f.getAbsolutePath());
        }
        return Files.newInputStream(f.toPath());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex, String scheme) throws IOException {
        try {
            Req r = Req.read(ex, scheme);
            System.err.println("[standin] " + scheme + " " + r.describe());
            Pages.Body raw;
            synchronized (store) {
                raw = pages.serve(r);
            }
            if (raw != null) {
                send(ex, raw.status, raw.contentType, raw.bytes);
                return;
            }
            Action action = actions.get(r.path);
            JsonObject out;
            if (action == null) {
                System.err.println("[standin] unknown action " + r.path);
                out = Action.fail("unknown action " + r.path);
            } else {
                out = runAction(action, r);
            }
            if (!out.has("result")) out.addProperty("result", 1);
            if (!out.has("description")) out.addProperty("description", "");
            if (!out.has("needLogin")) out.addProperty("needLogin", false);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            System.err.println("[standin] error on " + ex.getRequestURI() + ": " + sw);
            JsonObject out = Action.fail("服务器错误: " + t);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject runAction(Action action, Req r) throws Exception {
        synchronized (store) {
            Account viewer = caller(r);
            if (viewer == null && r.flag("verificationLogin") && !NO_LOGIN_NEEDED.contains(r.path)) {
                return Action.needLogin();
            }
            return action.run(r, viewer);
        }
    }

    /** The account whose session came with the request, or null. */
    private Account caller(Req r) {
        Account a = store.bySession(r.str("session_id"));
        if (a == null) return null;
        String uid = r.str("uid");
        if (!uid.isEmpty() && !uid.equals(a.id) && !UID_IS_TARGET.contains(r.path)) return null;
        return a;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (bytes.length == 0 ? -1 : bytes.length));
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
