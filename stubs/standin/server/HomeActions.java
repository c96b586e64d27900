// Stand-in backend: main-screen actions (catalogues, live lists by category, sign-in, follows, search, rooms).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class HomeActions {
    static final int PAGE = 20;
    private final Store s;

    private HomeActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        HomeActions h = new HomeActions(s);
        m.put("/gift/update_giftv6.php", h::gifts);
        m.put("/car/update_car.php", h::carCatalogue);
        m.put("/app/filter/filter.php", h::filters);
        m.put("/api/update.php", h::update);
        m.put("/show/anchor_list.php", h::anchorList);
        m.put("/user/get_sign_reward.php", h::signIn);
        m.put("/myprofile/follow_list.php", h::followList);
        m.put("/show/onlineanchor.php", h::onlineAnchors);
        m.put("/myprofile/edit_follow.php", h::editFollow);
        m.put("/user/find_anchorV2.php", h::findAnchor);
        m.put("/user/get_headlines_ticket.php", h::headlineTicket);
        m.put("/user/visited.php", h::visited);
        m.put("/user/find_room.php", h::findRoom);
        m.put("/app/chat/index.php", h::chatIndex);
        m.put("/user/get_chat_user_reward.php", h::chatTicket);
    }

    // ------------------------------------------------------------------ catalogues

    /** GiftPackage: the gift catalogue in "list". */
    private JsonObject gifts(Req r, Account viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject g : s.gifts) list.add(Views.gift(r, g));
        JsonObject o = Action.ok("");
        o.add("list", list);
        o.addProperty("version", String.valueOf(s.gifts.size()));
        o.addProperty("url", "");
        return o;
    }

    /** CarListResponse: every car in "list". */
    private JsonObject carCatalogue(Req r, Account viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.cars) list.add(Views.car(r, c));
        JsonObject o = Action.ok("");
        o.add("list", list);
        o.addProperty("version", String.valueOf(s.cars.size()));
        return o;
    }

    /** PagedResponse of ChatFilter.Filter {level, word}. */
    private JsonObject filters(Req r, Account viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject f : s.filters) list.add(f.deepCopy());
        JsonObject o = Action.ok("");
        o.add("list", list);
        return o;
    }

    /** VersionUpdateInfo: an update only when the seed names a newer version code with a URL. */
    private JsonObject update(Req r, Account viewer) {
        int mine = r.integer("versionCode", r.integer("version_code", 0));
        int latest = Store.intOf(s.update, "version", 0);
        String url = Store.strOf(s.update, "url", "");
        JsonObject o;
        if (latest > mine && !url.isEmpty()) {
            o = Action.ok("发现新版本");
            o.addProperty("data", Views.url(r, url));
            o.addProperty("version", String.valueOf(latest));
        } else {
            o = Action.fail("已经是最新版本了");
            o.addProperty("data", "");
            o.addProperty("version", String.valueOf(Math.max(mine, latest)));
        }
        o.addProperty("name", Store.strOf(s.update, "name", ""));
        o.addProperty("upgrade_date", Store.strOf(s.update, "date", ""));
        o.addProperty("upgrade_content", Store.strOf(s.update, "content", ""));
        o.addProperty("cancelable", !s.update.has("cancelable") || s.update.get("cancelable").getAsBoolean());
        return o;
    }

    // ------------------------------------------------------------------ live lists

    /**
     * ActivityData: anchors of one category page ("user_info"), banners ("activies") and the
     * sign-in card ("signInData") on page 0.
     */
    private JsonObject anchorList(Req r, Account viewer) {
        int type = r.integer("type", -1);
        int pageIndex = Math.max(0, r.integer("page_index", 0));
        JsonObject cat = s.category(type);
        if (cat == null) return Action.fail("没有这个分类 " + type);
        String kind = Store.strOf(cat, "list", "tag");
        List<Account> list = new ArrayList<>();
        if (kind.equals("follow")) {
            if (viewer == null) return Action.needLogin();
            for (String id : viewer.follows) {
                Account a = s.byId(id);
                if (a != null && a.isAnchor() && a.online) list.add(a);
            }
            list.sort((x, y) -> Integer.compare(y.liveNum, x.liveNum));
        } else if (kind.equals("hot")) {
            list.addAll(s.anchorsByHeat());
        } else {
            for (Account a : s.anchorsByHeat()) if (a.categories.contains(type)) list.add(a);
        }
        JsonObject o = Action.ok("");
        o.add("user_info", Views.rooms(s, r, Store.page(list, pageIndex, PAGE), viewer));
        int playing = 0;
        for (Account a : list) if (a.online) playing++;
        o.addProperty("play_count", playing);
        if (pageIndex == 0) {
            JsonArray banners = new JsonArray();
            if (!kind.equals("follow")) for (JsonObject b : s.banners) banners.add(Views.banner(r, b));
            o.add("activies", banners);
            if (viewer != null && !kind.equals("follow")) {
                JsonObject card = signInCard(r, viewer);
                if (card != null) o.add("signInData", card);
            }
        }
        return o;
    }

    /** Restarts a broken streak (a missed day, or a finished week). */
    private void rollSignIn(Account a) {
        String today = Store.today();
        if (a.lastSignDay.equals(today)) return;
        if (!a.lastSignDay.equals(Store.yesterday()) || a.signCount >= s.signIn.size()) a.signCount = 0;
    }

    /** The sign-in card {days:[SignInDay], tipText, tipText2}; null once today is signed. */
    private JsonObject signInCard(Req r, Account a) {
        if (s.signIn.isEmpty()) return null;
        rollSignIn(a);
        if (a.lastSignDay.equals(Store.today())) return null;
        JsonArray days = new JsonArray();
        for (JsonObject d : s.signIn) {
            int day = Store.intOf(d, "day", 0);
            JsonObject x = new JsonObject();
            x.addProperty("day", day);
            x.addProperty("signedState", day <= a.signCount ? 1 : 0);
            JsonObject icon = new JsonObject();
            icon.addProperty("url", Views.url(r, "/img/sign/" + day + ".png"));
            icon.addProperty("size", "54*60");
            x.add("signInIcon", icon);
            days.add(x);
        }
        JsonObject card = new JsonObject();
        card.add("days", days);
        card.addProperty("tipText", "已连续签到" + a.signCount + "天");
        card.addProperty("tipText2", "连续签到7天可得丰厚奖励");
        return card;
    }

    /** SignInResponse: signs today's day, pays its reward, data {description, awardUrl, days}. */
    private JsonObject signIn(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        rollSignIn(viewer);
        if (viewer.lastSignDay.equals(Store.today())) return Action.fail("今天已经签到过了");
        int next = viewer.signCount + 1;
        int asked = r.integer("day", next);
        if (asked != next) return Action.fail("今天应签第" + next + "天");
        JsonObject reward = null;
        for (JsonObject d : s.signIn) if (Store.intOf(d, "day", 0) == next) reward = d;
        long gold = Store.longOf(reward, "gold", 0);
        long bean = Store.longOf(reward, "bean", 0);
        viewer.gold += gold;
        viewer.bean += bean;
        viewer.signCount = next;
        viewer.lastSignDay = Store.today();
        StringBuilder desc = new StringBuilder("签到成功，获得");
        if (gold > 0) desc.append(gold).append("钻石 ");
        if (bean > 0) desc.append(bean).append("中心币");
        JsonObject data = new JsonObject();
        data.addProperty("description", desc.toString().trim());
        JsonArray awards = new JsonArray();
        JsonObject icon = new JsonObject();
        icon.addProperty("url", Views.url(r, "/img/sign/" + next + ".png"));
        icon.addProperty("size", "54*60");
        awards.add(icon);
        data.add("awardUrl", awards);
        data.addProperty("days", next);
        JsonObject o = Action.ok(desc.toString().trim());
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ follows

    /** FollowCountResponse: followed anchors (act=follow) or fans (act=fans) in user_info, total in follow_num. */
    private JsonObject followList(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String act = r.str("act").isEmpty() ? "follow" : r.str("act");
        int size = r.integer("needCount", 0) > 0 ? r.integer("needCount", 0) : PAGE;
        int pageIndex = Math.max(0, r.integer("page_index", 0));
        List<Account> list = new ArrayList<>();
        if (act.equals("fans")) {
            list.addAll(s.fansOf(viewer.id));
        } else {
            List<String> ids = new ArrayList<>(viewer.follows);
            // the latest follow first
            for (int i = ids.size() - 1; i >= 0; i--) {
                Account a = s.byId(ids.get(i));
                if (a != null) list.add(a);
            }
            list.sort((x, y) -> Boolean.compare(y.online, x.online));
        }
        JsonObject o = Action.ok("");
        o.add("user_info", Views.rooms(s, r, Store.page(list, pageIndex, size), viewer));
        o.addProperty("follow_num", list.size());
        return o;
    }

    /** FollowCountResponse: online anchors to recommend, the ones not followed yet, a new batch (a new order) each call. */
    private JsonObject onlineAnchors(Req r, Account viewer) {
        int count = Math.max(1, r.integer("count", 10));
        List<Account> list = new ArrayList<>();
        for (Account a : s.anchorsByHeat()) {
            if (a.online && (viewer == null || !viewer.follows.contains(a.id)) && a != viewer) list.add(a);
        }
        if (list.isEmpty()) return Action.fail("暂时没有正在直播的主播");
        Collections.shuffle(list, s.random);
        JsonObject o = Action.ok("");
        o.add("user_info", Views.rooms(s, r, list.subList(0, Math.min(count, list.size())), viewer));
        o.addProperty("follow_num", viewer == null ? 0 : viewer.follows.size());
        return o;
    }

    /** FollowActionRequest: action add|delete on fid (one id or several, comma separated). */
    private JsonObject editFollow(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String action = r.str("action");
        String fid = r.str("fid");
        if (fid.isEmpty()) return Action.fail("请选择主播");
        int changed = 0;
        for (String raw : fid.split(",")) {
            String id = raw.trim();
            if (id.isEmpty()) continue;
            if (action.equals("add")) {
                if (id.equals(viewer.id)) return Action.fail("不能关注自己");
                Account a = s.byId(id);
                if (a == null) return Action.fail("用户不存在");
                if (viewer.follows.add(id)) {
                    changed++;
                    s.taskStep(viewer, "follow");
                }
            } else if (action.equals("delete")) {
                if (viewer.follows.remove(id)) changed++;
            } else {
                return Action.fail("未知操作 " + action);
            }
        }
        JsonObject o = Action.ok(action.equals("add") ? "关注成功" : "已取消关注");
        o.addProperty("follow_list", String.join(",", viewer.follows));
        o.addProperty("follow_num", viewer.follows.size());
        o.addProperty("changed", changed);
        return o;
    }

    // ------------------------------------------------------------------ search and rooms

    /**
     * FollowListResponse: with find_data, anchors whose nickname or id contains it ("user_info",
     * paged) and, on page 0, matching ordinary users ("follow_list"); without it, trending anchors.
     */
    private JsonObject findAnchor(Req r, Account viewer) {
        String q = r.str("find_data");
        JsonObject o = Action.ok("");
        if (q.isEmpty()) {
            List<Account> hot = s.anchorsByHeat();
            o.add("user_info", Views.rooms(s, r, hot.subList(0, Math.min(9, hot.size())), viewer));
            return o;
        }
        int pageIndex = Math.max(0, r.integer("page_index", 0));
        List<Account> anchors = new ArrayList<>();
        List<Account> users = new ArrayList<>();
        for (Account a : s.accounts.values()) {
            boolean hit = Store.containsIgnoreCase(a.nickname, q) || a.id.contains(q);
            if (!hit) continue;
            if (a.isAnchor()) anchors.add(a);
            else if (!a.guestImei.isEmpty() && !a.id.equals(q)) continue;
            else users.add(a);
        }
        if (anchors.isEmpty() && users.isEmpty()) return Action.fail("没有找到“" + q + "”");
        anchors.sort((x, y) -> Boolean.compare(y.online, x.online));
        o.add("user_info", Views.rooms(s, r, Store.page(anchors, pageIndex, PAGE), viewer));
        if (pageIndex == 0) o.add("follow_list", Views.rooms(s, r, users, viewer));
        return o;
    }

    /** BaseResponse: one headline ticket per user and day, inside the session's ticket window. */
    private JsonObject headlineTicket(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String today = Store.today();
        if (today.equals(viewer.ticketDay)) return Action.fail("今天已经领取过头条券了");
        com.google.gson.JsonArray hours = s.sessionConfig.has("headline_hours") ? s.sessionConfig.getAsJsonArray("headline_hours") : null;
        if (hours != null && hours.size() == 2) {
            int h = Store.hourNow();
            if (h < hours.get(0).getAsInt() || h >= hours.get(1).getAsInt()) return Action.fail("不在领取时间内");
        }
        viewer.ticketDay = today;
        long gold = Store.longOf(s.headlineTicket, "gold", 0);
        long bean = Store.longOf(s.headlineTicket, "bean", 0);
        viewer.gold += gold;
        viewer.bean += bean;
        JsonObject o = Action.ok("领取成功，获得头条券" + (bean > 0 ? "和" + bean + "中心币" : ""));
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }

    /** AnchorListData: the anchors with the given ids (anchorIds "1, 2, 3"), in that order. */
    private JsonObject visited(Req r, Account viewer) {
        List<Account> list = new ArrayList<>();
        for (String raw : r.str("anchorIds").split(",")) {
            Account a = s.byId(raw.trim());
            if (a != null && !list.contains(a)) list.add(a);
        }
        JsonObject o = Action.ok("");
        o.add("user_info", Views.rooms(s, r, list, viewer));
        return o;
    }

    /** RoomUsersResponse: the room of user uid in user_info, the caller in audience_info. */
    private JsonObject findRoom(Req r, Account viewer) {
        Account a = s.byId(r.str("uid"));
        if (a == null) return Action.fail("房间不存在");
        Account audience = viewer;
        if (r.has("audience_id")) {
            Account byParam = s.byId(r.str("audience_id"));
            if (byParam != null && byParam == viewer) audience = byParam;
        }
        if (audience != null && audience != a && a.isAnchor()) s.taskStep(audience, "watch");
        JsonObject o = Action.ok("");
        o.add("user_info", Views.room(s, r, a, audience));
        if (audience != null) o.add("audience_info", Views.room(s, r, audience, audience));
        return o;
    }

    /**
     * Private-chat tabs (p2p P2PFragment, categories from position 2 on): {data: {reward_data,
     * activies, list_info: [{name, list: [P2pAnchor]}]}}, the call anchors grouped by those categories;
     * reward_data: whether the caller took the call ticket.
     */
    private JsonObject chatIndex(Req r, Account viewer) {
        int page = Math.max(0, r.integer("page", 0));
        JsonArray groups = new JsonArray();
        if (page == 0) {
            for (int i = 2; i < s.categories.size(); i++) {
                JsonObject c = s.categories.get(i);
                int type = Store.intOf(c, "type", 0);
                JsonArray list = new JsonArray();
                for (Account a : s.anchorsByHeat()) {
                    JsonObject call = s.chatAnchors.get(a.id);
                    if (!a.categories.contains(type) || call == null) continue;
                    JsonObject x = new JsonObject();
                    x.addProperty("uid", a.id);
                    x.addProperty("nickname", a.nickname);
                    x.addProperty("head_image", Views.avatar(r, a));
                    int age = Views.age(a.birthdayDate);
                    x.addProperty("age", age == 0 ? "" : String.valueOf(age));
                    x.addProperty("room_description", a.roomDescription);
                    x.addProperty("live_status", a.online ? 1 : 0);
                    x.addProperty("grade", 1);
                    x.addProperty("grade_accept", Store.intOf(call, "accept_call_type", 1));
                    x.addProperty("anchor_image", Views.url(r, "/img/cover/" + a.id + ".png"));
                    x.addProperty("cover_image", Views.url(r, "/img/cover/" + a.id + ".png"));
                    x.addProperty("star_level", Store.level(s.starLevels, a.starIntegral));
                    x.addProperty("voice_price", Store.longOf(call, "audio_price", 0));
                    x.addProperty("video_price", Store.longOf(call, "video_price", 0));
                    x.addProperty("connection_rate", Store.strOf(call, "conn_rate", ""));
                    x.addProperty("label", Store.strOf(c, "name", ""));
                    list.add(x);
                }
                if (list.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.addProperty("name", Store.strOf(c, "name", ""));
                g.add("list", list);
                groups.add(g);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("reward_data", viewer == null || s.chatTickets.contains(viewer.id));
        data.addProperty("activies", "");
        data.add("list_info", groups);
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** The call ticket: each user takes it once. */
    private JsonObject chatTicket(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!s.chatTickets.add(viewer.id)) return Action.fail("已领取过体验券");
        return Action.ok("");
    }
}
