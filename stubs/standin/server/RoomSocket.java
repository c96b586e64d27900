// Stand-in backend: the live-room socket (string HASH_CHAT answers its address) and its TCP server on
// 127.0.0.1, one JSON object per line, as the app's SocketConnection speaks it (see README.md).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RoomSocket {
    /**
     * The HTTP action that gives a room's socket address. The app sends string resource HASH_CHAT as
     * the action, so that string must be this path.
     */
    static final String ADDRESS_ACTION = "/hash_chat.php";
    static final String ENTER = "sioconnector.entryHandler.enter";
    static final String SEND = "chat.mobileHandler.send";
    static final String HEARTBEAT = "chat.mobileHandler.heartbeat";
    static final String REFRESH_USER = "chat.mobileHandler.refreshUserinfo";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Store store;
    private final byte[] signKey = new byte[32];
    private final ServerSocket server;
    private final Thread acceptor;
    /** Where the app last reached the HTTP side (the address action), for the picture URLs in pushed users. */
    private Req base = Req.local("https", "127.0.0.1");
    /** Open connections; and by room id, the connections that entered it. */
    private final Set<Conn> conns = new LinkedHashSet<>();
    private final Map<String, Set<Conn>> rooms = new LinkedHashMap<>();
    private volatile boolean running = true;

    /** One client connection and what it entered as. */
    private final class Conn {
        final Socket socket;
        final OutputStream out;
        String roomId;
        /** The signed-in user, or null for a guest (or before enter). */
        Account user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void write(JsonObject line) {
            try {
                out.write((gson.toJson(line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // The reader thread then ends and takes the connection out of its room.
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closed anyway
                }
            }
        }
    }

    /** Opens the socket server on 127.0.0.1 at a free port. */
    RoomSocket(Store store) throws IOException {
        this.store = store;
        store.random.nextBytes(signKey);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        acceptor = new Thread(this::acceptLoop, "standin-room-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static void register(Map<String, Action> m, RoomSocket room) {
        m.put(ADDRESS_ACTION, room::address);
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        List<Conn> all;
        synchronized (store) {
            all = new ArrayList<>(conns);
        }
        for (Conn c : all) close(c);
    }

    // ------------------------------------------------------------------ HTTP: the address

    /** SocketInfo (dongbysdk/socket/SocketInfo.kt) for room rid, with a sign that enter checks. */
    private JsonObject address(Req r, Account viewer) {
        String rid = r.str("rid");
        Account anchor = store.byId(rid);
        if (anchor == null || !anchor.isAnchor()) return Action.fail("房间不存在");
        base = Req.local(r.scheme, r.host);
        long sktime = System.currentTimeMillis() / 1000;
        String trueIp = r.remote;
        JsonObject o = Action.ok("");
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("port", port());
        o.addProperty("true_ip", trueIp);
        o.addProperty("sktime", sktime);
        o.addProperty("sign", sign(rid, String.valueOf(sktime), trueIp));
        o.addProperty("url", "tcp://127.0.0.1:" + port());
        o.addProperty("socketType", 1);
        return o;
    }

    private String sign(String rid, String sktime, String trueIp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            byte[] h = mac.doFinal((rid + "|" + sktime + "|" + trueIp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                synchronized (store) {
                    conns.add(c);
                }
                Thread t = new Thread(() -> readLoop(c), "standin-room-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.err.println("[standin] room socket accept failed: " + e);
            }
        }
    }

    private void readLoop(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String text;
            while ((text = in.readLine()) != null) {
                if (text.isEmpty()) continue;
                JsonObject line;
                try {
                    line = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    System.err.println("[standin] room socket: not a JSON object: " + text);
                    continue;
                }
                handle(c, line);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close(c);
        }
    }

    private void close(Conn c) {
        List<Out> outs = new ArrayList<>();
        synchronized (store) {
            if (!conns.remove(c)) return;
            leave(c, outs);
        }
        try {
            c.socket.close();
        } catch (IOException ignored) {
            // closed anyway
        }
        send(outs);
    }

    /** A line to write to one connection, collected under the store lock and written after it. */
    private static final class Out {
        final Conn to;
        final JsonObject line;

        Out(Conn to, JsonObject line) {
            this.to = to;
            this.line = line;
        }
    }

    private void send(List<Out> outs) {
        for (Out o : outs) o.to.write(o.line);
    }

    // ------------------------------------------------------------------ routes

    private void handle(Conn c, JsonObject line) {
        String route = str(line, "route");
        JsonObject body = line.has("body") && line.get("body").isJsonObject() ? line.getAsJsonObject("body") : new JsonObject();
        List<Out> outs = new ArrayList<>();
        JsonObject reply;
        synchronized (store) {
            switch (route) {
                case ENTER:
                    reply = enter(c, body, outs);
                    break;
                case SEND:
                    reply = chat(c, body, outs);
                    break;
                case HEARTBEAT:
                    reply = heartbeat(c);
                    break;
                case REFRESH_USER:
                    reply = refreshUser(c, outs);
                    break;
                default:
                    reply = game(c, route, body, outs);
                    break;
            }
        }
        System.err.println("[standin] room " + (c.roomId == null ? "-" : c.roomId) + " "
                + (c.user == null ? "guest" : c.user.id) + " " + route + " -> "
                + (reply.has("error") ? "error " + reply.get("error").getAsString() : "ok"));
        if (line.has("id")) {
            JsonObject out = new JsonObject();
            out.add("id", line.get("id"));
            out.add("body", reply);
            outs.add(0, new Out(c, out));
        }
        send(outs);
    }

    /**
     * Enter: rid names an anchor's room, sktime/true_ip/sign are as the address action gave them, and
     * sid/userid are a stored user's session and id, or both empty for a guest. The reply has no
     * "error"; then onWelcome (a signed-in user) and onOnlineList go to the room.
     */
    private JsonObject enter(Conn c, JsonObject body, List<Out> outs) {
        String rid = str(body, "rid");
        Account anchor = store.byId(rid);
        if (anchor == null || !anchor.isAnchor()) return error("room not found");
        if (!sign(rid, str(body, "sktime"), str(body, "true_ip")).equals(str(body, "sign"))) {
            return error("bad sign");
        }
        String sid = str(body, "sid");
        String userid = str(body, "userid");
        Account user = null;
        if (!sid.isEmpty() || !userid.isEmpty()) {
            user = store.bySession(sid);
            if (user == null || !user.id.equals(userid)) return error("invalid session");
        }
        leave(c, outs);
        c.roomId = rid;
        c.user = user;
        Set<Conn> room = rooms.get(rid);
        if (room == null) {
            room = new LinkedHashSet<>();
            rooms.put(rid, room);
        }
        room.add(c);
        if (user != null) {
            JsonObject welcome = new JsonObject();
            welcome.add("mSender", Views.room(store, base, user, null));
            welcome.add("mReciever", Views.room(store, base, anchor, null));
            push(outs, room, "onWelcome", 2, welcome);
        }
        push(outs, room, "onOnlineList", 22, onlineList(rid));
        if (user != null) pushBalance(outs, c);
        pushHistory(outs, c);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("rid", rid);
        reply.addProperty("online", room.size());
        return reply;
    }

    /**
     * A chat line (msgType 4, ApiStatus): the sender must have entered signed in and the content must
     * not be empty; it goes to everyone in the room as onSend. A refusal goes to the sender alone as
     * onSend with status 8, the way the app shows it (a toast).
     */
    private JsonObject chat(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        String content = str(body, "content");
        String refusal = null;
        if (c.user == null) refusal = "请先登录";
        else if (content.isEmpty()) refusal = "消息不能为空";
        else if ("1".equals(str(body, "barrage_type"))) refusal = "弹幕暂不支持";
        if (refusal != null) {
            JsonObject msg = new JsonObject();
            msg.addProperty("status", 8);
            msg.addProperty("msg", refusal);
            List<Conn> self = new ArrayList<>();
            self.add(c);
            push(outs, self, "onSend", 4, msg);
            return error(refusal);
        }
        Account anchor = store.byId(c.roomId);
        JsonObject msg = new JsonObject();
        msg.add("mSender", Views.room(store, base, c.user, null));
        msg.add("mReciever", Views.room(store, base, anchor, null));
        msg.addProperty("mMsgContent", content);
        msg.addProperty("at_content", str(body, "at_content"));
        msg.addProperty("gold", 0);
        msg.addProperty("isLag", false);
        msg.addProperty("status", 1);
        msg.addProperty("msg", "");
        push(outs, rooms.get(c.roomId), "onSend", 4, msg);
        remember(c.roomId, message(4, msg));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        return reply;
    }

    /** The heartbeat reply carries its message itself (msgType 59, LiveStatus): whether the anchor is live. */
    private JsonObject heartbeat(Conn c) {
        if (c.roomId == null) return error("not entered");
        Account anchor = store.byId(c.roomId);
        JsonObject status = new JsonObject();
        status.addProperty("isLive", anchor != null && anchor.online);
        return message(59, status);
    }

    /** ".refreshUserinfo": the user's balances from the store come back as onSendUserInfo (71). */
    private JsonObject refreshUser(Conn c, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        if (c.user == null) return error("请先登录");
        pushBalance(outs, c);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        return reply;
    }

    /** onSendUserInfo (msgType 71, BalanceMessage) to c alone: its user's gold and game beans as the store holds them. */
    private void pushBalance(List<Out> outs, Conn c) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", c.user.id);
        msg.addProperty("gold", c.user.gold);
        msg.addProperty("bean", c.user.bean);
        List<Conn> self = new ArrayList<>();
        self.add(c);
        push(outs, self, "onSendUserInfo", 71, msg);
    }

    // ------------------------------------------------------------------ chat history

    /** The last chat lines said in each room (their app messages), at most HISTORY of them. */
    private static final int HISTORY = 20;
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>();

    private void remember(String rid, JsonObject line) {
        List<JsonObject> lines = history.computeIfAbsent(rid, k -> new ArrayList<>());
        lines.add(line.getAsJsonObject("body"));
        if (lines.size() > HISTORY) lines.remove(0);
    }

    /** onLiveMessage (msgType 24) to c alone: the room's chat so far, each line as {msgType, msg}. */
    private void pushHistory(List<Out> outs, Conn c) {
        JsonArray lines = new JsonArray();
        for (JsonObject l : history.getOrDefault(c.roomId, new ArrayList<>())) lines.add(l);
        List<Conn> self = new ArrayList<>();
        self.add(c);
        push(outs, self, "onLiveMessage", 24, lines);
    }

    // ------------------------------------------------------------------ games

    /**
     * A game's routes, "<handler>.reqInit", ".reqScoreGold" and ".gameRequest", where handler is a session game's
     * (seed "games"). game_type 1 plays with gold, 2 with game beans. reqInit answers the balance (-13,
     * GameStatusBean), reqScoreGold both balances (-20); gameRequest's cmd reqInit/reqSync does what reqInit does,
     * leaveGame leaves, and anything else is a bet of "score" (GameResult, -9 to the player and the reply -15, its fields also in the body as GameManager reads them): the
     * stake leaves the balance, and a win (one chance in two) pays it back twice.
     */
    private JsonObject game(Conn c, String route, JsonObject body, List<Out> outs) {
        int dot = route.lastIndexOf('.');
        if (dot < 0 || store.find(store.games, "handler", route.substring(0, dot)) == null) return error("unsupported");
        if (c.roomId == null) return error("not entered");
        if (c.user == null) return error("请先登录");
        String action = route.substring(dot + 1);
        String cmd = str(body, "cmd");
        int type = "2".equals(str(body, "game_type")) ? 2 : 1;
        if (action.equals("reqScoreGold")) {
            JsonObject o = new JsonObject();
            o.addProperty("gold_now", c.user.gold);
            o.addProperty("bean_now", c.user.bean);
            return gameMessage(-20, o);
        }
        if (action.equals("reqInit") || cmd.equals("reqInit") || cmd.equals("reqSync")) {
            JsonObject o = new JsonObject();
            o.addProperty("gameStatus", 1);
            o.addProperty("game_type", type);
            o.add("dataContent", goldNow(type == 1 ? c.user.gold : c.user.bean));
            return gameMessage(action.equals("reqInit") ? -13 : -15, o);
        }
        if (!action.equals("gameRequest")) return error("unsupported");
        if (cmd.equals("leaveGame")) return gameMessage(-15, new JsonObject());
        long score;
        try {
            score = Long.parseLong(str(body, "score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        long balance = type == 1 ? c.user.gold : c.user.bean;
        JsonObject r = new JsonObject();
        r.addProperty("identifierOrder", str(body, "identifierOrder"));
        r.addProperty("game_type", type);
        if (score <= 0 || score > balance) {
            r.addProperty("result", 2);
            r.addProperty("showtext", score <= 0 ? "下注无效" : type == 1 ? "钻石不足" : "游戏豆不足");
        } else {
            boolean win = store.random.nextBoolean();
            balance += win ? score : -score;
            if (type == 1) c.user.gold = balance;
            else c.user.bean = balance;
            r.addProperty("result", win ? 1 : 0);
            r.addProperty("showtext", win ? "恭喜赢得" + 2 * score : "没有猜中，下次好运");
        }
        r.add("dataContent", goldNow(balance));
        JsonObject line = new JsonObject();
        line.addProperty("route", "onGuessGameResponse");
        line.add("body", gameMessage(-9, r));
        outs.add(new Out(c, line));
        pushBalance(outs, c);
        return gameMessage(-15, r);
    }

    /** A game's message as GameManager reads it: its fields also in the body, beside msgType and msg. */
    private JsonObject gameMessage(int type, JsonObject fields) {
        JsonObject o = message(type, fields);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.getAsJsonObject("body").add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject goldNow(long balance) {
        JsonObject o = new JsonObject();
        o.addProperty("gold_now", balance);
        return o;
    }

    /** Takes c out of its room; the others get the new onOnlineList. */
    private void leave(Conn c, List<Out> outs) {
        if (c.roomId == null) return;
        Set<Conn> room = rooms.get(c.roomId);
        String rid = c.roomId;
        c.roomId = null;
        if (room == null) return;
        room.remove(c);
        if (room.isEmpty()) {
            rooms.remove(rid);
        } else {
            push(outs, room, "onOnlineList", 22, onlineList(rid));
        }
    }

    /** AudienceListResponse shape: the signed-in users in the room (MemberStatus) in "user_info", and the count with guests. */
    private JsonObject onlineList(String rid) {
        JsonArray list = new JsonArray();
        Set<Account> seen = new LinkedHashSet<>();
        Set<Conn> room = rooms.get(rid);
        int count = 0;
        if (room != null) {
            for (Conn c : room) {
                count++;
                if (c.user != null && seen.add(c.user)) list.add(Views.room(store, base, c.user, null));
            }
        }
        JsonObject o = new JsonObject();
        o.add("user_info", list);
        o.addProperty("num", count);
        return o;
    }

    // ------------------------------------------------------------------ bet games: repeat, daily limits

    /** What a user's bets won and lost today, by user id: [day, won, lost]. */
    private final Map<String, long[]> dayScores = new LinkedHashMap<>();
    /** The daily limits of winning and of losing; the game gives back GIFT_PERCENT of a day's loss that reaches it. */
    static final long DAY_WIN_LIMIT = 100000;
    static final long DAY_LOSE_LIMIT = 100000;
    static final long GIFT_PERCENT = 10;

    private long[] dayScore(Account user) {
        long day = java.time.LocalDate.now().toEpochDay();
        long[] s = dayScores.get(user.id);
        if (s == null || s[0] != day) {
            s = new long[]{day, 0, 0};
            dayScores.put(user.id, s);
        }
        return s;
    }

    /** Whether the user reached a daily limit: then bets are refused until tomorrow. */
    private boolean dayLimited(Account user) {
        long[] s = dayScore(user);
        return s[1] >= DAY_WIN_LIMIT || s[2] >= DAY_LOSE_LIMIT;
    }

    /**
     * Counts a settled bet (change = what the balance gained, or lost when negative) into the day; the bet that
     * reaches a limit brings onGameSendGold (-23, ScoreChange): winLimited, or loseLimited with the gift (gold) that
     * the game gives back.
     */
    private void countDay(Conn c, long change, List<Out> outs) {
        long[] s = dayScore(c.user);
        boolean before = dayLimited(c.user);
        if (change > 0) s[1] += change;
        else s[2] -= change;
        if (before || !dayLimited(c.user)) return;
        JsonObject o = new JsonObject();
        if (s[1] >= DAY_WIN_LIMIT) {
            o.addProperty("winLimited", true);
            o.addProperty("score", s[1]);
        } else {
            long gift = s[2] * GIFT_PERCENT / 100;
            c.user.gold += gift;
            o.addProperty("loseLimited", true);
            o.addProperty("score", s[2]);
            o.addProperty("giftCoins", gift);
        }
        List<Conn> self = new ArrayList<>();
        self.add(c);
        push(outs, self, "onGameSendGold", -23, o);
    }

    /**
     * "<handler>.reqRepeat": the last round's bets again ("bet": [{target, score}], "identifierOrder"), as one stake
     * of their scores together from the gold (game_type 1) or the game beans (2). The reply (-14) is a GameResult
     * with its fields in the body (as GameManager reads it): result 1 with the new balance when the stake is taken, 2
     * and why when it is not (no bets, too little, the day's limit).
     */
    private JsonObject repeat(Conn c, JsonObject body, List<Out> outs) {
        int type = "2".equals(str(body, "game_type")) ? 2 : 1;
        long stake = 0;
        JsonArray bets = body.has("bet") && body.get("bet").isJsonArray() ? body.getAsJsonArray("bet") : new JsonArray();
        for (JsonElement e : bets) {
            if (e.isJsonObject()) stake += Math.max(0, Store.intOf(e.getAsJsonObject(), "score", 0));
        }
        long balance = type == 1 ? c.user.gold : c.user.bean;
        JsonObject r = new JsonObject();
        r.addProperty("msgType", -14);
        r.addProperty("identifierOrder", str(body, "identifierOrder"));
        r.addProperty("game_type", type);
        String refusal = stake <= 0 ? "没有可重复的下注" : stake > balance ? (type == 1 ? "余额不足" : "游戏豆不足")
                : dayLimited(c.user) ? "今日游戏已达上限" : null;
        if (refusal != null) {
            r.addProperty("result", 2);
            r.addProperty("showtext", refusal);
        } else {
            balance -= stake;
            if (type == 1) c.user.gold = balance;
            else c.user.bean = balance;
            r.addProperty("result", 1);
            r.addProperty("showtext", "下注成功");
            countDay(c, -stake, outs);
        }
        JsonObject now = new JsonObject();
        now.addProperty("gold_now", balance);
        r.add("dataContent", now);
        r.addProperty("msg", gson.toJson(r));
        pushBalance(outs, c);
        JsonObject o = new JsonObject();
        o.add("body", r);
        return o;
    }

    // ------------------------------------------------------------------ message shapes

    /** The app's message: {"body":{"msgType":type,"msg":"<msg as JSON text>"}}. */
    private JsonObject message(int type, JsonElement msg) {
        JsonObject inner = new JsonObject();
        inner.addProperty("msgType", type);
        inner.addProperty("msg", gson.toJson(msg));
        JsonObject o = new JsonObject();
        o.add("body", inner);
        return o;
    }

    private void push(List<Out> outs, Iterable<Conn> to, String route, int type, JsonElement msg) {
        if (to == null) return;
        JsonObject line = new JsonObject();
        line.addProperty("route", route);
        line.add("body", message(type, msg));
        for (Conn c : to) outs.add(new Out(c, line));
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }
}
