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
    /** The one-to-one call channel: one socket room that every app joins (RoomManager), calls go through its handler. */
    static final String CALL_CHANNEL = "3478134";
    static final String ENTER_ONE = "sioconnector.enterOne.enter";
    static final String ONE = "one.oneHandler.";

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
        /** On the call channel: the room the app last added itself to (.addUserRoom), or null. */
        String callRoom;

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
        if (!CALL_CHANNEL.equals(rid) && (anchor == null || !anchor.isAnchor())) return Action.fail("房间不存在");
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
            hangUpAll(c, outs);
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
                case ENTER_ONE:
                    reply = enterChannel(c, body, outs);
                    break;
                default:
                    reply = route.startsWith(ONE) ? call(c, route.substring(ONE.length() - 1), body, outs) : error("unsupported");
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

    // ------------------------------------------------------------------ one-to-one calls (call channel)

    /** A call of a user to a call anchor: asked, then connected (each started minute paid in advance), then ended. */
    private static final class LiveCall {
        final Account user;
        final Account anchor;
        /** chat_type: 1 voice, 2 video. */
        final int type;
        /** Gold a minute. */
        final long price;
        final Conn userConn;
        /** When the call connected (ms), 0 while it is only asked. */
        long start;
        /** Minutes paid so far. */
        int minutes;

        LiveCall(Account user, Account anchor, int type, long price, Conn userConn) {
            this.user = user;
            this.anchor = anchor;
            this.type = type;
            this.price = price;
            this.userConn = userConn;
        }
    }

    /** Calls asked or running, by anchor id: an anchor takes one call at a time. */
    private final Map<String, LiveCall> liveCalls = new LinkedHashMap<>();

    /** Enter of the call channel: as enter, for the channel room; a guest may enter too (it gets only invitations). */
    private JsonObject enterChannel(Conn c, JsonObject body, List<Out> outs) {
        if (!CALL_CHANNEL.equals(str(body, "rid"))) return error("room not found");
        if (!sign(CALL_CHANNEL, str(body, "sktime"), str(body, "true_ip")).equals(str(body, "sign"))) return error("bad sign");
        String sid = str(body, "sid");
        String userid = str(body, "userid");
        Account user = null;
        if (!sid.isEmpty() || !userid.isEmpty()) {
            user = store.bySession(sid);
            if (user == null || !user.id.equals(userid)) return error("invalid session");
        }
        leave(c, outs);
        c.roomId = CALL_CHANNEL;
        c.user = user;
        c.callRoom = CALL_CHANNEL;
        rooms.computeIfAbsent(CALL_CHANNEL, k -> new LinkedHashSet<>()).add(c);
        if (user != null) pushBalance(outs, c);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("rid", CALL_CHANNEL);
        return reply;
    }

    /** The "one.oneHandler" actions of the call channel. */
    private JsonObject call(Conn c, String action, JsonObject body, List<Out> outs) {
        if (!CALL_CHANNEL.equals(c.roomId)) return error("not entered");
        switch (action) {
            case ".heartbeat":
            case ".updateLive": {
                JsonObject status = new JsonObject();
                status.addProperty("isLive", true);
                return message(59, status);
            }
            case ".addUserRoom":
                c.callRoom = str(body, "rid");
                return message(85, Action.ok(""));
            case ".kickUserRoom":
                c.callRoom = null;
                return message(86, Action.ok(""));
            case ".refreshUserinfo":
                return refreshUser(c, outs);
            case ".addScanRecord":
                return done();
            case ".chatOnline":
                return chatOnline(c, outs);
            case ".applyConnect":
                return applyConnect(c, body, outs);
            case ".answerConnect":
                return answerConnect(c, body, outs);
            case ".chargeConnect":
                return chargeConnect(c, outs);
            case ".endConnect":
            case ".closeChat":
                return endConnect(c, outs);
            case ".sendTask":
                return sendTask(c, body, outs);
            default:
                return error("unsupported");
        }
    }

    /** A reply that carries no message the app listens for. */
    private static JsonObject done() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("body", new JsonObject());
        return o;
    }

    /** The anchor's app when it is online for calls: on the channel, signed in as the anchor, in its own room. */
    private Conn anchorConn(Account anchor) {
        Set<Conn> channel = rooms.get(CALL_CHANNEL);
        if (channel == null) return null;
        for (Conn c : channel) if (c.user == anchor && anchor.id.equals(c.callRoom)) return c;
        return null;
    }

    /** onCallStatus (82, RoomMessageData) to one connection; liveData only when given. */
    private void callStatus(List<Out> outs, Conn to, int status, LiveCall call, int type, Account user, Account anchor, String content, JsonObject liveData) {
        if (to == null) return;
        JsonObject msg = new JsonObject();
        msg.addProperty("status", status);
        msg.addProperty("chat_type", call != null ? call.type : type);
        if (user != null) msg.add("mSender", Views.room(store, base, user, null));
        if (anchor != null) msg.add("mReciever", Views.room(store, base, anchor, null));
        msg.addProperty("mMsgContent", content);
        if (liveData != null) msg.add("liveData", liveData);
        List<Conn> one = new ArrayList<>();
        one.add(to);
        push(outs, one, "onCallStatus", 82, msg);
    }

    private void callStatus(List<Out> outs, Conn to, int status, LiveCall call, String content) {
        callStatus(outs, to, status, call, call.type, call.user, call.anchor, content, null);
    }

    /** ".chatOnline": the anchor takes calls from now on (its settlement counts from here). */
    private JsonObject chatOnline(Conn c, List<Out> outs) {
        if (c.user == null || !store.chatAnchors.containsKey(c.user.id)) return error("不是蜜聊主播");
        c.callRoom = c.user.id;
        store.callOnlineSince.putIfAbsent(c.user.id, System.currentTimeMillis());
        callStatus(outs, c, 8, null, 0, null, c.user, "上线成功，等待蜜友来电", null);
        return done();
    }

    /**
     * ".applyConnect" (chat_type, anchor_id): refused (0) when the anchor is busy or takes no video calls,
     * balance low (2) when the user's gold pays no first minute. Else the anchor is asked (4) when its app is
     * online for calls; with no app of the anchor's online the server answers for the anchor, which accepts
     * what its settings allow.
     */
    private JsonObject applyConnect(Conn c, JsonObject body, List<Out> outs) {
        if (c.user == null) return error("请先登录");
        int type = intOf(body, "chat_type");
        Account anchor = store.byId(str(body, "anchor_id"));
        JsonObject settings = anchor == null ? null : store.chatAnchors.get(anchor.id);
        if (settings == null) {
            callStatus(outs, c, 7, null, type, c.user, anchor, "主播不存在", null);
        } else if (liveCalls.containsKey(anchor.id) || anchor == c.user || liveCallOf(c.user) != null) {
            callStatus(outs, c, 0, null, type, c.user, anchor, "主播正在通话中，请稍后再拨", null);
        } else if (type == 2 && Store.intOf(settings, "accept_call_type", 2) == 1) {
            callStatus(outs, c, 0, null, type, c.user, anchor, "主播暂不接受视频通话", null);
        } else {
            long price = Store.longOf(settings, type == 2 ? "video_price" : "audio_price", 0);
            if (c.user.gold < price) {
                callStatus(outs, c, 2, null, type, c.user, anchor, "余额不足一分钟，请充值后再拨打", null);
                return done();
            }
            LiveCall call = new LiveCall(c.user, anchor, type, price, c);
            liveCalls.put(anchor.id, call);
            Conn anchorApp = anchorConn(anchor);
            if (anchorApp != null) {
                callStatus(outs, anchorApp, 4, call, "");
            } else {
                connect(call, outs);
            }
        }
        return done();
    }

    /** ".answerConnect" (uid, accept_res) from the asked anchor: 1 connects the call, 0 refuses it. */
    private JsonObject answerConnect(Conn c, JsonObject body, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCalls.get(c.user.id);
        if (call == null || call.start != 0 || !call.user.id.equals(str(body, "uid"))) return error("没有待接听的通话");
        if (intOf(body, "accept_res") == 1) {
            connect(call, outs);
        } else {
            liveCalls.remove(call.anchor.id);
            callStatus(outs, call.userConn, 0, call, "主播拒绝了你的通话请求");
        }
        return done();
    }

    private LiveCall liveCallOf(Account a) {
        for (LiveCall call : liveCalls.values()) if (call.user == a || call.anchor == a) return call;
        return null;
    }

    /** Connected (1) to both sides; the first minute is paid at once. */
    private void connect(LiveCall call, List<Out> outs) {
        call.start = System.currentTimeMillis();
        callStatus(outs, call.userConn, 1, call, "");
        callStatus(outs, anchorConn(call.anchor), 1, call, "蜜友已接通");
        charge(call, outs);
    }

    /**
     * Pays every started minute of the call from the user's gold; a minute the gold can't pay ends the
     * call (balance low, then ended). Returns false when it ended the call.
     */
    private boolean charge(LiveCall call, List<Out> outs) {
        long due = (System.currentTimeMillis() - call.start) / 60000 + 1;
        while (call.minutes < due) {
            if (call.user.gold < call.price) {
                callStatus(outs, call.userConn, 2, call, "余额不足，通话已结束");
                endCall(call, "余额不足，通话已结束", outs);
                return false;
            }
            Store.spend(call.user, call.price);
            call.minutes++;
        }
        pushBalance(outs, call.userConn);
        return true;
    }

    /** ".chargeConnect": the user's ticker; the minutes due are paid and the tick is answered (11). */
    private JsonObject chargeConnect(Conn c, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCallOf(c.user);
        if (call == null || call.user != c.user || call.start == 0) return error("没有进行中的通话");
        if (charge(call, outs)) callStatus(outs, c, 11, call, "");
        return done();
    }

    /** ".endConnect" / ".closeChat": either side hangs up (or cancels an unanswered call). */
    private JsonObject endConnect(Conn c, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCallOf(c.user);
        if (call == null) return error("没有进行中的通话");
        endCall(call, call.anchor == c.user ? "主播结束了通话" : "通话结束", outs);
        return done();
    }

    /**
     * An asked call is cancelled (-1 to both); a connected one is recorded in the store (minutes paid, the
     * anchor's share) and both sides get ended (3) with liveData: the user the gold spent, the anchor its
     * income in star coins, both the duration in seconds.
     */
    private void endCall(LiveCall call, String content, List<Out> outs) {
        liveCalls.remove(call.anchor.id);
        Conn anchorApp = anchorConn(call.anchor);
        if (call.start == 0) {
            callStatus(outs, call.userConn, -1, call, "已取消通话");
            callStatus(outs, anchorApp, -1, call, "蜜友取消了通话");
            return;
        }
        long seconds = Math.max(1, (System.currentTimeMillis() - call.start) / 1000);
        Store.Call record = new Store.Call(call.user.id, call.anchor.id, call.start, call.minutes, call.price,
                store.callIncome(call.anchor.id, call.minutes, call.price));
        store.calls.add(record);
        JsonObject spent = new JsonObject();
        spent.addProperty("income", String.valueOf(call.minutes * call.price));
        spent.addProperty("duration", seconds);
        callStatus(outs, call.userConn, 3, call, call.type, call.user, call.anchor, content, spent);
        JsonObject earned = new JsonObject();
        earned.addProperty("income", String.valueOf(record.income));
        earned.addProperty("duration", seconds);
        callStatus(outs, anchorApp, 3, call, call.type, call.user, call.anchor, content, earned);
    }

    /** A connection that goes away ends its calls. */
    private void hangUpAll(Conn c, List<Out> outs) {
        for (LiveCall call : new ArrayList<>(liveCalls.values())) {
            if (call.userConn == c || (c.user != null && call.anchor == c.user && anchorConn(call.anchor) == c)) {
                endCall(call, "对方已离开，通话结束", outs);
            }
        }
    }

    /**
     * ".sendTask" (task_id): a task of the seed's list for the running call, paid from the user's gold; the
     * user gets it as sent (83 status 2), the anchor's app as a task to do (83 status 1).
     */
    private JsonObject sendTask(Conn c, JsonObject body, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCallOf(c.user);
        if (call == null || call.user != c.user || call.start == 0) return error("连麦后才能发起任务");
        JsonObject task = null;
        JsonObject tasks = store.chatConfig.has("tasks") ? store.chatConfig.getAsJsonObject("tasks") : new JsonObject();
        for (String kind : tasks.keySet()) {
            for (JsonElement e : tasks.getAsJsonArray(kind)) {
                if (str(e.getAsJsonObject(), "task_id").equals(str(body, "task_id"))) task = e.getAsJsonObject();
            }
        }
        List<Conn> self = new ArrayList<>();
        self.add(c);
        JsonObject status = new JsonObject();
        if (task == null || c.user.gold < Store.longOf(task, "task_price", 0)) {
            status.addProperty("status", 0);
            status.addProperty("mMsgContent", task == null ? "任务不存在" : "余额不足");
            push(outs, self, "onTaskStatus", 83, status);
            return done();
        }
        Store.spend(c.user, Store.longOf(task, "task_price", 0));
        pushBalance(outs, c);
        status.addProperty("status", 2);
        status.addProperty("mMsgContent", "已向主播发起任务：" + str(task, "task_content"));
        push(outs, self, "onTaskStatus", 83, status);
        Conn anchorApp = anchorConn(call.anchor);
        if (anchorApp != null) {
            JsonObject toAnchor = new JsonObject();
            toAnchor.addProperty("status", 1);
            toAnchor.add("task", task.deepCopy());
            toAnchor.addProperty("mMsgContent", c.user.nickname + " 发起了任务");
            List<Conn> anchorOnly = new ArrayList<>();
            anchorOnly.add(anchorApp);
            push(outs, anchorOnly, "onTaskStatus", 83, toAnchor);
        }
        return done();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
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
