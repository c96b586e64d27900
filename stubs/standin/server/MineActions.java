// Stand-in backend: "mine" tab actions (tasks, VIP, cars, rankings, payment stand-ins, personal lists).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineActions {
    static final long DAY_MS = 24L * 3600 * 1000;
    private final Store s;

    private MineActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        MineActions a = new MineActions(s);
        m.put("/app/newtask/mytask.php", a::myTasks);
        m.put("/app/newtask/taskreward.php", a::taskReward);
        m.put("/app/newtask/recommendanchor.php", a::recommendAnchor);
        m.put("/app/store/vip_list.php", a::vipList);
        m.put("/app/store/buy_vip.php", a::buyVip);
        m.put("/car/car_list.php", a::carStore);
        m.put("/car/my_car.php", a::myCars);
        m.put("/car/buy_car.php", a::buyCar);
        m.put("/car/use_car.php", a::useCar);
        m.put("/hall_fame/fans.php", a::fansOffer);
        m.put("/pay/create_order.php", a::createOrder);
        m.put("/pay/notify.php", a::payNotify);
        m.put("/app/pay/check_firstpay.php", a::checkFirstPay);
        m.put("/myprofile/mypay_list.php", a::payHistory);
        m.put("/active/play_active.php", a::topUpBanners);
        m.put("/app/active/active_share.php", a::share);
        m.put("/app/anchorguard/myanchorguard_list.php", a::guards);
        m.put("/myprofile/account_list.php", a::income);
        m.put("/myprofile/receiving_list.php", a::receivedGifts);
    }

    // ------------------------------------------------------------------ tasks

    /** TaskCenterInfo: {task: [{title, tasks: [TaskItem]}], is_binding}. */
    private JsonObject myTasks(Req r, Account viewer) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject t : s.tasks) {
            String title = Store.strOf(t, "group", "任务");
            groups.computeIfAbsent(title, k -> new JsonArray()).add(taskItem(r, t, viewer));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", e.getKey());
            g.add("tasks", e.getValue());
            list.add(g);
        }
        JsonObject o = Action.ok("");
        o.add("task", list);
        o.addProperty("is_binding", viewer != null && viewer.boundPhone());
        return o;
    }

    /** TaskItem; status 0 to do, 1 ready to claim, 2 claimed. */
    private JsonObject taskItem(Req r, JsonObject t, Account viewer) {
        int id = Store.intOf(t, "id", 0);
        int count = Math.max(1, Store.intOf(t, "count", 1));
        JsonObject x = new JsonObject();
        x.addProperty("id", id);
        x.addProperty("name", Store.strOf(t, "name", ""));
        x.addProperty("description", Store.strOf(t, "description", ""));
        x.addProperty("reward", Store.strOf(t, "reward", ""));
        x.addProperty("count", count);
        x.addProperty("icon", Views.url(r, "/img/task/" + id + ".png"));
        int done = 0;
        int status = 0;
        if (viewer != null) {
            s.rollTasks(viewer);
            done = s.taskProgress(viewer, t);
            if (viewer.taskClaimed.contains(id)) status = 2;
            else if (s.taskToClaim(viewer, t)) status = 1;
        }
        x.addProperty("finishTimes", done);
        x.addProperty("status", status);
        return x;
    }

    /** TaskDetail: pays a finished task's reward once; user_info carries the new balances. */
    private JsonObject taskReward(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        int id = r.integer("task_id", 0);
        JsonObject t = null;
        for (JsonObject x : s.tasks) if (Store.intOf(x, "id", -1) == id) t = x;
        if (t == null) return Action.fail("任务不存在");
        s.rollTasks(viewer);
        if (viewer.taskClaimed.contains(id)) return Action.fail("奖励已经领取过了");
        if (s.taskProgress(viewer, t) < Math.max(1, Store.intOf(t, "count", 1))) return Action.fail("任务还没有完成");
        viewer.taskClaimed.add(id);
        long bean = Store.longOf(t, "bean", 0);
        long gold = Store.longOf(t, "gold", 0);
        viewer.bean += bean;
        viewer.gold += gold;
        JsonObject o = Action.ok("领取成功，获得" + (bean > 0 ? bean + "中心币" : "") + (gold > 0 ? gold + "钻石" : ""));
        o.add("user_info", Views.user(s, r, viewer, true));
        o.addProperty("task_reward", bean);
        o.addProperty("task_description", "");
        return o;
    }

    /** RouteResult: how to go and do a task (1 enter a room, 2 log in, 5 follow page, 6 a route). */
    private JsonObject recommendAnchor(Req r, Account viewer) {
        if (viewer == null) {
            JsonObject o = Action.fail(2, "请先登录");
            return o;
        }
        int id = r.integer("task_id", 0);
        JsonObject t = null;
        for (JsonObject x : s.tasks) if (Store.intOf(x, "id", -1) == id) t = x;
        if (t == null) return Action.fail("任务不存在");
        String kind = Store.strOf(t, "kind", "");
        switch (kind) {
            case "watch": {
                Account pick = null;
                String current = r.str("anchor_id");
                for (Account a : s.anchorsByHeat()) {
                    if (a.online && !a.id.equals(current) && a != viewer) {
                        pick = a;
                        break;
                    }
                }
                if (pick == null) return Action.fail("暂时没有正在直播的主播");
                JsonObject o = Action.fail(1, "去看看" + pick.nickname + "的直播吧");
                o.add("anchorInfo", Views.room(s, r, pick, viewer));
                return o;
            }
            case "follow":
                return Action.fail(5, "去关注喜欢的主播吧");
            case "bind_phone": {
                JsonObject o = Action.fail(6, "去绑定手机");
                o.addProperty("router", "/public/bind-phone");
                return o;
            }
            case "profile": {
                JsonObject o = Action.fail(6, "去完善资料");
                o.addProperty("router", "/mine/mine_edit_profile");
                return o;
            }
            case "sign": {
                JsonObject o = Action.fail(6, "在首页签到");
                o.addProperty("router", "/main/index");
                return o;
            }
            default:
                return Action.fail("这个任务没有推荐去处");
        }
    }

    // ------------------------------------------------------------------ VIP

    /** PrivilegeResult: privilege groups in "list", plus formatData, the caller's videos in review (audit_number) and call balance. */
    private JsonObject vipList(Req r, Account viewer) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : s.privileges) {
            JsonObject x = g.deepCopy();
            if (x.has("list")) {
                int i = 0;
                for (JsonElement e : x.getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!item.has("icon")) item.addProperty("icon", Views.url(r, "/img/privilege/" + (++i) + ".png"));
                }
            }
            groups.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", groups);
        o.add("formatData", s.privilegeFormat.deepCopy());
        int inReview = 0;
        for (JsonObject v : s.videos) {
            if (viewer != null && viewer.id.equals(Store.strOf(v, "uid", "")) && Store.intOf(v, "status", 1) == 2) inReview++;
        }
        o.addProperty("audit_number", inReview);
        o.addProperty("chat_balance", viewer == null ? 0 : s.chatBalance(viewer.id));
        return o;
    }

    /** TaskDetail: buys a VIP package with diamonds (result 2 when the balance is short). */
    private JsonObject buyVip(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject p = s.find(s.vipPackages, "id", r.str("vip_id"));
        if (p == null) return Action.fail("没有这个套餐");
        long price = Long.parseLong(Store.strOf(p, "price", "0"));
        int days = Integer.parseInt(Store.strOf(p, "days", "30"));
        int grade = Store.intOf(p, "grade", 1);
        if (viewer.gold < price) return Action.fail(2, "钻石余额不足，请先充值");
        long now = System.currentTimeMillis();
        Store.spend(viewer, price);
        long from = viewer.vipActive(now) && viewer.vip == grade && viewer.vipExpire > now ? viewer.vipExpire : now;
        viewer.vip = Math.max(grade, viewer.vipActive(now) ? viewer.vip : 0);
        viewer.vipExpire = from + days * DAY_MS;
        JsonObject o = Action.ok("开通成功，" + (grade >= 2 ? "高级VIP" : "VIP") + "有效期" + days + "天");
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }

    // ------------------------------------------------------------------ cars

    /** The car shop: status 0 level too low, 1 can buy, 2 owned (renew), 4 not on sale. */
    private JsonObject carStore(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        int level = Store.level(s.wealthLevels, viewer.wealthIntegral);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject c : s.cars) {
            JsonObject x = Views.car(r, c);
            String id = Store.strOf(c, "car_id", "");
            boolean sell = c.has("is_sell") && c.get("is_sell").getAsBoolean();
            int limit = parseInt(Store.strOf(c, "level_limit", "0"));
            int status;
            if (!sell) status = 4;
            else if (viewer.cars.getOrDefault(id, 0L) > now) status = 2;
            else if (level < limit) status = 0;
            else status = 1;
            x.addProperty("status", status);
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        return o;
    }

    /** The caller's cars: status 1 for the one in use, day = days left. */
    private JsonObject myCars(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : viewer.cars.entrySet()) {
            if (e.getValue() <= now) continue;
            JsonObject c = s.find(s.cars, "car_id", e.getKey());
            if (c == null) continue;
            JsonObject x = Views.car(r, c);
            x.addProperty("day", (int) Math.ceil((e.getValue() - now) / (double) DAY_MS));
            x.addProperty("status", e.getKey().equals(viewer.carInUse) ? 1 : 0);
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        return o;
    }

    /** TaskDetail: type 1 buys (or renews) for diamonds, type 2 is a one-time free trial. */
    private JsonObject buyCar(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String id = r.str("car_id");
        JsonObject c = s.find(s.cars, "car_id", id);
        if (c == null) return Action.fail("没有这辆座驾");
        long now = System.currentTimeMillis();
        long until = Math.max(now, viewer.cars.getOrDefault(id, 0L));
        int type = r.integer("type", 1);
        String description;
        if (type == 2) {
            if (viewer.cars.containsKey(id)) return Action.fail("已经试用或拥有过这辆座驾");
            int days = Store.intOf(c, "tryOutDay", 7);
            viewer.cars.put(id, now + days * DAY_MS);
            description = "试用成功，可使用" + days + "天";
        } else {
            if (!(c.has("is_sell") && c.get("is_sell").getAsBoolean())) return Action.fail("这辆座驾暂不出售");
            int limit = parseInt(Store.strOf(c, "level_limit", "0"));
            if (Store.level(s.wealthLevels, viewer.wealthIntegral) < limit) return Action.fail("财富等级达到" + limit + "级才能购买");
            long price = parseInt(Store.strOf(c, "price", "0"));
            if (viewer.gold < price) return Action.fail(2, "钻石余额不足，请先充值");
            Store.spend(viewer, price);
            int days = Store.intOf(c, "day", 30);
            viewer.cars.put(id, until + days * DAY_MS);
            description = "购买成功，有效期增加" + days + "天";
        }
        if (viewer.carInUse.isEmpty()) viewer.carInUse = id;
        JsonObject o = Action.ok(description);
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }

    private JsonObject useCar(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String id = r.str("car_id");
        if (r.integer("type", 1) == 0) {
            if (id.equals(viewer.carInUse)) viewer.carInUse = "";
            return Action.ok("已取消使用");
        }
        if (viewer.cars.getOrDefault(id, 0L) <= System.currentTimeMillis()) return Action.fail("没有这辆座驾或已过期");
        viewer.carInUse = id;
        return Action.ok("已启用座驾");
    }

    // ------------------------------------------------------------------ rankings

    /** PagedResponse of OfferInfo: the caller's fans by wealth (the store keeps no per-gift history). */
    /** The anchor's fans ranked by the value of the gifts they sent: this month ("month") or all time. */
    private JsonObject fansOffer(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        long from = "month".equals(r.str("time_passage"))
                ? LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Store.GiftRecord g : s.giftsTo(viewer.id, from, Long.MAX_VALUE)) sums.merge(g.sender, g.value(), Long::sum);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonObject o = Action.ok("");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : ranked) {
            Account a = s.byId(e.getKey());
            if (a == null) continue;
            JsonObject x = Views.room(s, r, a, viewer);
            x.addProperty("cgold", String.valueOf(e.getValue()));
            list.add(x);
        }
        o.add("list", list);
        return o;
    }

    // ------------------------------------------------------------------ payment stand-ins

    /** Diamonds credited for each yuan paid: the rate the top-up screen states (an amount × 1000). */
    static final long GOLD_PER_YUAN = 1000;

    /**
     * PayOrder for the session payment named by "alias" (its createOrder URL carries it): records an
     * unpaid order and answers its prepay_id, the web pay page for a web payment, else the order
     * string that the payment SDK takes (out_trade_no, total_amount, subject, notify_url). Nothing
     * is credited until the payment platform confirms the order at /pay/notify.php.
     */
    private JsonObject createOrder(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject payment = s.find(s.payments, "alias", r.str("alias"));
        if (payment == null) return Action.fail("没有这种支付方式");
        long fee;
        try {
            fee = Math.round(Double.parseDouble(r.str("total_fee")));
        } catch (NumberFormatException e) {
            return Action.fail("金额不对");
        }
        int limit = Store.intOf(payment, "limit", 0);
        if (fee <= 0 || fee < limit) return Action.fail("单笔充值至少" + Math.max(1, limit) + "元");
        String title = fee * GOLD_PER_YUAN + "星币";
        if (!r.str("goods_id").isEmpty() && payment.has("goods")) {
            for (JsonElement e : payment.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (r.str("goods_id").equals(Store.strOf(g, "id", ""))) title = Store.strOf(g, "title", title);
            }
        }
        String oid = "P" + System.currentTimeMillis() + "" + (s.orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("uid", viewer.id);
        order.addProperty("alias", Store.strOf(payment, "alias", ""));
        order.addProperty("total_fee", fee);
        order.addProperty("goods_id", r.str("goods_id"));
        order.addProperty("title", title);
        order.addProperty("amount", fee * GOLD_PER_YUAN);
        order.addProperty("paid", false);
        order.addProperty("time", System.currentTimeMillis() / 1000);
        s.orders.add(order);
        JsonObject o = Action.ok("");
        o.addProperty("oid", oid);
        if (payment.has("isWebPay") && payment.get("isWebPay").getAsBoolean()) {
            o.addProperty("prepay_id", Views.url(r, "/web/pay.html?oid=" + oid));
        } else {
            o.addProperty("prepay_id", "out_trade_no=" + oid + "&total_amount=" + fee + "&subject=" + enc(title)
                    + "&notify_url=" + enc("http://" + r.host + "/pay/notify.php"));
        }
        return o;
    }

    /**
     * The payment platform's confirmation (the billing stand-in sends it once a test has set it
     * paid): marks the order paid once and credits its diamonds, which count as wealth too.
     */
    private JsonObject payNotify(Req r, Account viewer) {
        JsonObject order = s.find(s.orders, "oid", r.str("out_trade_no"));
        if (order == null) return Action.fail("没有这个订单");
        if (!"TRADE_SUCCESS".equals(r.str("trade_status"))) return Action.fail("未支付");
        if (!r.str("total_amount").equals(Store.strOf(order, "total_fee", ""))) return Action.fail("金额不符");
        if (order.get("paid").getAsBoolean()) return Action.ok("已处理");
        Account payer = s.byId(Store.strOf(order, "uid", ""));
        if (payer == null) return Action.fail("没有这个用户");
        long amount = Store.longOf(order, "amount", 0);
        payer.gold += amount;
        payer.wealthIntegral += amount;
        order.addProperty("paid", true);
        order.addProperty("time", System.currentTimeMillis() / 1000);
        return Action.ok("success");
    }

    private List<JsonObject> paidOrders(Account viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (viewer.id.equals(Store.strOf(o, "uid", "")) && o.get("paid").getAsBoolean()) list.add(o);
        }
        return list;
    }

    /** The first-pay offer: shown once the caller's first top-up is paid, and only then. */
    private JsonObject checkFirstPay(Req r, Account viewer) {
        if (viewer == null || paidOrders(viewer).size() != 1) return Action.fail("暂无首充活动");
        JsonObject o = Action.ok("");
        o.addProperty("message", "首充成功，快去领取首充礼包吧");
        o.addProperty("title", "首充礼包");
        o.addProperty("url", Views.url(r, "/web/event.html?id=first_pay"));
        return o;
    }

    /** The caller's paid top-ups, newest first, 20 a page (page_index). */
    private JsonObject payHistory(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        List<JsonObject> paid = paidOrders(viewer);
        paid.sort((x, y) -> Long.compare(Store.longOf(y, "time", 0), Store.longOf(x, "time", 0)));
        int from = Math.max(0, r.integer("page_index", 0)) * 20;
        JsonArray list = new JsonArray();
        for (int i = from; i < paid.size() && i < from + 20; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("time", Store.longOf(paid.get(i), "time", 0));
            x.addProperty("title", Store.strOf(paid.get(i), "title", ""));
            x.addProperty("amount", Store.longOf(paid.get(i), "amount", 0));
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("mypay_list", list);
        return o;
    }

    private static String enc(String v) {
        try {
            return java.net.URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return v;
        }
    }

    /** BannerListData for the top-up screen. */
    private JsonObject topUpBanners(Req r, Account viewer) {
        JsonArray banners = new JsonArray();
        for (JsonObject b : s.banners) banners.add(Views.banner(r, b));
        JsonObject o = Action.ok("");
        o.add("activies", banners);
        return o;
    }

    /** Records the share (what: vid, how: share_type, from where: share_from) and answers the caller's count of shares. */
    private JsonObject share(Req r, Account viewer) {
        JsonObject x = new JsonObject();
        x.addProperty("user", viewer == null ? "" : viewer.id);
        for (String k : new String[] {"vid", "share_type", "share_from"}) x.addProperty(k, r.str(k));
        x.addProperty("time", System.currentTimeMillis());
        s.shares.add(x);
        int count = 0;
        for (JsonObject e : s.shares) if (Store.strOf(e, "user", "").equals(Store.strOf(x, "user", ""))) count++;
        JsonObject o = Action.ok("分享成功");
        o.addProperty("share_count", count);
        return o;
    }

    // ------------------------------------------------------------------ personal lists kept empty

    /** action 1: the anchors the caller guards; 3: the users who guard the caller (an anchor's knights). */
    private JsonObject guards(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        boolean knights = r.integer("action", 1) == 3;
        long now = System.currentTimeMillis();
        List<Store.Guard> guards = s.guardsOf(viewer.id, knights);
        JsonArray list = new JsonArray();
        for (Store.Guard g : Store.page(guards, r.integer("page_index", 0), 20)) {
            Account a = s.byId(knights ? g.user : g.anchor);
            if (a == null) continue;
            JsonObject x = Views.room(s, r, a, viewer);
            x.addProperty("remain_time", "剩余" + Math.max(1, (g.until - now + DAY_MS - 1) / DAY_MS) + "天");
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        return o;
    }

    /**
     * An anchor's settlement from the gifts received: the day of {@code date} (day_data), its half-month period
     * (period_data) and that period with the five before it (list); live_time is the minutes the anchor was live in each.
     */
    private JsonObject income(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        LocalDate day = day(r.str("date"));
        JsonObject o = Action.ok("");
        JsonObject dayData = new JsonObject();
        dayData.addProperty("live_time", String.valueOf(s.liveMinutes(viewer.id, ms(day), ms(day.plusDays(1)))));
        dayData.addProperty("gold", String.valueOf(sum(s.giftsTo(viewer.id, ms(day), ms(day.plusDays(1))))));
        o.add("day_data", dayData);
        LocalDate start = day.getDayOfMonth() <= 15 ? day.withDayOfMonth(1) : day.withDayOfMonth(16);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 6; i++) {
            LocalDate end = start.getDayOfMonth() == 1 ? start.withDayOfMonth(16) : start.plusMonths(1).withDayOfMonth(1);
            List<Store.GiftRecord> gifts = s.giftsTo(viewer.id, ms(start), ms(end));
            java.util.Set<LocalDate> days = new java.util.HashSet<>();
            for (Store.GiftRecord g : gifts) days.add(java.time.Instant.ofEpochMilli(g.time).atZone(ZoneId.systemDefault()).toLocalDate());
            JsonObject p = new JsonObject();
            p.addProperty("period", start + "~" + end.minusDays(1));
            p.addProperty("valid_day", String.valueOf(days.size()));
            p.addProperty("live_time", String.valueOf(s.liveMinutes(viewer.id, ms(start), ms(end))));
            p.addProperty("gold", String.valueOf(sum(gifts)));
            if (i == 0) o.add("period_data", p);
            list.add(p);
            start = start.getDayOfMonth() == 16 ? start.withDayOfMonth(1) : start.minusMonths(1).withDayOfMonth(16);
        }
        o.add("list", list);
        return o;
    }

    /** The gifts the caller received on {@code date}, newest first, 20 a page ({@code index}), with their total in gold_all. */
    private JsonObject receivedGifts(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        LocalDate day = day(r.str("date"));
        List<Store.GiftRecord> gifts = s.giftsTo(viewer.id, ms(day), ms(day.plusDays(1)));
        java.util.Collections.reverse(gifts);
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        JsonArray list = new JsonArray();
        for (Store.GiftRecord g : Store.page(gifts, r.integer("index", 0), 20)) {
            Account sender = s.byId(g.sender);
            JsonObject x = new JsonObject();
            x.addProperty("head_image", sender == null ? "" : Views.avatar(r, sender));
            x.addProperty("nickname", sender == null ? g.sender : sender.nickname);
            x.addProperty("gold", String.valueOf(g.value()));
            x.addProperty("gift_name", g.giftName);
            x.addProperty("count", String.valueOf(g.count));
            x.addProperty("date", java.time.Instant.ofEpochMilli(g.time).atZone(ZoneId.systemDefault()).format(time));
            list.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        o.addProperty("gold_all", String.valueOf(sum(gifts)));
        return o;
    }

    /** A "yyyy-MM-dd" date, or today when it is empty or not a date. */
    private static LocalDate day(String date) {
        try {
            return LocalDate.parse(date);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static long ms(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long sum(List<Store.GiftRecord> gifts) {
        long total = 0;
        for (Store.GiftRecord g : gifts) total += g.value();
        return total;
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
