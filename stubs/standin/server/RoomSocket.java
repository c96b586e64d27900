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
import java.util.Collections;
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
    static final String THUMB_UP = "chat.mobileHandler.thumbupMessage";
    static final String BARRAGE_INFO = "chat.mobileHandler.barrageInfo";
    /** How many of a room's last chat lines a user entering gets as its history (onLiveMessage). */
    static final int HISTORY_SIZE = 20;
    static final String SEND_GIFT = "chat.mobileHandler.sendGiftV2";
    static final String SEND_BACKPACK_GIFT = "chat.mobileHandler.sendBackpackGift";
    static final String UPDATE_BACKPACK = "chat.mobileHandler.updateBackpackGift";
    static final String RED_PACKET_RANK = "chat.mobileHandler.getRedPacketRank";
    /** Diamonds of gifts that fill a room's lucky bag. */
    static final long LUCKY_BAG_SIZE = 1000;
    /** Game beans a full bag shares out among the room's users: a tenth of its diamonds. */
    static final long LUCKY_BAG_BEANS = LUCKY_BAG_SIZE / 10;
    /** A gift sent again by the same user to the same anchor within this time goes on the same combo. */
    static final long COMBO_WINDOW_MS = 5000;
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
    /** By room id, the room's last chat lines as pushed (each {msgType, msg}), oldest first. */
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>();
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

    /** How long a game server waits before a line that must come after what it has just sent is shown. */
    static final long SPACING_MS = 500;

    /**
     * Sends outs SPACING_MS later: the app handles each line it gets on a pool of threads, so of two lines sent
     * together either may be handled first.
     */
    private void sendLater(List<Out> outs) {
        roundTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                send(outs);
            }
        }, SPACING_MS);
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
                case THUMB_UP:
                    reply = thumbUp(c, body, outs);
                    break;
                case BARRAGE_INFO:
                    reply = barrageInfo(c);
                    break;
                case "chat.mobileHandler.buyGuardV2":
                    reply = buyGuard(c, body, outs);
                    break;
                case "chat.mobileHandler.threeList":
                    reply = threeList(c, outs);
                    break;
                case "chat.mobileHandler.onlineList":
                    reply = c.roomId == null ? error("not entered") : message(22, onlineList(c.roomId));
                    break;
                case "chat.mobileHandler.knightList":
                    reply = knightList(c);
                    break;
                case "chat.mobileHandler.rankBanner":
                    reply = rankBanner(c, body, outs);
                    break;
                case "chat.mobileHandler.onlineGold":
                    reply = onlineGold(c);
                    break;
                case NIUNIU_BET:
                case DRAGON_BET:
                case ROPE_BET:
                case RECORD_BET:
                    reply = niuniu(c, route, body, outs);
                    break;
                case SEND_GIFT:
                    reply = sendGift(c, body, outs, false);
                    break;
                case RED_PACKET_RANK:
                    reply = redPacketRank(c, body);
                    break;
                case SEND_BACKPACK_GIFT:
                    reply = sendGift(c, body, outs, true);
                    break;
                case UPDATE_BACKPACK:
                    reply = backpack(c);
                    break;
                case ENTER_ONE:
                    reply = enterChannel(c, body, outs);
                    break;
                default:
                    reply = route.startsWith(ONE) ? call(c, route.substring(ONE.length() - 1), body, outs)
                            : route.endsWith(".reqRepeat") ? repeat(c, body, outs) : dayBet(c, route, body, outs);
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
        JsonObject refusal = join(c, rid, body, outs);
        if (refusal != null) return refusal;
        Account user = c.user;
        Set<Conn> room = rooms.get(rid);
        if (user != null) {
            JsonObject welcome = new JsonObject();
            // the entering user with their gold: the app takes its own balance from its welcome (BalanceHandler)
            JsonObject sender = Views.room(store, base, user, null);
            sender.addProperty("gold", user.gold);
            welcome.add("mSender", sender);
            welcome.add("mReciever", Views.room(store, base, anchor, null));
            push(outs, room, "onWelcome", 2, welcome);
        }
        push(outs, room, "onOnlineList", 22, onlineList(rid));
        if (user != null) pushBalance(outs, c);
        pushHistory(outs, c);
        push(outs, Collections.singletonList(c), "onCreateRoomRedPacket", 76, luckyBagStatus(rid));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("rid", rid);
        reply.addProperty("online", room.size());
        return reply;
    }

    /**
     * What enter and enterChannel share: rid's sign as the address action gave it, and sid/userid a
     * stored user's session and id, or both empty for a guest. Returns the refusal, or null once c has
     * left its old room and is in rid as that user.
     */
    private JsonObject join(Conn c, String rid, JsonObject body, List<Out> outs) {
        if (!sign(rid, str(body, "sktime"), str(body, "true_ip")).equals(str(body, "sign"))) return error("bad sign");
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
        rooms.computeIfAbsent(rid, k -> new LinkedHashSet<>()).add(c);
        return null;
    }

    /**
     * A chat line (msgType 4, ApiStatus): the sender must have entered signed in and the content must
     * not be empty; it goes to everyone in the room as onSend and into the room's history. With
     * barrage_type 1 it is a paid barrage instead (see barrage). A refusal goes to the sender alone as
     * onSend with status 8, the way the app shows it (a toast).
     */
    private JsonObject chat(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        String content = str(body, "content");
        String refusal = null;
        if (c.user == null) refusal = "请先登录";
        else if (content.isEmpty()) refusal = "消息不能为空";
        else if ("1".equals(str(body, "barrage_type"))) refusal = barrage(c, content, outs);
        if ("".equals(refusal)) return ok();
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
        remember(c.roomId, 4, msg);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        return reply;
    }

    /** The heartbeat reply carries its message itself (msgType 59, LiveStatus): whether the anchor is live; a game's room is always open. */
    private JsonObject heartbeat(Conn c) {
        if (c.roomId == null) return error("not entered");
        Account anchor = store.byId(c.roomId);
        JsonObject status = new JsonObject();
        status.addProperty("isLive", anchor != null && anchor.online || store.find(store.games, "roomId", c.roomId) != null);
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

    /** The last gift of each sender, anchor and gift: its combo id (oid), hits so far and time. */
    private final Map<String, Object[]> combos = new LinkedHashMap<>();

    /**
     * ".sendGiftV2" (gift_id, acount, touid) or ".sendBackpackGift": the price times the count comes off the
     * sender's gold (a backpack gift comes out of the backpack instead), the anchor's star integral grows, the
     * store records the gift for the ranks, and the room gets onSendGift (GiftMessage, msgType 3) with the
     * combo's oid and hits; then the sender's new balance (71). Too little gold: onSendGift status 2 to the
     * sender alone (the app's "top up" case), nothing moves. A backpack send is answered to the sender with
     * msgType 28, whose acount is what is left of that gift in the backpack.
     */
    private JsonObject sendGift(Conn c, JsonObject body, List<Out> outs, boolean backpack) {
        if (c.roomId == null) return error("not entered");
        if (c.user == null) return error("请先登录");
        List<Conn> self = new ArrayList<>();
        self.add(c);
        JsonObject gift = store.find(store.gifts, "gift_id", str(body, "gift_id"));
        Account anchor = store.byId(str(body, "touid").isEmpty() ? c.roomId : str(body, "touid"));
        int count;
        try {
            count = Integer.parseInt(str(body, "acount"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        String refusal = null;
        int status = 3;
        Map<String, Integer> bag = store.backpacks.get(c.user.id);
        int left = 0;
        if (gift == null || anchor == null || !anchor.isAnchor() || count <= 0) {
            refusal = "礼物赠送失败";
        } else if (backpack) {
            left = bag == null || !bag.containsKey(Store.strOf(gift, "gift_id", "")) ? 0 : bag.get(Store.strOf(gift, "gift_id", ""));
            if (left < count) refusal = "背包礼物数量不足";
        } else if (c.user.gold < Store.longOf(gift, "price", 0) * count) {
            refusal = "钻石余额不足，请先充值";
            status = 2;
        }
        if (refusal != null) {
            JsonObject msg = new JsonObject();
            msg.addProperty("status", status);
            msg.addProperty("mMsgContent", refusal);
            if (gift != null) msg.addProperty("mGiftId", Store.intOf(gift, "gift_id", 0));
            push(outs, self, "onSendGift", 3, msg);
            return error(refusal);
        }
        String giftId = Store.strOf(gift, "gift_id", "");
        long cost = Store.longOf(gift, "price", 0) * count;
        long now = System.currentTimeMillis();
        if (backpack) {
            left -= count;
            if (left == 0) bag.remove(giftId);
            else bag.put(giftId, left);
            anchor.starIntegral += cost;
        } else {
            Store.spend(c.user, cost);
            anchor.starIntegral += cost;
        }
        store.addGift(c.user.id, anchor.id, gift, count, now);
        String key = c.user.id + "|" + anchor.id + "|" + giftId;
        Object[] combo = combos.get(key);
        if (combo == null || now - (Long) combo[2] > COMBO_WINDOW_MS) {
            combo = new Object[] {store.hex(8), 0, now};
            combos.put(key, combo);
        }
        combo[1] = (Integer) combo[1] + 1;
        combo[2] = now;
        JsonObject msg = new JsonObject();
        msg.add("mSender", Views.room(store, base, c.user, null));
        msg.add("mReciever", Views.room(store, base, anchor, null));
        msg.addProperty("mMsgContent", "");
        msg.addProperty("mGiftId", Store.intOf(gift, "gift_id", 0));
        msg.addProperty("mGiftName", Store.strOf(gift, "gift_name", ""));
        msg.addProperty("mGiftCount", count);
        msg.addProperty("acount", count);
        msg.addProperty("totalGold", cost);
        msg.addProperty("gold", cost);
        msg.addProperty("hits", (Integer) combo[1]);
        msg.addProperty("isAutoCombo", false);
        msg.addProperty("oid", (String) combo[0]);
        msg.addProperty("status", 1);
        msg.addProperty("isLag", false);
        JsonObject reply = new JsonObject();
        if (backpack) {
            List<Conn> others = new ArrayList<>(rooms.get(c.roomId));
            others.remove(c);
            push(outs, others, "onSendGift", 3, msg);
            JsonObject own = msg.deepCopy();
            own.addProperty("acount", left);
            reply = message(28, own);
        } else {
            push(outs, rooms.get(c.roomId), "onSendGift", 3, msg);
            reply.addProperty("code", 200);
        }
        pushBalance(outs, c);
        fillLuckyBag(c, cost, outs);
        if (cost >= NOTICE_GOLD) allRoomNotice(c.user, anchor, gift, count, outs);
        return reply;
    }

    /** A gift worth at least this much gold is told to every room (onAllRoomNotice). */
    static final long NOTICE_GOLD = 10000L;

    /**
     * The room notice of a big gift (msgType 63, TimedGift type 1: "sender 送给 anchor gift xN"), to every socket in
     * every room; time in seconds, as the app's lifetime of a notice (the session's onSystemBroadcastLifeTimeConfig)
     * counts from it.
     */
    private void allRoomNotice(Account sender, Account anchor, JsonObject gift, int count, List<Out> outs) {
        JsonObject item = Views.gift(base, gift);
        item.addProperty("count", count);
        JsonArray gifts = new JsonArray();
        gifts.add(item);
        JsonObject notice = new JsonObject();
        notice.addProperty("time", System.currentTimeMillis() / 1000);
        notice.addProperty("type", 1);
        notice.add("gifts", gifts);
        notice.add("mSender", Views.room(store, base, sender, null));
        notice.add("mReciever", Views.room(store, base, anchor, null));
        for (Set<Conn> room : rooms.values()) push(outs, room, "onAllRoomNotice", 63, notice);
    }

    /** ".updateBackpackGift": the user's backpack (BackpackData, msgType 40): gift_id and acount of each gift in it. */
    private JsonObject backpack(Conn c) {
        if (c.roomId == null) return error("not entered");
        JsonArray list = new JsonArray();
        Map<String, Integer> bag = c.user == null ? null : store.backpacks.get(c.user.id);
        if (bag != null) {
            for (Map.Entry<String, Integer> e : bag.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("gift_id", Integer.parseInt(e.getKey()));
                item.addProperty("acount", e.getValue());
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("backpack", list);
        return message(40, o);
    }

    // ------------------------------------------------------------------ games

    /**
     * A game's routes, "<handler>.reqInit", ".reqScoreGold" and ".gameRequest", where handler is a session game's
     * (seed "games"). game_type 1 plays with gold, 2 with game beans. reqInit answers the balance (-13,
     * GameStatusBean), reqScoreGold both balances (-20); gameRequest's cmd reqInit/reqSync does what reqInit does,
     * leaveGame leaves, and anything else is a bet of "score" (GameResult, -9 to the player and the reply -15, its fields also in the body as GameManager reads them): the
     * stake leaves the balance, and a win (one chance in two) pays it back twice. A bet taken first pushes the new balance
     * (-8, cmd "win_score", as a web game's room reads it: GameContainer hands -8 and -9 to GameManager, which sets the
     * balance from -9 only on a win, and no -15 nor 71).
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
        if (body.has("target")) return roundBet(c, body, type, outs);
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
            JsonObject settled = goldNow(balance);
            settled.addProperty("cmd", "win_score");
            settled.addProperty("game_type", type);
            pushGame(outs, Collections.singleton(c), "onGuessGameResponse", -8, settled);
        }
        r.add("dataContent", goldNow(balance));
        JsonObject line = new JsonObject();
        line.addProperty("route", "onGuessGameResponse");
        line.add("body", gameMessage(-9, r));
        outs.add(new Out(c, line));
        pushBalance(outs, c);
        return gameMessage(-15, r);
    }

    /**
     * A game's message as the game code reads it: GameManager its fields in the body, beside msgType; the bet views
     * (BaseGameView, GenericResponse) msg as an object (the socket layer takes msg's text either way).
     */
    private JsonObject gameMessage(int type, JsonObject fields) {
        JsonObject o = message(type, fields);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.getAsJsonObject("body").add(e.getKey(), e.getValue());
        o.getAsJsonObject("body").add("msg", fields.deepCopy());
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

    // ------------------------------------------------------------------ chat: barrage, history, thumb-up

    /** The price of one barrage in gold (seed.json "barrage"). */
    private long barragePrice() {
        return Store.longOf(store.barrage, "price", 0);
    }

    /**
     * A barrage (a chat line sent with barrage_type 1) is a paid danmaku: its price is taken from the
     * sender's gold (counting toward wealth) and the line goes to the whole room as onBarrageMessage
     * (msgType 80, a ChatMessage), not as a chat line; the sender gets the new balance (71). Answers
     * "" when it went out, else the reason it was refused.
     */
    private String barrage(Conn c, String content, List<Out> outs) {
        long price = barragePrice();
        if (c.user.gold < price) return "星币不足，请先充值";
        Store.spend(c.user, price);
        Account anchor = store.byId(c.roomId);
        JsonObject msg = new JsonObject();
        msg.add("mSender", Views.room(store, base, c.user, null));
        msg.add("mReciever", Views.room(store, base, anchor, null));
        msg.addProperty("mMsgContent", content);
        msg.addProperty("gold", price);
        push(outs, rooms.get(c.roomId), "onBarrageMessage", 80, msg);
        pushBalance(outs, c);
        return "";
    }

    /** ".barrageInfo": the reply carries BarrageConfig (msgType 79): every barrage is paid (remain_type 0) at the seed's price. */
    private JsonObject barrageInfo(Conn c) {
        if (c.roomId == null) return error("not entered");
        JsonObject config = new JsonObject();
        config.addProperty("remain_type", 0);
        config.addProperty("remain_time", 0);
        config.addProperty("barrage_price", barragePrice());
        return message(79, config);
    }

    /** Keeps a line pushed to the room as the room's history, at most HISTORY_SIZE of them. */
    private void remember(String rid, int type, JsonObject msg) {
        List<JsonObject> lines = history.get(rid);
        if (lines == null) {
            lines = new ArrayList<>();
            history.put(rid, lines);
        }
        JsonObject line = new JsonObject();
        line.addProperty("msgType", type);
        line.addProperty("msg", gson.toJson(msg));
        lines.add(line);
        if (lines.size() > HISTORY_SIZE) lines.remove(0);
    }

    /** onLiveMessage (msgType 24) to c alone: the room's history, a list of {msgType, msg} as they were pushed. */
    private void pushHistory(List<Out> outs, Conn c) {
        List<JsonObject> lines = history.get(c.roomId);
        if (lines == null || lines.isEmpty()) return;
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) list.add(line.deepCopy());
        List<Conn> self = new ArrayList<>();
        self.add(c);
        push(outs, self, "onLiveMessage", 24, list);
    }

    /**
     * ".thumbupMessage" (type, count): the others in the room get onThumbupMessage (msgType 61,
     * UserIdData: uid and the count in "result"); the reply carries the same message for the sender.
     */
    private JsonObject thumbUp(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        int count;
        try {
            count = Integer.parseInt(str(body, "count"));
        } catch (NumberFormatException e) {
            return error("bad count");
        }
        if (count <= 0) return error("bad count");
        JsonObject msg = new JsonObject();
        msg.addProperty("uid", c.user == null ? "" : c.user.id);
        msg.addProperty("result", count);
        List<Conn> others = new ArrayList<>(rooms.get(c.roomId));
        others.remove(c);
        push(outs, others, "onThumbupMessage", 61, msg);
        return message(61, msg);
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        return reply;
    }

    // ------------------------------------------------------------------ bet games: repeat, daily limits

    /** What a user's bets won and lost today, by user id: [day, won, lost]. */
    private final Map<String, long[]> dayScores = new LinkedHashMap<>();
    /** The daily limits of winning and of losing (dayBet); the game gives back GIFT_PERCENT of a day's loss that reaches it. */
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
        pushGame(outs, Collections.singleton(c), "onGameSendGold", -23, o);
    }

    /**
     * A game's route (game()) under the day's limits: a bet ("gameRequest" with a score) after a limit is refused as
     * a failed GameResult (-15, result 2); else what the bet changed in the balance counts into the day.
     */
    private JsonObject dayBet(Conn c, String route, JsonObject body, List<Out> outs) {
        boolean bet = route.endsWith(".gameRequest") && c.user != null && !str(body, "score").isEmpty();
        if (!bet) return game(c, route, body, outs);
        int type = "2".equals(str(body, "game_type")) ? 2 : 1;
        if (dayLimited(c.user)) return betResult(-15, body, type, 2, "今日游戏已达上限", type == 1 ? c.user.gold : c.user.bean);
        long before = type == 1 ? c.user.gold : c.user.bean;
        JsonObject reply = game(c, route, body, outs);
        countDay(c, (type == 1 ? c.user.gold : c.user.bean) - before, outs);
        return reply;
    }

    /** A GameResult reply (msgType type) with its fields in the body, as GameManager reads them, and in msg. */
    private JsonObject betResult(int msgType, JsonObject body, int type, int result, String text, long balance) {
        JsonObject r = new JsonObject();
        r.addProperty("identifierOrder", str(body, "identifierOrder"));
        r.addProperty("game_type", type);
        r.addProperty("result", result);
        r.addProperty("showtext", text);
        r.add("dataContent", goldNow(balance));
        return gameMessage(msgType, r);
    }

    /**
     * "<handler>.reqRepeat": the last round's bets again ("bet": [{target, score}], "identifierOrder") into the room's
     * round, as roundBet places them, all or none, from the gold (game_type 1) or the game beans (2). The reply (-14)
     * is a GameResult: result 1 with the new balance when the stakes are taken, 2 and why when they are not (no bets,
     * too little, the day's limit).
     */
    private JsonObject repeat(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        if (c.user == null) return error("请先登录");
        int type = "2".equals(str(body, "game_type")) ? 2 : 1;
        long[] scores = new long[TARGETS + 1];
        JsonArray bets = body.has("bet") && body.get("bet").isJsonArray() ? body.getAsJsonArray("bet") : new JsonArray();
        for (JsonElement e : bets) {
            if (!e.isJsonObject()) continue;
            int target = Store.intOf(e.getAsJsonObject(), "target", 0);
            if (target >= 1 && target <= TARGETS) scores[target] = Math.max(scores[target], Store.intOf(e.getAsJsonObject(), "score", 0));
        }
        Round round = rounds.get(c.roomId);
        long[] on = round == null ? null : round.stakes.get(c);
        long stake = 0;
        for (int t = 1; t <= TARGETS; t++) stake += Math.max(0, scores[t] - (on == null ? 0 : on[t]));
        long balance = type == 1 ? c.user.gold : c.user.bean;
        String refusal = stake <= 0 ? "没有可重复的下注" : stake > balance ? (type == 1 ? "余额不足" : "游戏豆不足")
                : dayLimited(c.user) ? "今日游戏已达上限" : null;
        if (refusal != null) return betResult(-14, body, type, 2, refusal, balance);
        for (int t = 1; t <= TARGETS; t++) {
            if (scores[t] > (on == null ? 0 : on[t])) balance = place(c, type, t, scores[t]);
        }
        countDay(c, -stake, outs);
        pushBalance(outs, c);
        return betResult(-14, body, type, 1, "下注成功", balance);
    }

    // ------------------------------------------------------------------ bet games: the rounds of the monster bet

    /** The targets a round is drawn among; the target drawn pays its stakes back this many times. */
    static final int TARGETS = 4;
    /** A round stays open for bets this long after its first bet; then it is drawn. */
    static final long ROUND_MS = 3000;

    /** A room's open round: its number and, by connection, what it staked on each target (index 1 to 4) and with what. */
    private static final class Round {
        final long issue;
        final Map<Conn, long[]> stakes = new LinkedHashMap<>();
        final Map<Conn, Integer> types = new LinkedHashMap<>();

        Round(long issue) {
            this.issue = issue;
        }
    }

    private final Map<String, Round> rounds = new LinkedHashMap<>();
    private long issues;
    private final java.util.Timer roundTimer = new java.util.Timer("standin-game-rounds", true);

    /**
     * A bet on a target (MonsterBetDialog: "target" 1 to 4, "score" = the target's total in this round): what the
     * score adds to the target comes from the balance into the room's round, which opens with its first bet and is
     * drawn ROUND_MS later (closeRound). The reply (-15, GameResult): result 1 with the new balance, or 2 and why
     * (a bet that adds nothing, or more than the balance).
     */
    private JsonObject roundBet(Conn c, JsonObject body, int type, List<Out> outs) {
        int target;
        long score;
        try {
            target = Integer.parseInt(str(body, "target"));
            score = Long.parseLong(str(body, "score"));
        } catch (NumberFormatException e) {
            target = 0;
            score = 0;
        }
        long balance = type == 1 ? c.user.gold : c.user.bean;
        Round round = rounds.get(c.roomId);
        long[] on = round == null ? null : round.stakes.get(c);
        long stake = target < 1 || target > TARGETS ? 0 : score - (on == null ? 0 : on[target]);
        if (stake <= 0) return betResult(-15, body, type, 2, "下注无效", balance);
        if (stake > balance) return betResult(-15, body, type, 2, type == 1 ? "余额不足" : "游戏豆不足", balance);
        balance = place(c, type, target, score);
        pushBalance(outs, c);
        return betResult(-15, body, type, 1, "下注成功", balance);
    }

    /** Sets c's stake on target in its room's round to score (opening the round), paid from its balance; gives the balance. */
    private long place(Conn c, int type, int target, long score) {
        Round round = rounds.get(c.roomId);
        if (round == null) {
            Round opened = new Round(++issues);
            rounds.put(c.roomId, opened);
            String rid = c.roomId;
            roundTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    closeRound(rid, opened);
                }
            }, ROUND_MS);
            round = opened;
        }
        long[] on = round.stakes.computeIfAbsent(c, k -> new long[TARGETS + 1]);
        round.types.put(c, type);
        long stake = score - on[target];
        on[target] = score;
        if (type == 1) c.user.gold -= stake;
        else c.user.bean -= stake;
        return type == 1 ? c.user.gold : c.user.bean;
    }

    /**
     * Draws a round: the room hears betting closed (onGameStatus -11, gameStatus 1); one of the targets is drawn at
     * random, each bettor gets TARGETS times its stake on it into the balance it bet with and its outcome
     * (onGuessGameResponse -9, GameResult) and new balance (71); the room hears the draw (onResultInChat -12,
     * LotteryResult) and, once that is shown, the next round open (gameStatus 0).
     */
    private void closeRound(String rid, Round round) {
        List<Out> outs = new ArrayList<>();
        synchronized (store) {
            if (rounds.get(rid) != round) return;
            rounds.remove(rid);
            Set<Conn> room = rooms.get(rid);
            pushGame(outs, room, "onGameStatus", -11, status(1));
            int drawn = 1 + store.random.nextInt(TARGETS);
            long total = 0;
            List<String> winners = new ArrayList<>();
            for (Map.Entry<Conn, long[]> e : round.stakes.entrySet()) {
                Conn c = e.getKey();
                int type = round.types.get(c);
                long win = e.getValue()[drawn] * TARGETS;
                if (type == 1) c.user.gold += win;
                else c.user.bean += win;
                if (win > 0) {
                    total += win;
                    winners.add(c.user.nickname);
                }
                if (!conns.contains(c)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("identifierOrder", "");
                r.addProperty("game_type", type);
                r.addProperty("result", win > 0 ? 1 : 0);
                r.addProperty("showtext", win > 0 ? "恭喜赢得" + win : "没有猜中，下次好运");
                r.add("dataContent", goldNow(type == 1 ? c.user.gold : c.user.bean));
                pushGame(outs, Collections.singleton(c), "onGuessGameResponse", -9, r);
                pushBalance(outs, c);
                if (win > 0) countDay(c, win, outs);
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("issue", String.valueOf(round.issue));
            draw.addProperty("result", drawn);
            draw.addProperty("winnerCount", winners.size());
            draw.addProperty("winners", String.join("、", winners));
            draw.addProperty("totalReward", total);
            pushGame(outs, room, "onResultInChat", -12, draw);
            List<Out> next = new ArrayList<>();
            pushGame(next, room, "onGameStatus", -11, status(0));
            sendLater(next);
        }
        send(outs);
    }

    private static JsonObject status(int gameStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("gameStatus", gameStatus);
        return o;
    }

    private void pushGame(List<Out> outs, Iterable<Conn> to, String route, int type, JsonObject fields) {
        pushBody(outs, to, route, gameMessage(type, fields));
    }

    // ------------------------------------------------------------------ the room overlay: guards, ranks, gold

    /** One month of guard costs this much gold (the app's BuyGuardDialog shows the same price). */
    static final long GUARD_MONTH_PRICE = 520000L;

    /**
     * ".buyGuardV2" (month = 1, 3, 6 or 12): takes the price from the user's gold and adds a guard of the room's anchor
     * for the months (30 days each, 10/30/90 days more for 3/6/12). The reply (msgType 47, GoldBalance) says what it
     * cost, and the buyer gets the new balance (71) after it (the app takes the cost off its own balance then).
     */
    private JsonObject buyGuard(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        JsonObject msg = new JsonObject();
        int months;
        try {
            months = Integer.parseInt(str(body, "month"));
        } catch (NumberFormatException e) {
            months = 0;
        }
        int bonus = months == 3 ? 10 : months == 6 ? 30 : months == 12 ? 90 : 0;
        long cost = GUARD_MONTH_PRICE * months;
        Account anchor = store.byId(c.roomId);
        String refusal = null;
        if (c.user == null) refusal = "请先登录";
        else if (months != 1 && bonus == 0) refusal = "没有这个守护时长";
        else if (c.user.gold < cost) refusal = "余额不足";
        if (refusal != null) {
            msg.addProperty("result", 0);
            msg.addProperty("description", refusal);
            return message(47, msg);
        }
        c.user.gold -= cost;
        long now = System.currentTimeMillis();
        long from = now;
        for (Store.Guard g : store.guardsOf(c.user.id, false)) if (g.anchor.equals(anchor.id)) from = Math.max(from, g.until);
        long until = from + (months * 30L + bonus) * 24 * 3600 * 1000L;
        store.guards.add(new Store.Guard(c.user.id, anchor.id, until));
        msg.addProperty("result", 1);
        msg.addProperty("cost", cost);
        msg.addProperty("description", guardText(until));
        msg.add("item", Views.room(store, base, anchor, c.user));
        msg.add("mSender", Views.room(store, base, c.user, null));
        msg.add("mReciever", Views.room(store, base, anchor, null));
        msg.addProperty("mMsgContent", c.user.nickname + " 成为了 " + anchor.nickname + " 的守护");
        List<Out> after = new ArrayList<>();
        pushBalance(after, c);
        sendLater(after);
        return message(47, msg);
    }

    private static String guardText(long until) {
        long days = Math.max(1, (until - System.currentTimeMillis() + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
        return "守护剩余" + days + "天";
    }

    /**
     * ".threeList" (msgType 23, MarketInfo): the senders to the room's anchor ranked by the gold of their gifts in
     * this show (today), this month and in all, and whether the user guards the anchor. The app takes it from its
     * listener (onThreeList), so it is pushed to the asker, as the rank banner is.
     */
    private JsonObject threeList(Conn c, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        java.time.ZonedDateTime today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
        long day = today.toInstant().toEpochMilli();
        long month = today.withDayOfMonth(1).toInstant().toEpochMilli();
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.add("mBeanList1", senders(c.roomId, day));
        o.add("mBeanList2", senders(c.roomId, month));
        o.add("mBeanList3", senders(c.roomId, 0));
        long until = 0;
        if (c.user != null) for (Store.Guard g : store.guardsOf(c.user.id, false)) if (g.anchor.equals(c.roomId)) until = Math.max(until, g.until);
        o.addProperty("isGuard", until > 0);
        o.addProperty("description", until > 0 ? guardText(until) : "");
        push(outs, Collections.singletonList(c), "onThreeList", 23, o);
        return message(23, o);
    }

    private JsonArray senders(String anchor, long from) {
        Map<String, Long> sum = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.giftsTo(anchor, from, Long.MAX_VALUE)) sum.merge(g.sender, g.value(), Long::sum);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sum.entrySet());
        ranked.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : ranked) {
            Account a = store.byId(e.getKey());
            if (a == null) continue;
            JsonObject x = Views.room(store, base, a, null);
            x.addProperty("contribution_val", String.valueOf(e.getValue()));
            list.add(x);
        }
        return list;
    }

    /** ".knightList" (msgType 48, AudienceListResponse): the users who guard the room's anchor. */
    private JsonObject knightList(Conn c) {
        if (c.roomId == null) return error("not entered");
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Guard g : store.guardsOf(c.roomId, true)) {
            Account a = store.byId(g.user);
            if (a == null || !seen.add(a.id)) continue;
            JsonObject x = Views.room(store, base, a, null);
            x.addProperty("knight", true);
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("knightList", list);
        return message(48, o);
    }

    /** ".onlineGold" (msgType 58, GoldInfo): the gold of the gifts the room's anchor received today. */
    private JsonObject onlineGold(Conn c) {
        if (c.roomId == null) return error("not entered");
        long day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long gold = 0;
        for (Store.GiftRecord g : store.giftsTo(c.roomId, day, Long.MAX_VALUE)) gold += g.value();
        JsonObject o = new JsonObject();
        o.addProperty("mGold", String.valueOf(gold));
        return message(58, o);
    }

    /**
     * ".rankBanner" (type, as the session's anchor_rank_info lists them): the reply carries msgType 72 (RankInfo) with
     * the room's anchor's place on this week's star board (gifts received since Monday), its gold and the distance to
     * the place above ("- -" off the board), and the star grade (duanwei_level) that place gives. The app takes the
     * route's answer from its listener (onRankBanner) and drops the reply, so the same message is pushed to the asker.
     */
    private JsonObject rankBanner(Conn c, JsonObject body, List<Out> outs) {
        if (c.roomId == null) return error("not entered");
        java.time.LocalDate monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        long from = monday.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Long> sum = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.giftRecords) if (g.time >= from) sum.merge(g.anchor, g.value(), Long::sum);
        List<Map.Entry<String, Long>> board = new ArrayList<>(sum.entrySet());
        board.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        int place = 0;
        for (int i = 0; i < board.size(); i++) if (board.get(i).getKey().equals(c.roomId)) place = i + 1;
        JsonObject o = new JsonObject();
        o.addProperty("type", str(body, "type").isEmpty() ? 1 : Integer.parseInt(str(body, "type")));
        o.addProperty("rank", place == 0 ? "- -" : String.valueOf(place));
        o.addProperty("gift_score", place == 0 ? "0" : String.valueOf(board.get(place - 1).getValue()));
        o.addProperty("before_distance", place <= 1 ? "- -" : String.valueOf(board.get(place - 2).getValue() - board.get(place - 1).getValue()));
        o.addProperty("duanwei_level", place == 0 ? 0 : place == 1 ? 4 : place <= 3 ? 3 : place <= 10 ? 2 : 1);
        push(outs, Collections.singletonList(c), "onRankBanner", 72, o);
        return message(72, o);
    }

    // ------------------------------------------------------------------ lucky bag (room red packets)

    /** LuckyBagStatus (msgType 76 on entering and for a new bag, 77 as it fills): the bag is on, its number and how full. */
    private JsonObject luckyBagStatus(String rid) {
        JsonObject bag = new JsonObject();
        bag.addProperty("rid", rid + "-" + store.luckyBagSerial.getOrDefault(rid, 1));
        bag.addProperty("exp", store.luckyBagExp.getOrDefault(rid, 0L));
        bag.addProperty("exp_all", LUCKY_BAG_SIZE);
        JsonObject o = new JsonObject();
        o.addProperty("mRedPacketSwitch", true);
        o.add("mRedPacket", bag);
        return o;
    }

    /**
     * A gift of cost diamonds in c's room fills the room's lucky bag (77 to the room). The gift that fills it sends
     * the packet: the room hears the draw (78), the bag's beans are shared out equally among the signed-in users in
     * the room (the first ones in get the remainder) and added to their game beans in the store, each win is told
     * to the room (74), the winners list goes to the room (75, RedPacketResult with the sender and its animation),
     * the winners get their new balance (71), and after that a new bag starts (76) with the diamonds left over.
     */
    private void fillLuckyBag(Conn c, long cost, List<Out> outs) {
        String rid = c.roomId;
        Set<Conn> room = rooms.get(rid);
        long exp = store.luckyBagExp.getOrDefault(rid, 0L) + cost;
        store.luckyBagExp.put(rid, Math.min(exp, LUCKY_BAG_SIZE));
        push(outs, room, "onAddRoomRedPacketExp", 77, luckyBagStatus(rid));
        if (exp < LUCKY_BAG_SIZE) return;
        push(outs, room, "onRoomRedPacketLottery", 78, chatText(c.user.nickname + " 的礼物装满了福袋，福袋开奖啦"));
        Map<Account, List<Conn>> users = new LinkedHashMap<>();
        for (Conn in : room) {
            if (in.user != null) users.computeIfAbsent(in.user, k -> new ArrayList<>()).add(in);
        }
        long share = LUCKY_BAG_BEANS / users.size();
        long rest = LUCKY_BAG_BEANS % users.size();
        JsonArray entries = new JsonArray();
        for (Map.Entry<Account, List<Conn>> won : users.entrySet()) {
            Account user = won.getKey();
            long beans = share + (rest-- > 0 ? 1 : 0);
            user.bean += beans;
            JsonObject award = new JsonObject();
            award.addProperty("type", "bean");
            award.addProperty("bean", beans);
            JsonObject entry = new JsonObject();
            entry.add("mSender", Views.room(store, base, user, null));
            entry.add("mAward", award);
            entries.add(entry);
            push(outs, room, "onRoomRedPacketAward", 74, chatText("恭喜 " + user.nickname + " 抢到 " + beans + " 游戏豆"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("senderName", c.user.nickname);
        result.add("entries", entries);
        result.addProperty("svgaUrl", Views.url(base, "/anim/lucky_money.svga"));
        push(outs, room, "onRoomRedPacketAwardList", 75, result);
        for (List<Conn> conns : users.values()) {
            for (Conn in : conns) pushBalance(outs, in);
        }
        store.luckyBagsOpened.merge(rid, 1, Integer::sum);
        store.luckyBagSerial.put(rid, store.luckyBagSerial.getOrDefault(rid, 1) + 1);
        store.luckyBagExp.put(rid, exp % LUCKY_BAG_SIZE);
        List<Out> next = new ArrayList<>();
        push(next, room, "onCreateRoomRedPacket", 76, luckyBagStatus(rid));
        sendLater(next);
    }

    /** ChatMessage with only its text, as the lucky-bag notices carry it. */
    private static JsonObject chatText(String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("mMsgContent", text);
        return msg;
    }

    /**
     * ".getRedPacketRank" (page; the app asks for -1 first, which is the first page): the anchors by the lucky bags
     * opened in their rooms, most first (equal counts in the order they got their first), 20 a page, each with its
     * place (rank) and count (acount); mAnchor is the room's anchor with its own place ("0" without a bag). The reply
     * carries its message (msgType 81, UserPageMessage).
     */
    private JsonObject redPacketRank(Conn c, JsonObject body) {
        if (c.roomId == null) return error("not entered");
        int page;
        try {
            page = Math.max(0, Integer.parseInt(str(body, "page")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Map.Entry<String, Integer>> board = new ArrayList<>(store.luckyBagsOpened.entrySet());
        board.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray list = new JsonArray();
        JsonObject self = null;
        for (int i = 0; i < board.size(); i++) {
            Account anchor = store.byId(board.get(i).getKey());
            if (anchor == null) continue;
            JsonObject row = Views.room(store, base, anchor, c.user);
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("acount", board.get(i).getValue());
            if (i / 20 == page) list.add(row);
            if (anchor.id.equals(c.roomId)) self = row;
        }
        if (self == null && store.byId(c.roomId) != null) {
            self = Views.room(store, base, store.byId(c.roomId), c.user);
            self.addProperty("rank", "0");
            self.addProperty("acount", 0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("mPage", page);
        o.add("mAnchor", self);
        o.add("mList", list);
        return message(81, o);
    }

    // ------------------------------------------------------------------ the anchor's live ends

    /**
     * The anchor's live ends (the server's own event, StandInServer.endLive): the store marks the anchor offline,
     * as its heartbeat and the anchor lists then report, and the room gets onCloseAnchor (msgType 21,
     * EventTypeConfig) with etype 1 (the anchor closed the live) or 2 (the anchor dropped out).
     */
    void endLive(String anchorId, int etype) {
        List<Out> outs = new ArrayList<>();
        synchronized (store) {
            Account anchor = store.byId(anchorId);
            if (anchor == null || !anchor.isAnchor()) return;
            anchor.online = false;
            JsonObject msg = new JsonObject();
            msg.addProperty("etype", etype);
            push(outs, rooms.get(anchorId), "onCloseAnchor", 21, msg);
        }
        send(outs);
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
        /** Gold paid in the call for gifts and for tasks. */
        long gifts;
        long tasks;
        /** The tasks the user sent that the anchor has not finished yet. */
        final List<JsonObject> todo = new ArrayList<>();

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
        JsonObject refusal = join(c, CALL_CHANNEL, body, outs);
        if (refusal != null) return refusal;
        c.callRoom = CALL_CHANNEL;
        if (c.user != null) pushBalance(outs, c);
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
                // the room of an anchor is live while she is online; the channel's own room is always open
                Account anchor = store.byId(c.callRoom);
                JsonObject status = new JsonObject();
                status.addProperty("isLive", anchor == null || anchor.online);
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
                return endConnect(c, outs);
            case ".closeChat":
                return closeChat(c, outs);
            case ".sendTask":
                return sendTask(c, body, outs);
            case ".finishTask":
                return finishTask(c, body, outs);
            case ".updateBackpackGift":
                return backpack(c);
            case ".sendGiftV2":
                return callGift(c, body, outs);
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
        invite(c, outs);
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

    /** ".answerConnect" (uid, accept_res) from the asked anchor: 1 connects the call, 0 refuses it (0 to both sides). */
    private JsonObject answerConnect(Conn c, JsonObject body, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCalls.get(c.user.id);
        if (call == null || call.start != 0 || !call.user.id.equals(str(body, "uid"))) return error("没有待接听的通话");
        if (intOf(body, "accept_res") == 1) {
            connect(call, outs);
        } else {
            liveCalls.remove(call.anchor.id);
            callStatus(outs, call.userConn, 0, call, "主播拒绝了你的通话请求");
            callStatus(outs, c, 0, call, "已拒绝通话");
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
     * anchor's share of them and of the call's gifts and tasks) and both sides get ended (3) with liveData: the
     * user the gold spent, the anchor its income in star coins, both the duration in seconds.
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
        record.giftIncome = store.callShare(call.gifts, "gift_percent");
        record.taskIncome = store.callShare(call.tasks, "interaction_percent");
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

    /**
     * An anchor online for calls invites the signed-in users on the channel who are in no call: each gets an
     * invitation (84 status 2, the anchor as receiver, count = the call types it takes: 1 voice only, 2 also
     * video); the anchor hears how many were invited (84 status 3).
     */
    private void invite(Conn anchorApp, List<Out> outs) {
        Account anchor = anchorApp.user;
        JsonObject invitation = new JsonObject();
        invitation.addProperty("status", 2);
        invitation.add("mReciever", Views.room(store, base, anchor, null));
        invitation.addProperty("invitations", anchor.nickname + " 邀请你蜜聊");
        invitation.addProperty("count", Store.intOf(store.chatAnchors.get(anchor.id), "accept_call_type", 2));
        List<Conn> invited = new ArrayList<>();
        for (Conn c : rooms.getOrDefault(CALL_CHANNEL, new LinkedHashSet<>())) {
            if (c.user != null && c.user != anchor && liveCallOf(c.user) == null) invited.add(c);
        }
        push(outs, invited, "onGuestBrowser", 84, invitation);
        JsonObject sent = new JsonObject();
        sent.addProperty("status", 3);
        sent.add("mReciever", Views.room(store, base, anchor, null));
        sent.addProperty("mMsgContent", "已邀请" + invited.size() + "位蜜友");
        sent.addProperty("invitedCount", invited.size());
        List<Conn> self = new ArrayList<>();
        self.add(anchorApp);
        push(outs, self, "onGuestBrowser", 84, sent);
    }

    /**
     * ".closeChat": the anchor's app goes offline for calls; a call it is in ends first (3), then the anchor gets
     * ended by the server (6) and is no longer asked for calls.
     */
    private JsonObject closeChat(Conn c, List<Out> outs) {
        if (c.user == null || !c.user.id.equals(c.callRoom)) return endConnect(c, outs);
        LiveCall call = liveCalls.get(c.user.id);
        if (call != null) endCall(call, "主播结束了通话", outs);
        c.callRoom = null;
        callStatus(outs, c, 6, null, 0, null, c.user, "已下线", null);
        return done();
    }

    /**
     * ".sendGiftV2" in a running call (gift_id, acount): the price times the count comes off the caller's gold, the
     * anchor's star integral grows and the store records the gift; the call's two sides get onSendGift (3), the
     * caller its new balance (71). Too little gold: status 2 to the caller alone, nothing moves.
     */
    private JsonObject callGift(Conn c, JsonObject body, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCallOf(c.user);
        if (call == null || call.user != c.user || call.start == 0) return error("连麦后才能送礼");
        JsonObject gift = store.find(store.gifts, "gift_id", str(body, "gift_id"));
        int count = Math.max(intOf(body, "acount"), 0);
        long cost = gift == null ? 0 : Store.longOf(gift, "price", 0) * count;
        List<Conn> sides = new ArrayList<>();
        sides.add(c);
        JsonObject msg = new JsonObject();
        if (gift == null || count == 0 || c.user.gold < cost) {
            msg.addProperty("status", gift == null || count == 0 ? 3 : 2);
            msg.addProperty("mMsgContent", gift == null || count == 0 ? "礼物赠送失败" : "钻石余额不足，请先充值");
            push(outs, sides, "onSendGift", 3, msg);
            return error(msg.get("mMsgContent").getAsString());
        }
        Store.spend(c.user, cost);
        call.gifts += cost;
        call.anchor.starIntegral += cost;
        store.addGift(c.user.id, call.anchor.id, gift, count, System.currentTimeMillis());
        msg.add("mSender", Views.room(store, base, c.user, null));
        msg.add("mReciever", Views.room(store, base, call.anchor, null));
        msg.addProperty("mMsgContent", "");
        msg.addProperty("mGiftId", Store.intOf(gift, "gift_id", 0));
        msg.addProperty("mGiftName", Store.strOf(gift, "gift_name", ""));
        msg.addProperty("mGiftCount", count);
        msg.addProperty("acount", count);
        msg.addProperty("totalGold", cost);
        msg.addProperty("gold", cost);
        msg.addProperty("hits", 1);
        msg.addProperty("oid", store.hex(8));
        msg.addProperty("status", 1);
        Conn anchorApp = anchorConn(call.anchor);
        if (anchorApp != null) sides.add(anchorApp);
        push(outs, sides, "onSendGift", 3, msg);
        pushBalance(outs, c);
        return done();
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
        long price = Store.longOf(task, "task_price", 0);
        Store.spend(c.user, price);
        call.tasks += price;
        call.todo.add(task);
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

    /** ".finishTask" (task_id): the anchor has done a task of the running call; both sides are told (83 status 2). */
    private JsonObject finishTask(Conn c, JsonObject body, List<Out> outs) {
        LiveCall call = c.user == null ? null : liveCallOf(c.user);
        JsonObject task = null;
        if (call != null && call.anchor == c.user) {
            for (JsonObject t : call.todo) if (str(t, "task_id").equals(str(body, "task_id"))) task = t;
        }
        if (task == null) return error("任务不存在");
        call.todo.remove(task);
        JsonObject status = new JsonObject();
        status.addProperty("status", 2);
        status.addProperty("mMsgContent", "主播已完成任务：" + str(task, "task_content"));
        List<Conn> sides = new ArrayList<>();
        sides.add(call.userConn);
        sides.add(c);
        push(outs, sides, "onTaskStatus", 83, status);
        return done();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ the native bet game (NiuniuGamePlugin)

    /** The bet route of the seed's native bet game 5 (its handler). */
    private static final String NIUNIU_BET = "game.niuniuHandler.gameRequest";
    /** The bet routes of the plugin's other native games (seed games 6 to 8, types 2 to 4), served as NIUNIU_BET. */
    private static final String DRAGON_BET = "game.dragonHandler.gameRequest";
    private static final String ROPE_BET = "game.ropeHandler.gameRequest";
    private static final String RECORD_BET = "game.recordHandler.gameRequest";

    /**
     * The native bet game's ".gameRequest": a bet of "score" on the area "result" (1 to 3); a request without a score
     * is the game route's (dayBet). Each bet draws the round's area (1 to 3): a bet on it gets its stake back twice,
     * any other loses it. The player gets the round (-9 with its msg as an object, as BaseGameView reads it: gameResult
     * the area drawn, result 1 won, gameWinMessage the result dialog's text) and the new balance (71); the area drawn
     * goes into the room's history (store.betDraws, NiuniuActions). The reply is the bet's GameResult (-15).
     */
    private JsonObject niuniu(Conn c, String route, JsonObject body, List<Out> outs) {
        if (str(body, "score").isEmpty()) return dayBet(c, route, body, outs);
        if (c.roomId == null) return error("not entered");
        if (c.user == null) return error("请先登录");
        int type = "2".equals(str(body, "game_type")) ? 2 : 1;
        long balance = type == 1 ? c.user.gold : c.user.bean;
        long score;
        int area;
        try {
            score = Long.parseLong(str(body, "score"));
            area = Integer.parseInt(str(body, "result"));
        } catch (NumberFormatException e) {
            score = 0;
            area = 0;
        }
        if (dayLimited(c.user)) return betResult(-15, body, type, 2, "今日游戏已达上限", balance);
        if (area < 1 || area > 3 || score <= 0) return betResult(-15, body, type, 2, "下注无效", balance);
        if (score > balance) return betResult(-15, body, type, 2, type == 1 ? "钻石不足" : "游戏豆不足", balance);
        int drawn = 1 + store.random.nextInt(3);
        boolean win = drawn == area;
        balance += win ? score : -score;
        if (type == 1) c.user.gold = balance;
        else c.user.bean = balance;
        countDay(c, win ? score : -score, outs);
        balance = type == 1 ? c.user.gold : c.user.bean;
        String draws = drawn + store.betDraws.getOrDefault(c.roomId, "");
        store.betDraws.put(c.roomId, draws.substring(0, Math.min(draws.length(), 30)));

        JsonObject r = new JsonObject();
        r.addProperty("result", win ? 1 : 0);
        r.addProperty("gameResult", drawn);
        r.addProperty("delay", 1);
        r.addProperty("game_type", type);
        r.addProperty("gold_now", balance);
        r.add("dataContent", goldNow(balance));
        r.addProperty("showtext", win ? "恭喜赢得" + 2 * score : "没有猜中，下次好运");
        JsonObject text = new JsonObject();
        text.addProperty("titleHtml", win ? "<b>恭喜赢得 " + 2 * score + "</b>" : "没有猜中，下次好运");
        text.addProperty("contentHtml", "本局开出 " + drawn + " 号，你押 " + area + " 号");
        r.add("gameWinMessage", text);
        JsonObject inner = r.deepCopy();
        inner.addProperty("msgType", -9);
        inner.add("msg", r);
        JsonObject round = new JsonObject();
        round.add("body", inner);
        JsonObject line = new JsonObject();
        line.addProperty("route", "onGuessGameResponse");
        line.add("body", round);
        outs.add(new Out(c, line));
        pushBalance(outs, c);
        betEvent(c, score, area, drawn, outs);
        return betResult(-15, body, type, win ? 1 : 0, str(r, "showtext"), balance);
    }

    /**
     * A bet of a native game told to the anchor's own app in its room (62, UserMessage, GameDragonEventAdapter): the
     * player and what was bet and drawn.
     */
    private void betEvent(Conn c, long score, int area, int drawn, List<Out> outs) {
        List<Conn> anchor = new ArrayList<>();
        for (Conn o : rooms.getOrDefault(c.roomId, Collections.emptySet())) {
            if (o.user != null && o.user.id.equals(c.roomId)) anchor.add(o);
        }
        JsonObject msg = new JsonObject();
        msg.add("user", Views.room(store, base, c.user, null));
        msg.addProperty("message", "押 " + area + " 号 " + score + "，开出 " + drawn + " 号");
        push(outs, anchor, "onAnchorGameMsg", 62, msg);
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
        pushBody(outs, to, route, message(type, msg));
    }

    /** One pushed line (route and body) to each connection of to. */
    private void pushBody(List<Out> outs, Iterable<Conn> to, String route, JsonObject body) {
        if (to == null) return;
        JsonObject line = new JsonObject();
        line.addProperty("route", route);
        line.add("body", body);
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
