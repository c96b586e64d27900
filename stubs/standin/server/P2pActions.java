// Stand-in backend: one-to-one paid call actions of the anchor side (earnings, income by month, withdraw, payout account).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the anchor side of one-to-one paid calls from the in-memory Store. Earnings, monthly
 * income, guard ranks and settlement are summed on each request from the recorded calls and
 * withdrawals. Withdrawals, ratings, call profiles and payout accounts are written straight back
 * into the store's lists and maps.
 */
final class P2pActions {
    /** Star coins to a yuan. */
    static final long COINS_PER_YUAN = 1000;
    /** The least a withdrawal may be, in yuan. */
    static final int MIN_WITHDRAW_YUAN = 10;
    private final Store s;

    private P2pActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        P2pActions a = new P2pActions(s);
        m.put("/app/chat/account.php", a::account);
        m.put("/app/chat/income_list.php", a::incomeList);
        m.put("/app/chat/chat_withdrawal_apply.php", a::withdraw);
        m.put("/app/chat/withdrawal_list.php", a::withdrawals);
        m.put("/app/myprofile/bind_account.php", a::bindAccount);
        m.put("/app/myprofile/chat_anchor_profile.php", a::callProfile);
        m.put("/app/chat/anchor_info.php", a::anchorInfo);
        m.put("/app/chat/comment_list.php", a::comments);
        m.put("/user/get_chat_anchor_guard.php", a::guardRank);
        m.put("/app/chat/create_comment.php", a::rate);
        m.put("/app/phoneroom/live_setting.php", a::callSetting);
        m.put("/api/get_token.php", a::rtcToken);
        m.put("/app/phoneroom/chat_task_list.php", a::callTasks);
        m.put("/app/chat/end_live.php", a::settlement);
    }

    /** The call settings of an anchor, made when a user who is no seeded call anchor binds an account. */
    private JsonObject chatAnchor(Account a) {
        return s.chatAnchors.computeIfAbsent(a.id, id -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            return o;
        });
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zone()).toLocalDate();
    }

    /** The anchor's payout account, or "". */
    String boundAccount(Account a) {
        return Store.strOf(s.chatAnchors.get(a.id), "account", "");
    }

    // ------------------------------------------------------------------ earnings

    /** WalletData: balance, this week's withdrawals, gold the callers spent, time in calls, fans, rating. */
    private JsonObject account(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        long goldIn = 0;
        long seconds = 0;
        for (Store.Call c : s.calls) {
            if (!c.anchor.equals(viewer.id)) continue;
            goldIn += c.minutes * c.price;
            seconds += c.minutes * 60L;
        }
        LocalDate monday = LocalDate.now(zone()).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        long weekOut = 0;
        for (JsonObject w : s.withdrawals) {
            if (!viewer.id.equals(Store.strOf(w, "chat_anchor_id", ""))) continue;
            if (!day(Store.longOf(w, "ctime", 0) * 1000).isBefore(monday)) weekOut += Store.longOf(w, "coins", 0);
        }
        JsonObject d = new JsonObject();
        d.addProperty("balance", s.chatBalance(viewer.id));
        d.addProperty("gold_income", goldIn);
        d.addProperty("online_time", String.valueOf(seconds));
        d.addProperty("focus", s.fansOf(viewer.id).size());
        d.addProperty("gold_outcome", String.valueOf(weekOut));
        d.add("rating", rating(viewer.id));
        d.addProperty("income_percent", Store.intOf(s.chatAnchors.get(viewer.id), "income_percent",
                Store.intOf(s.chatConfig, "income_percent", 60)));
        d.addProperty("account", boundAccount(viewer));
        d.addProperty("reminder", Store.strOf(s.chatConfig, "reminder", ""));
        d.addProperty("rate", Store.intOf(s.chatConfig, "rate", 6));
        d.addProperty("qq", Store.strOf(s.chatConfig, "qq", ""));
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /** ScoreSummary of the ratings users gave the anchor after calls: {num, average, details {"1".."5"}}. */
    JsonObject rating(String anchor) {
        int[] counts = new int[6];
        int num = 0;
        int sum = 0;
        for (JsonObject c : s.chatComments) {
            if (!anchor.equals(Store.strOf(c, "anchor", ""))) continue;
            int level = Store.intOf(c, "level", 5);
            counts[level]++;
            num++;
            sum += level;
        }
        JsonObject details = new JsonObject();
        for (int i = 1; i <= 5; i++) details.addProperty(String.valueOf(i), counts[i]);
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        o.addProperty("average", num == 0 ? 0 : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(num), 1, RoundingMode.HALF_UP).doubleValue());
        o.add("details", details);
        return o;
    }

    // ------------------------------------------------------------------ income by month

    /**
     * ContributionResponse: for the month asked (1-12, the latest such month up to now; none = this
     * month), the month's total first, then each day with income or withdrawals, latest first.
     */
    private JsonObject incomeList(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        YearMonth now = YearMonth.now(zone());
        YearMonth month = now;
        int m = r.integer("month", 0);
        if (m >= 1 && m <= 12) {
            month = YearMonth.of(now.getYear(), m);
            if (month.isAfter(now)) month = month.minusYears(1);
        }
        TreeMap<LocalDate, long[]> days = new TreeMap<>();
        for (Store.Call c : s.calls) {
            LocalDate d = day(c.start);
            if (!c.anchor.equals(viewer.id) || !YearMonth.from(d).equals(month)) continue;
            long[] v = days.computeIfAbsent(d, k -> new long[4]);
            v[0] += c.income;
            v[2] += c.giftIncome;
            v[3] += c.taskIncome;
        }
        for (JsonObject w : s.withdrawals) {
            LocalDate d = day(Store.longOf(w, "ctime", 0) * 1000);
            if (viewer.id.equals(Store.strOf(w, "chat_anchor_id", "")) && YearMonth.from(d).equals(month)) {
                days.computeIfAbsent(d, k -> new long[4])[1] += Store.longOf(w, "coins", 0);
            }
        }
        JsonArray list = new JsonArray();
        if (!days.isEmpty()) {
            long[] total = new long[4];
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<LocalDate, long[]> e : days.descendingMap().entrySet()) {
                for (int i = 0; i < total.length; i++) total[i] += e.getValue()[i];
                rows.add(incomeItem(e.getKey().toString(), e.getValue()));
            }
            list.add(incomeItem(month.toString(), total));
            for (JsonObject row : rows) list.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("gift_percent", Store.strOf(s.chatConfig, "gift_percent", ""));
        d.addProperty("interaction_percent", Store.strOf(s.chatConfig, "interaction_percent", ""));
        d.add("list", list);
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /** ContributionItem: call income, withdrawals, and the call gifts' and tasks' income. */
    private static JsonObject incomeItem(String date, long[] v) {
        JsonObject x = new JsonObject();
        x.addProperty("date", date);
        x.addProperty("chat_income", v[0]);
        x.addProperty("gift_income", v[2]);
        x.addProperty("interaction_income", v[3]);
        x.addProperty("withdraw", v[1]);
        return x;
    }

    // ------------------------------------------------------------------ withdraw

    /** amount in yuan (up to 2 decimals): at least 10, covered by the balance, to the bound account. Answers the new balance. */
    private JsonObject withdraw(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        BigDecimal yuan;
        try {
            yuan = new BigDecimal(r.str("amount"));
        } catch (NumberFormatException e) {
            return Action.fail("请输入提现金额");
        }
        if (boundAccount(viewer).isEmpty()) return Action.fail("请先绑定支付宝");
        if (yuan.compareTo(BigDecimal.valueOf(MIN_WITHDRAW_YUAN)) < 0) return Action.fail("最少提现" + MIN_WITHDRAW_YUAN + "元");
        long coins = yuan.multiply(BigDecimal.valueOf(COINS_PER_YUAN)).setScale(0, RoundingMode.DOWN).longValueExact();
        if (coins > s.chatBalance(viewer.id)) return Action.fail("余额不足");
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(s.withdrawals.size() + 1));
        w.addProperty("chat_anchor_id", viewer.id);
        w.addProperty("amount", yuan.stripTrailingZeros().toPlainString());
        w.addProperty("coins", coins);
        w.addProperty("status", "0");
        w.addProperty("memo", "");
        w.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        w.addProperty("type", Store.strOf(s.chatAnchors.get(viewer.id), "account_type", "1"));
        // In this stub an application only appends a record with status "0", and nothing here
        // moves that status on or sends money to the bound account, whereas a real withdrawal ends
        // in a payout to that account.
        s.withdrawals.add(w);
        JsonObject d = new JsonObject();
        d.addProperty("chat_income", s.chatBalance(viewer.id));
        JsonObject o = Action.ok("申请提现成功");
        o.add("data", d);
        return o;
    }

    /** RecordListData: the caller's withdrawals, latest first, 20 a page. */
    private JsonObject withdrawals(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : s.withdrawals) if (viewer.id.equals(Store.strOf(w, "chat_anchor_id", ""))) mine.add(0, w);
        JsonArray list = new JsonArray();
        for (JsonObject w : Store.page(mine, r.integer("page", 0), 20)) {
            JsonObject x = w.deepCopy();
            x.remove("coins");
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("data", list);
        return o;
    }

    // ------------------------------------------------------------------ an anchor's call page

    /** AnchorResponse: the anchor's call page (AnchorDetail): prices, status, labels, city and the impressions users gave most. */
    private JsonObject anchorInfo(Req r, Account viewer) {
        Account a = s.byId(r.str("chat_anchor_id"));
        JsonObject c = a == null ? null : s.chatAnchors.get(a.id);
        if (c == null) return Action.fail("主播不存在");
        JsonObject d = new JsonObject();
        d.addProperty("uid", a.id);
        d.addProperty("nickname", a.nickname);
        d.addProperty("head_image", Views.avatar(r, a));
        d.addProperty("age", Store.strOf(c, "age", ""));
        d.addProperty("room_description", a.roomDescription);
        d.addProperty("live_status", a.online ? 1 : 0);
        d.addProperty("grade", 1);
        d.addProperty("grade_accept", Store.intOf(c, "accept_call_type", 2));
        d.addProperty("star_level", Store.level(s.starLevels, a.starIntegral));
        d.addProperty("anchor_image", Views.url(r, "/img/cover/" + a.id + ".png"));
        d.addProperty("cover_image", Views.url(r, "/img/cover/" + a.id + ".png"));
        d.addProperty("voice_price", Store.intOf(c, "audio_price", 0));
        d.addProperty("video_price", Store.intOf(c, "video_price", 0));
        d.addProperty("connection_rate", Store.strOf(c, "conn_rate", ""));
        for (String k : new String[]{"stature", "vocation", "character", "attire", "topic"}) d.addProperty(k, Store.strOf(c, k, ""));
        d.addProperty("impression", impressions(a.id, c));
        JsonObject city = new JsonObject();
        city.addProperty("city", Store.strOf(c, "extra_info", a.location));
        JsonObject extra = new JsonObject();
        extra.add("live_info", city);
        d.add("extra_info", extra);
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /** The anchor's seeded impressions and those users gave after calls, the 4 named most, comma-joined. */
    private String impressions(String anchor, JsonObject c) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (String i : Store.strOf(c, "impression", "").split(",")) if (!i.isEmpty()) counts.merge(i, 1, Integer::sum);
        for (JsonObject x : s.chatComments) {
            if (!anchor.equals(Store.strOf(x, "anchor", ""))) continue;
            for (String i : Store.strOf(x, "impression", "").split(",")) if (!i.isEmpty()) counts.merge(i, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort((x, y) -> y.getValue() - x.getValue());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(4, list.size()); i++) sb.append(i == 0 ? "" : ",").append(list.get(i).getKey());
        return sb.toString();
    }

    /** UserInfoList: the ratings users gave the anchor, latest first, 20 a page (nickname, avatar, impressions as label). */
    private JsonObject comments(Req r, Account viewer) {
        String anchor = r.str("chat_anchor_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject x : s.chatComments) if (anchor.equals(Store.strOf(x, "anchor", ""))) all.add(0, x);
        JsonArray list = new JsonArray();
        for (JsonObject x : Store.page(all, r.integer("page", 0), 20)) {
            Account u = s.byId(Store.strOf(x, "user", ""));
            JsonObject o = new JsonObject();
            o.addProperty("nickname", u == null ? "" : u.nickname);
            o.addProperty("head_image", u == null ? "" : Views.avatar(r, u));
            o.addProperty("label", Store.strOf(x, "impression", ""));
            list.add(o);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        return o;
    }

    /**
     * ZListResponse: the anchor's guards, the users ranked by the gold they spent on calls with the
     * anchor today (day), since Monday (week) or this month (month); `own` is the caller's place.
     */
    private JsonObject guardRank(Req r, Account viewer) {
        String anchor = r.str("chat_anchor_id");
        LocalDate today = LocalDate.now(zone());
        String type = r.str("type");
        LocalDate from = type.equals("day") ? today
                : type.equals("month") ? today.withDayOfMonth(1)
                : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        Map<String, Long> cost = new java.util.LinkedHashMap<>();
        for (Store.Call c : s.calls) {
            if (c.anchor.equals(anchor) && !day(c.start).isBefore(from)) cost.merge(c.user, c.minutes * c.price, Long::sum);
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(cost.entrySet());
        ranked.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray ranks = new JsonArray();
        JsonObject own = null;
        for (int i = 0; i < ranked.size(); i++) {
            Account u = s.byId(ranked.get(i).getKey());
            if (u == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("uid", u.id);
            x.addProperty("nickname", u.nickname);
            x.addProperty("head_image", Views.avatar(r, u));
            x.addProperty("vip", u.vipActive(System.currentTimeMillis()) ? u.vip : 0);
            x.addProperty("wealth_level", Store.level(s.wealthLevels, u.wealthIntegral));
            x.addProperty("cost", String.valueOf(ranked.get(i).getValue()));
            x.addProperty("rank", String.valueOf(i + 1));
            ranks.add(x);
            if (viewer != null && viewer.id.equals(u.id)) own = x;
        }
        JsonArray page = new JsonArray();
        int from0 = Math.max(0, r.integer("page", 0)) * 20;
        for (int i = from0; i < Math.min(ranks.size(), from0 + 20); i++) page.add(ranks.get(i));
        JsonObject d = new JsonObject();
        d.add("ranks", page);
        if (own != null) d.add("own", own);
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /**
     * The rating after a call. action=get: the caller's last call with the anchor (duration in
     * seconds, cost in gold) and the impressions to pick from; action=set: level 1-5 and up to 4
     * impressions, only after a call with the anchor.
     */
    private JsonObject rate(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String anchor = r.str("chat_anchor_id");
        Store.Call last = null;
        for (Store.Call c : s.calls) if (c.anchor.equals(anchor) && c.user.equals(viewer.id) && (last == null || c.start >= last.start)) last = c;
        if (last == null) return Action.fail("还没有和主播通话");
        if ("set".equals(r.str("action"))) {
            int level = r.integer("level", 0);
            if (level < 1 || level > 5) return Action.fail("请选择评分");
            String impression = r.str("impression");
            if (impression.split(",").length > 4) return Action.fail("最多可选4个印象标签");
            JsonObject x = new JsonObject();
            x.addProperty("user", viewer.id);
            x.addProperty("anchor", anchor);
            x.addProperty("level", level);
            x.addProperty("impression", impression);
            x.addProperty("time", System.currentTimeMillis() / 1000);
            s.chatComments.add(x);
            return Action.ok("评价成功");
        }
        JsonObject d = new JsonObject();
        d.addProperty("duration", last.minutes * 60L);
        d.addProperty("cost", String.valueOf(last.minutes * last.price));
        JsonArray choices = s.chatConfig.has("impressions") ? s.chatConfig.getAsJsonArray("impressions") : new JsonArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < choices.size(); i++) sb.append(i == 0 ? "" : ",").append(choices.get(i).getAsString());
        d.addProperty("impressions", sb.toString());
        d.addProperty("trial_coins", 0);
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    // ------------------------------------------------------------------ call profile

    static final String[] PROFILE_FIELDS = {"extra_info", "age", "height", "stature", "vocation", "character", "topic", "attire"};

    /**
     * AnchorFilterResponse: action=get gives the label choices (anchor_tags), the caller's call profile
     * and the provinces with their cities; action=set stores every profile field sent.
     */
    private JsonObject callProfile(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!viewer.isAnchor()) return Action.fail("不是蜜聊主播");
        JsonObject c = chatAnchor(viewer);
        if ("set".equals(r.str("action"))) {
            for (String k : PROFILE_FIELDS) if (r.params.containsKey(k)) c.addProperty(k, r.str(k));
            return Action.ok("修改成功");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", viewer.id);
        profile.addProperty("chat_anchor_id", viewer.id);
        for (String k : PROFILE_FIELDS) profile.addProperty(k, Store.strOf(c, k, ""));
        JsonObject d = new JsonObject();
        d.add("anchor_tags", s.chatConfig.has("labels") ? s.chatConfig.get("labels") : new JsonObject());
        d.add("chat_anchor_profile", profile);
        d.add("pro_city", s.chatConfig.has("cities") ? s.chatConfig.get("cities") : new JsonArray());
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /** Binds the payout account (real_name, type, account); answers the service QQ for changing it later. */
    private JsonObject bindAccount(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!r.has("account")) return Action.fail("请输入支付宝账户");
        if (!r.has("real_name")) return Action.fail("请输入真实姓名");
        JsonObject c = chatAnchor(viewer);
        c.addProperty("account", r.str("account"));
        c.addProperty("real_name", r.str("real_name"));
        c.addProperty("account_type", String.valueOf(r.integer("type", 1)));
        JsonObject d = new JsonObject();
        d.addProperty("qq", Store.strOf(s.chatConfig, "qq", ""));
        JsonObject o = Action.ok("绑定成功");
        o.add("data", d);
        return o;
    }

    // ------------------------------------------------------------------ the call (user side, then the anchor's settlement)

    /**
     * The call settings before a call. get (chat_anchor_id): RoomSettingsResponse, the anchor's prices,
     * the call types it takes, its description and impressions. set (link_type 1 voice, 2 video):
     * result 1 when the anchor takes that type and the user's gold pays a minute of it, 2 when it doesn't.
     */
    private JsonObject callSetting(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        Account a = s.byId(r.str("chat_anchor_id"));
        JsonObject c = a == null ? null : s.chatAnchors.get(a.id);
        if (c == null) return Action.fail("主播不存在");
        if ("set".equals(r.str("action"))) {
            int type = r.integer("link_type", 0);
            if (type != 1 && type != 2) return Action.fail("请选择通话方式");
            if (type == 2 && Store.intOf(c, "accept_call_type", 2) == 1) return Action.fail("主播暂不接受视频通话");
            if (viewer.gold < Store.longOf(c, type == 2 ? "video_price" : "audio_price", 0)) return Action.fail(2, "余额不足一分钟");
            return Action.ok("");
        }
        JsonObject d = new JsonObject();
        d.addProperty("video_price", Store.intOf(c, "video_price", 0));
        d.addProperty("voice_price", Store.intOf(c, "audio_price", 0));
        d.addProperty("grade", 1);
        d.addProperty("grade_accept", Store.intOf(c, "accept_call_type", 2));
        d.addProperty("room_description", a.roomDescription);
        d.addProperty("cover_image", Views.url(r, "/img/cover/" + a.id + ".png"));
        d.addProperty("anchor_image", Views.url(r, "/img/cover/" + a.id + ".png"));
        d.addProperty("video_url", "");
        d.addProperty("video_resolution", "");
        d.addProperty("video_picture", Views.url(r, "/img/cover/" + a.id + ".png"));
        d.addProperty("protocol_url", "");
        d.addProperty("impression", impressions(a.id, c));
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }

    /** TokenResponse: a token for the RTC channel of a call anchor (anchor_id); with old_token, a fresh one. */
    private JsonObject rtcToken(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!s.chatAnchors.containsKey(r.str("anchor_id"))) return Action.fail("主播不存在");
        JsonObject o = Action.ok("");
        // The token is 16 random hex characters from the store and names no channel or user.
        // old_token is ignored, so every request simply gets a new value. A real RTC token is
        // issued for a channel and checked by the media service; this one carries no such binding.
        o.addProperty("token", s.hex(16));
        return o;
    }

    /** TaskListResponse: the interaction tasks of a call (seed chat.config.tasks: tell, move). */
    private JsonObject callTasks(Req r, Account viewer) {
        if (!s.chatAnchors.containsKey(r.str("anchor_id"))) return Action.fail("主播不存在");
        JsonObject o = Action.ok("");
        o.add("data", s.chatConfig.has("tasks") ? s.chatConfig.getAsJsonObject("tasks").deepCopy() : new JsonObject());
        return o;
    }

    /**
     * RoomStateHolder (SettlementInfo) for the calling anchor: the calls the store recorded since its app went
     * online for calls (or since today began): income in star coins, time online, the longest call with its
     * caller, and how many of the callers follow the anchor.
     */
    private JsonObject settlement(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!s.chatAnchors.containsKey(viewer.id)) return Action.fail("不是蜜聊主播");
        long now = System.currentTimeMillis();
        Long online = s.callOnlineSince.remove(viewer.id);
        long since = online != null ? online : day(now).atStartOfDay(zone()).toInstant().toEpochMilli();
        long income = 0;
        Store.Call longest = null;
        java.util.Set<String> fans = new java.util.HashSet<>();
        for (Store.Call c : s.calls) {
            if (!c.anchor.equals(viewer.id) || c.start < since) continue;
            income += c.income;
            if (longest == null || c.minutes > longest.minutes) longest = c;
            Account caller = s.byId(c.user);
            if (caller != null && caller.follows.contains(viewer.id)) fans.add(caller.id);
        }
        JsonObject d = new JsonObject();
        d.addProperty("income", String.valueOf(income));
        d.addProperty("live_duration", (now - since) / 1000);
        Account caller = longest == null ? null : s.byId(longest.user);
        d.addProperty("chat_duration", longest == null ? 0 : longest.minutes * 60L);
        d.addProperty("fans", String.valueOf(fans.size()));
        d.addProperty("nickname", caller == null ? "" : caller.nickname);
        d.addProperty("head_image", caller == null ? "" : Views.avatar(r, caller));
        JsonObject o = Action.ok("");
        o.add("data", d);
        return o;
    }
}
