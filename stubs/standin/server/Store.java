// Stand-in backend: the in-memory store (users, anchors, follows, catalogues, codes), seeded from seed.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final String SEED_RESOURCE = "standin/server/seed.json";
    static final String SEED_FILE = "stubs/standin/server/seed.json";
    static final String SMS_LOG = "target/standin-sms.log";
    static final long SMS_VALID_MS = 10 * 60 * 1000L;

    final SecureRandom random = new SecureRandom();

    /** All accounts (anchors and users) by id, in seed order, then in sign-up order. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> gifts = new ArrayList<>();
    final List<JsonObject> cars = new ArrayList<>();
    final List<JsonObject> vipPackages = new ArrayList<>();
    final List<JsonObject> privileges = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final List<JsonObject> games = new ArrayList<>();
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> filters = new ArrayList<>();
    final List<JsonObject> signIn = new ArrayList<>();
    /** Short videos (VideoActions keeps their likes, comments and reports in these records). */
    final List<JsonObject> videos = new ArrayList<>();
    JsonArray privilegeFormat = new JsonArray();
    long[] starLevels = {0};
    long[] wealthLevels = {0};
    JsonObject headlineTicket = new JsonObject();
    JsonObject update = new JsonObject();
    JsonObject sessionConfig = new JsonObject();

    /** Captcha answers by device id (imei). */
    final Map<String, String> captchas = new HashMap<>();
    /** SMS codes by phone. */
    final Map<String, Sms> smsCodes = new HashMap<>();
    /** Uploaded files by path ("/upload/..."). */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Orders created against a payment; kept unpaid. */
    final List<JsonObject> orders = new ArrayList<>();
    /** Every gift sent to an anchor, oldest first (seeded from "giftRecords", then gifts sent in rooms): what the
     * ranks, an anchor's settlement and fans contribution are computed from. */
    final List<GiftRecord> giftRecords = new ArrayList<>();
    /** Who guards which anchor, and until when. */
    final List<Guard> guards = new ArrayList<>();
    /** The gifts of the weekly star boards ("weekStarGifts": gift_id, base = how many win the week). */
    final List<JsonObject> weekStarGifts = new ArrayList<>();
    /** The shares the app told of (/app/active/active_share.php): user, vid, share_type, share_from, time. */
    final List<JsonObject> shares = new ArrayList<>();
    /** Anchors' lives (seeded from "liveSessions", then started and ended by the record module): anchor, start, end (0 while live), in ms. */
    final List<JsonObject> liveSessions = new ArrayList<>();

    private long nextId = 300001;

    /** One gift sent: sender and anchor ids, the gift, how many, the price of one, the time in ms. */
    static final class GiftRecord {
        final String sender;
        final String anchor;
        final String giftId;
        final String giftName;
        final int count;
        final long price;
        final long time;

        GiftRecord(String sender, String anchor, String giftId, String giftName, int count, long price, long time) {
            this.sender = sender;
            this.anchor = anchor;
            this.giftId = giftId;
            this.giftName = giftName;
            this.count = count;
            this.price = price;
            this.time = time;
        }

        long value() {
            return price * count;
        }
    }

    /** A user guarding an anchor until a time in ms. */
    static final class Guard {
        final String user;
        final String anchor;
        final long until;

        Guard(String user, String anchor, long until) {
            this.user = user;
            this.anchor = anchor;
            this.until = until;
        }
    }

    // ---- one-to-one paid calls (P2pActions), seeded from seed.json "chat" ----
    /**
     * Every call between a user and an anchor: charged by the minute from the user's gold, credited
     * to the anchor's income. The anchor's earnings, income by month and settlement are computed from these.
     */
    final List<Call> calls = new ArrayList<>();
    /** Call anchors' settings and call profile by anchor id (prices, income percent, labels, bound account). */
    final Map<String, JsonObject> chatAnchors = new LinkedHashMap<>();
    /** Withdrawals applied for by call anchors: {id, chat_anchor_id, amount (yuan), coins, type, ctime (s), status}. */
    final List<JsonObject> withdrawals = new ArrayList<>();
    /** Ratings of anchors after a call: {user, anchor, level 1-5, impression, time}. */
    final List<JsonObject> chatComments = new ArrayList<>();
    /** The seed's call settings: rate, reminder, qq, percents, label choices, cities. */
    JsonObject chatConfig = new JsonObject();

    static final class Call {
        final String user;
        final String anchor;
        /** Start time in ms. */
        final long start;
        final int minutes;
        /** Gold per minute that the user pays. */
        final long price;
        /** Star coins credited to the anchor (1000 to a yuan). */
        final long income;
        /** Star coins credited to the anchor for the gifts and the tasks the user paid in the call. */
        long giftIncome;
        long taskIncome;

        Call(String user, String anchor, long start, int minutes, long price, long income) {
            this.user = user;
            this.anchor = anchor;
            this.start = start;
            this.minutes = minutes;
            this.price = price;
            this.income = income;
        }
    }

    static final class Sms {
        final String code;
        final int type;
        final long expires;

        Sms(String code, int type, long expires) {
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    // ------------------------------------------------------------------ seed

    static Store seeded() throws IOException {
        Store s = new Store();
        s.load(readSeed());
        return s;
    }

    static JsonObject readSeed() throws IOException {
        InputStream in = Store.class.getClassLoader() == null ? null
                : Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            File f = new File(SEED_FILE);
            if (!f.isFile()) {
                throw new IOException("seed not found: class path resource " + SEED_RESOURCE + " or file " + f.getAbsolutePath());
            }
            in = Files.newInputStream(f.toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    void load(JsonObject seed) {
        addAll(categories, seed, "categories");
        addAll(gifts, seed, "gifts");
        addAll(cars, seed, "cars");
        addAll(vipPackages, seed, "vip_packages");
        addAll(privileges, seed, "privileges");
        addAll(tasks, seed, "tasks");
        addAll(games, seed, "games");
        addAll(payments, seed, "payments");
        addAll(banners, seed, "banners");
        addAll(filters, seed, "filters");
        addAll(signIn, seed, "sign_in");
        addAll(videos, seed, "videos");
        addAll(weekStarGifts, seed, "weekStarGifts");
        loadBackpacks(seed);
        addAll(beanExchange, seed, "beanExchange");
        addAll(beanGoods, seed, "beanGoods");
        addAll(roomGames, seed, "roomGames");
        if (seed.has("privilege_format")) privilegeFormat = seed.getAsJsonArray("privilege_format");
        if (seed.has("levels")) {
            JsonObject lv = seed.getAsJsonObject("levels");
            starLevels = longs(lv.getAsJsonArray("star"));
            wealthLevels = longs(lv.getAsJsonArray("wealth"));
        }
        if (seed.has("headline_ticket")) headlineTicket = seed.getAsJsonObject("headline_ticket");
        if (seed.has("update")) update = seed.getAsJsonObject("update");
        if (seed.has("session")) sessionConfig = seed.getAsJsonObject("session");
        if (seed.has("barrage")) barrage = seed.getAsJsonObject("barrage");

        long seedTime = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        if (seed.has("anchors")) {
            for (JsonElement e : seed.getAsJsonArray("anchors")) {
                Account a = fromSeed(e.getAsJsonObject(), seedTime);
                a.userType = 1;
                a.anchorType = intOf(e.getAsJsonObject(), "anchor_type", 1);
                a.registerType = 4;
                accounts.put(a.id, a);
            }
        }
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                Account a = fromSeed(e.getAsJsonObject(), seedTime);
                accounts.put(a.id, a);
            }
        }
        long now = System.currentTimeMillis();
        if (seed.has("giftRecords")) {
            for (JsonElement e : seed.getAsJsonArray("giftRecords")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject g = find(gifts, "gift_id", strOf(o, "gift", ""));
                if (g == null) continue;
                addGift(strOf(o, "sender", ""), strOf(o, "anchor", ""), g, intOf(o, "count", 1),
                        now - longOf(o, "days_ago", 0) * 24 * 3600 * 1000L);
            }
            giftRecords.sort((x, y) -> Long.compare(x.time, y.time));
        }
        if (seed.has("guards")) {
            for (JsonElement e : seed.getAsJsonArray("guards")) {
                JsonObject o = e.getAsJsonObject();
                guards.add(new Guard(strOf(o, "user", ""), strOf(o, "anchor", ""), now + longOf(o, "days", 30) * 24 * 3600 * 1000L));
            }
        }
        if (seed.has("liveSessions")) {
            for (JsonElement e : seed.getAsJsonArray("liveSessions")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject live = new JsonObject();
                long end = now - longOf(o, "days_ago", 0) * 24 * 3600 * 1000L;
                live.addProperty("anchor", strOf(o, "anchor", ""));
                live.addProperty("start", end - longOf(o, "minutes", 0) * 60 * 1000L);
                live.addProperty("end", end);
                liveSessions.add(live);
            }
        }
        if (seed.has("chat")) loadChat(seed.getAsJsonObject("chat"));
        for (Account a : accounts.values()) {
            try {
                nextId = Math.max(nextId, Long.parseLong(a.id) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not move the counter
            }
        }
    }

    private Account fromSeed(JsonObject o, long seedTime) {
        Account a = new Account();
        a.id = strOf(o, "id", "");
        a.account = strOf(o, "account", a.id);
        a.password = strOf(o, "password", "");
        a.nickname = strOf(o, "nickname", a.account);
        a.phone = strOf(o, "phone", "");
        a.sex = intOf(o, "sex", 3);
        a.birthdayDate = strOf(o, "birthdayDate", "");
        a.signature = strOf(o, "signature", "");
        a.mail = strOf(o, "mail", "");
        a.gold = longOf(o, "gold", 0);
        a.bean = longOf(o, "bean", 0);
        a.wealthIntegral = longOf(o, "wealth_integral", 0);
        a.starIntegral = longOf(o, "star_integral", 0);
        a.vip = intOf(o, "vip", 0);
        a.online = o.has("online") && o.get("online").getAsBoolean();
        a.liveNum = intOf(o, "live_num", 0);
        a.location = strOf(o, "location", "");
        a.roomDescription = strOf(o, "room_description", "");
        a.gameId = strOf(o, "game_id", "0");
        a.weekStarScore = longOf(o, "week_star", 0);
        a.weekWealthScore = longOf(o, "week_wealth", a.wealthIntegral / 10);
        a.signUpTime = seedTime;
        a.lastLoginTime = seedTime;
        if (o.has("categories")) {
            for (JsonElement c : o.getAsJsonArray("categories")) a.categories.add(c.getAsInt());
        }
        if (o.has("follows")) {
            for (JsonElement f : o.getAsJsonArray("follows")) a.follows.add(f.getAsString());
        }
        if (o.has("cars")) {
            long until = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            for (JsonElement c : o.getAsJsonArray("cars")) a.cars.put(c.getAsString(), until);
        }
        if (a.vip > 0) a.vipExpire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return a;
    }

    private void loadChat(JsonObject chat) {
        if (chat.has("config")) chatConfig = chat.getAsJsonObject("config");
        if (chat.has("anchors")) {
            for (JsonElement e : chat.getAsJsonArray("anchors")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                Account a = byId(strOf(o, "id", ""));
                if (a != null) a.anchorType = intOf(o, "anchor_type", a.anchorType);
                chatAnchors.put(strOf(o, "id", ""), o);
            }
        }
        long now = System.currentTimeMillis();
        if (chat.has("calls")) {
            for (JsonElement e : chat.getAsJsonArray("calls")) {
                JsonObject o = e.getAsJsonObject();
                long start = now - longOf(o, "days_ago", 0) * 24 * 3600 * 1000 - longOf(o, "minutes", 1) * 60 * 1000;
                String anchor = strOf(o, "anchor", "");
                int minutes = intOf(o, "minutes", 1);
                long price = longOf(o, "price", 0);
                calls.add(new Call(strOf(o, "user", ""), anchor, start, minutes, price, callIncome(anchor, minutes, price)));
            }
        }
    }

    /** The anchor's share of a call, in star coins: gold spent x income percent / 100 x the coins a gold is worth. */
    long callIncome(String anchor, int minutes, long price) {
        int percent = intOf(chatAnchors.get(anchor), "income_percent", intOf(chatConfig, "income_percent", 60));
        return minutes * price * percent * longOf(chatConfig, "coins_per_gold", 10) / 100;
    }

    /** The anchor's share of gold paid in a call for gifts or tasks (the chat config's percent, "50%"), in star coins. */
    long callShare(long gold, String percentKey) {
        return gold * Integer.parseInt(strOf(chatConfig, percentKey, "0%").replace("%", "")) * longOf(chatConfig, "coins_per_gold", 10) / 100;
    }

    /**
     * Records a call that lasted the given minutes: the user pays minutes x price gold (as far as the
     * gold goes: the minutes are cut to what the balance covers) and the anchor is credited its share.
     */
    Call recordCall(Account user, Account anchor, long start, int minutes, long price) {
        if (price > 0) minutes = (int) Math.min(minutes, user.gold / price);
        Call c = new Call(user.id, anchor.id, start, minutes, price, callIncome(anchor.id, minutes, price));
        spend(user, minutes * price);
        calls.add(c);
        return c;
    }

    /** The minutes an anchor was live between two times in ms (a live still going counts until now). */
    long liveMinutes(String anchor, long from, long to) {
        long ms = 0;
        for (JsonObject live : liveSessions) {
            if (!anchor.equals(strOf(live, "anchor", ""))) continue;
            long end = longOf(live, "end", 0) == 0 ? System.currentTimeMillis() : longOf(live, "end", 0);
            ms += Math.max(0, Math.min(end, to) - Math.max(longOf(live, "start", 0), from));
        }
        return ms / (60 * 1000);
    }

    /** What a call anchor can still withdraw, in star coins: call income minus withdrawals. */
    long chatBalance(String anchor) {
        long sum = 0;
        for (Call c : calls) if (c.anchor.equals(anchor)) sum += c.income + c.giftIncome + c.taskIncome;
        for (JsonObject w : withdrawals) if (anchor.equals(strOf(w, "chat_anchor_id", ""))) sum -= longOf(w, "coins", 0);
        return sum;
    }

    // ------------------------------------------------------------------ look-ups

    Account byId(String id) {
        return id == null ? null : accounts.get(id.trim());
    }

    /** Account by login name, phone number or id (in that order). */
    Account byLogin(String name) {
        if (name == null || name.isEmpty()) return null;
        for (Account a : accounts.values()) if (name.equalsIgnoreCase(a.account)) return a;
        for (Account a : accounts.values()) if (!a.phone.isEmpty() && name.equals(a.phone)) return a;
        return byId(name);
    }

    Account byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (Account a : accounts.values()) if (phone.equals(a.phone)) return a;
        return null;
    }

    Account bySession(String session) {
        if (session == null || session.isEmpty()) return null;
        for (Account a : accounts.values()) if (session.equals(a.session)) return a;
        return null;
    }

    Account byUnionId(String unionId, String openId) {
        for (Account a : accounts.values()) {
            if (!unionId.isEmpty() && unionId.equals(a.unionId)) return a;
        }
        for (Account a : accounts.values()) {
            if (!openId.isEmpty() && openId.equals(a.openId)) return a;
        }
        return null;
    }

    Account byGuestImei(String imei) {
        if (imei == null || imei.isEmpty()) return null;
        for (Account a : accounts.values()) if (imei.equals(a.guestImei)) return a;
        return null;
    }

    List<Account> anchors() {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) if (a.isAnchor()) list.add(a);
        return list;
    }

    /** Anchors sorted online first, then by audience size, then by star value. */
    List<Account> anchorsByHeat() {
        List<Account> list = anchors();
        list.sort((x, y) -> {
            if (x.online != y.online) return x.online ? -1 : 1;
            if (x.liveNum != y.liveNum) return Integer.compare(y.liveNum, x.liveNum);
            return Long.compare(y.starIntegral, x.starIntegral);
        });
        return list;
    }

    List<Account> fansOf(String id) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) if (a.follows.contains(id)) list.add(a);
        return list;
    }

    /** Records a gift (from the catalogue) sent to an anchor at a time. */
    GiftRecord addGift(String sender, String anchor, JsonObject gift, int count, long time) {
        GiftRecord g = new GiftRecord(sender, anchor, strOf(gift, "gift_id", ""), strOf(gift, "gift_name", ""), count,
                longOf(gift, "price", 0), time);
        giftRecords.add(g);
        return g;
    }

    /** Gifts an anchor received from {@code from} (ms, inclusive) to {@code to} (ms, exclusive). */
    List<GiftRecord> giftsTo(String anchor, long from, long to) {
        List<GiftRecord> list = new ArrayList<>();
        for (GiftRecord g : giftRecords) if (g.anchor.equals(anchor) && g.time >= from && g.time < to) list.add(g);
        return list;
    }

    /** The guards still in force: of an anchor ({@code ofAnchor}) or by a user. */
    List<Guard> guardsOf(String id, boolean ofAnchor) {
        long now = System.currentTimeMillis();
        List<Guard> list = new ArrayList<>();
        for (Guard g : guards) if (g.until > now && id.equals(ofAnchor ? g.anchor : g.user)) list.add(g);
        return list;
    }

    JsonObject category(int type) {
        for (JsonObject c : categories) if (intOf(c, "type", -1) == type) return c;
        return null;
    }

    JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value.equals(strOf(o, key, ""))) return o;
        return null;
    }

    // ------------------------------------------------------------------ account changes

    Account create(String nickname) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.account = a.id;
        a.nickname = nickname == null || nickname.isEmpty() ? "用户" + a.id : nickname;
        a.signUpTime = System.currentTimeMillis();
        a.lastLoginTime = a.signUpTime;
        accounts.put(a.id, a);
        return a;
    }

    /** Starts a new session for the account; the previous session id stops working. */
    String login(Account a) {
        a.session = hex(16);
        a.lastLoginTime = System.currentTimeMillis();
        a.loginDay = today();
        return a.session;
    }

    /** Diamonds spent count toward wealth (total and this week). */
    static void spend(Account a, long gold) {
        a.gold -= gold;
        a.wealthIntegral += gold;
        a.weekWealthScore += gold;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ------------------------------------------------------------------ levels

    static int level(long[] table, long value) {
        int lv = 0;
        for (int i = 0; i < table.length; i++) if (value >= table[i]) lv = i;
        return lv;
    }

    static long levelBegin(long[] table, long value) {
        return table[level(table, value)];
    }

    static long levelNext(long[] table, long value) {
        int lv = level(table, value);
        return lv + 1 < table.length ? table[lv + 1] : table[lv] + 1;
    }

    // ------------------------------------------------------------------ days and tasks

    static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    static String yesterday() {
        return LocalDate.now(ZoneId.systemDefault()).minusDays(1).toString();
    }

    static int hourNow() {
        return LocalDateTime.now(ZoneId.systemDefault()).getHour();
    }

    /** Daily tasks start over each day; one-time tasks keep their state. */
    void rollTasks(Account a) {
        String today = today();
        if (!today.equals(a.taskDay)) {
            a.taskDay = today;
            for (JsonObject t : tasks) {
                if (!isDaily(t)) continue;
                int id = intOf(t, "id", 0);
                a.taskDone.remove(id);
                a.taskClaimed.remove(id);
            }
        }
    }

    static boolean isDaily(JsonObject task) {
        String kind = strOf(task, "kind", "");
        return !kind.equals("bind_phone") && !kind.equals("profile");
    }

    /** Records one step of every task of this kind. */
    void taskStep(Account a, String kind) {
        if (a == null) return;
        rollTasks(a);
        for (JsonObject t : tasks) {
            if (!kind.equals(strOf(t, "kind", ""))) continue;
            int id = intOf(t, "id", 0);
            a.taskDone.merge(id, 1, Integer::sum);
        }
    }

    /** Whether the account has done the task as many times as it asks and not yet claimed its reward. */
    boolean taskToClaim(Account a, JsonObject t) {
        return !a.taskClaimed.contains(intOf(t, "id", 0)) && taskProgress(a, t) >= Math.max(1, intOf(t, "count", 1));
    }

    /** How far the account is with a task: times done, capped at the task's count. */
    int taskProgress(Account a, JsonObject t) {
        int count = Math.max(1, intOf(t, "count", 1));
        String kind = strOf(t, "kind", "");
        int done;
        if (kind.equals("bind_phone")) {
            done = a.boundPhone() ? 1 : 0;
        } else if (kind.equals("sign")) {
            done = today().equals(a.lastSignDay) ? 1 : 0;
        } else {
            done = a.taskDone.getOrDefault(intOf(t, "id", 0), 0);
        }
        return Math.min(count, done);
    }

    // ------------------------------------------------------------------ codes

    /** Writes a line that a person at this machine can read: stderr and target/standin-sms.log. */
    void note(String line) {
        System.err.println("[standin] " + line);
        File f = new File(SMS_LOG);
        File dir = f.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new FileWriter(f, StandardCharsets.UTF_8, true)) {
            w.write(LocalDateTime.now().withNano(0) + " " + line + System.lineSeparator());
        } catch (IOException e) {
            System.err.println("[standin] cannot write " + f.getAbsolutePath() + ": " + e);
        }
    }

    String newCaptcha(String imei) {
        String code = digits(4);
        captchas.put(imei == null ? "" : imei, code);
        note("captcha imei=" + imei + " code " + code);
        return code;
    }

    /** True when the answer matches the captcha last shown to this device; a match uses it up. */
    boolean takeCaptcha(String imei, String answer) {
        String code = captchas.get(imei == null ? "" : imei);
        if (code == null || answer == null || !code.equals(answer.trim())) return false;
        captchas.remove(imei == null ? "" : imei);
        return true;
    }

    String newSms(String phone, int type) {
        String code = digits(6);
        smsCodes.put(phone, new Sms(code, type, System.currentTimeMillis() + SMS_VALID_MS));
        note("sms " + phone + " " + code + " (type " + type + ")");
        return code;
    }

    /** Checks an SMS code for a phone; a match uses it up. Returns null when fine, else the reason. */
    String takeSms(String phone, String code, int type) {
        Sms s = smsCodes.get(phone);
        if (s == null) return "请先获取短信验证码";
        if (s.expires < System.currentTimeMillis()) {
            smsCodes.remove(phone);
            return "验证码已过期，请重新获取";
        }
        if (type != 0 && s.type != type) return "验证码无效，请重新获取";
        if (code == null || !s.code.equals(code.trim())) return "验证码错误";
        smsCodes.remove(phone);
        return null;
    }

    // ------------------------------------------------------------------ json helpers

    static void addAll(List<JsonObject> into, JsonObject seed, String key) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    static long[] longs(JsonArray a) {
        if (a == null || a.size() == 0) return new long[]{0};
        long[] r = new long[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsLong();
        return r;
    }

    static String strOf(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static long longOf(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        if (size <= 0) size = 20;
        int from = Math.max(0, pageIndex) * size;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static boolean containsIgnoreCase(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** The room's paid danmaku (seed.json "barrage"): "price" in gold for one barrage (RoomSocket). */
    JsonObject barrage = new JsonObject();

    /** Each user's backpack (seeded from "backpacks": user id -> gift id -> count): gifts sent without gold. */
    final Map<String, Map<String, Integer>> backpacks = new HashMap<>();

    private void loadBackpacks(JsonObject seed) {
        if (!seed.has("backpacks")) return;
        for (Map.Entry<String, JsonElement> u : seed.getAsJsonObject("backpacks").entrySet()) {
            Map<String, Integer> bag = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> g : u.getValue().getAsJsonObject().entrySet()) bag.put(g.getKey(), g.getValue().getAsInt());
            backpacks.put(u.getKey(), bag);
        }
    }
    /** The game-bean exchanges (seed "beanExchange": id, gold = the diamonds paid, bean = the beans got). */
    final List<JsonObject> beanExchange = new ArrayList<>();
    /** Goods sold for game beans (seed "beanGoods": id, goods_type 1 = a car, car_id, bean = price, date = days). */
    final List<JsonObject> beanGoods = new ArrayList<>();

    // ---- lucky bags (room red packets, RoomSocket) ----
    /** Room (anchor id) -> diamonds of the gifts in its lucky bag so far. */
    final Map<String, Long> luckyBagExp = new HashMap<>();
    /** Room -> the number of its current bag (the "rid" the app gets). */
    final Map<String, Integer> luckyBagSerial = new HashMap<>();
    /** Anchor id -> the lucky bags opened in its room, for the red-packet rank. */
    final Map<String, Integer> luckyBagsOpened = new LinkedHashMap<>();
    /** Call anchors whose app went online for calls (.chatOnline), with when (ms): their settlement counts from then. */
    final Map<String, Long> callOnlineSince = new LinkedHashMap<>();
    /** Users who took the call ticket (/user/get_chat_user_reward.php). */
    final java.util.Set<String> chatTickets = new java.util.HashSet<>();
    /** Rooms that are game rooms (seed "roomGames", the session's roomGames: RoomPluginInfo, id = the room's id). */
    final List<JsonObject> roomGames = new ArrayList<>();

    // ---- the native bet game (RoomSocket.niuniu, NiuniuActions) ----
    /** Room -> the areas drawn in its rounds, the latest first (at most 30). */
    final Map<String, String> betDraws = new HashMap<>();
}
