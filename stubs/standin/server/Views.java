// Stand-in backend: builds the JSON objects the app parses (UserInfo, LiveRoomInfo, catalogue items) from stored records.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

final class Views {
    private Views() {
    }

    static String url(Req r, String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return "";
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) return pathOrUrl;
        return r.base() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    static String avatar(Req r, Account a) {
        return url(r, a.avatar != null ? a.avatar : "/img/avatar/" + a.id + ".png");
    }

    static long birthdaySeconds(String date) {
        if (date == null || date.isEmpty()) return 0;
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    static int age(String date) {
        if (date == null || date.isEmpty()) return 0;
        try {
            LocalDate d = LocalDate.parse(date);
            return Math.max(0, LocalDate.now().getYear() - d.getYear());
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /**
     * UserInfo as the app reads it (component/model/UserInfo.kt). The session id and the private
     * fields are filled only for the account itself.
     */
    static JsonObject user(Store s, Req r, Account a, boolean self) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("nickname", a.nickname);
        o.addProperty("head_image", avatar(r, a));
        int age = age(a.birthdayDate);
        o.addProperty("age", age == 0 ? "" : String.valueOf(age));
        o.addProperty("sex", a.sex);
        o.addProperty("birthday", birthdaySeconds(a.birthdayDate));
        o.addProperty("birthdayDate", a.birthdayDate.isEmpty() ? "无" : a.birthdayDate);
        o.addProperty("signature", a.signature);
        o.addProperty("wealth_level", Store.level(s.wealthLevels, a.wealthIntegral));
        o.addProperty("wealth_integral", a.wealthIntegral);
        o.addProperty("wealth_begin_integral", Store.levelBegin(s.wealthLevels, a.wealthIntegral));
        o.addProperty("wealth_next_integral", Store.levelNext(s.wealthLevels, a.wealthIntegral));
        o.addProperty("star_level", Store.level(s.starLevels, a.starIntegral));
        o.addProperty("star_integral", a.starIntegral);
        o.addProperty("star_begin_integral", Store.levelBegin(s.starLevels, a.starIntegral));
        o.addProperty("star_next_integral", Store.levelNext(s.starLevels, a.starIntegral));
        o.addProperty("user_type", a.userType);
        o.addProperty("anchor_type", a.anchorType);
        o.addProperty("is_play", a.isAnchor() && a.online);
        o.addProperty("vip", a.vipActive(now) ? a.vip : 0);
        o.addProperty("office", 0);
        o.addProperty("is_liang", false);
        o.addProperty("follow_num", a.follows.size());
        o.addProperty("at_follow_num", s.fansOf(a.id).size());
        o.addProperty("guard_num", s.guardsOf(a.id, a.isAnchor()).size());
        o.addProperty("register_type", a.registerType);
        o.addProperty("signUpTime", a.signUpTime / 1000);
        o.addProperty("lastLoginTime", a.lastLoginTime / 1000);
        if (self) {
            o.addProperty("session_id", a.session);
            o.addProperty("account", a.account);
            o.addProperty("phone", a.phone);
            o.addProperty("isBoundPhone", a.boundPhone());
            o.addProperty("mail", a.mail);
            o.addProperty("gold", a.gold);
            o.addProperty("bean", a.bean);
            o.addProperty("follow_list", String.join(",", a.follows));
            o.addProperty("login_binding", !a.unionId.isEmpty() || !a.openId.isEmpty());
            o.addProperty("chat_income", s.chatBalance(a.id));
            JsonArray guarded = new JsonArray();
            for (Store.Guard g : s.guardsOf(a.id, false)) guarded.add(g.anchor);
            o.add("guardList", guarded);
            o.addProperty("aliAccount", Store.strOf(s.chatAnchors.get(a.id), "account", ""));
        }
        return o;
    }

    /** LiveRoomInfo / MemberStatus (component/model/LiveRoomInfo.kt): a user plus room fields. */
    static JsonObject room(Store s, Req r, Account a, Account viewer) {
        JsonObject o = user(s, r, a, false);
        o.addProperty("room_description", a.roomDescription);
        o.addProperty("live_num", a.online ? a.liveNum : 0);
        o.addProperty("cdn", 0);
        o.addProperty("hanging_url", "");
        o.addProperty("anr_show_type", 1);
        o.addProperty("is_follow", viewer != null && viewer.follows.contains(a.id));
        o.addProperty("game_id", a.gameId);
        o.addProperty("location_info", a.location);
        o.addProperty("anchor_imagev2", url(r, "/img/cover/" + a.id + ".png"));
        o.addProperty("isShowGameIcon", !"0".equals(a.gameId));
        o.addProperty("p2p_accept_call_type", 0);
        o.addProperty("p2p_status", 0);
        o.addProperty("isSupportedFaceU", false);
        o.addProperty("knight", false);
        o.addProperty("talk_status", false);
        o.addProperty("contribution_val", "0");
        if (!a.carInUse.isEmpty()) o.addProperty("car_id", a.carInUse);
        o.addProperty("is_got_first_pay_reward", false);
        return o;
    }

    static JsonArray rooms(Store s, Req r, Iterable<Account> list, Account viewer) {
        JsonArray arr = new JsonArray();
        for (Account a : list) arr.add(room(s, r, a, viewer));
        return arr;
    }

    /** GiftInfo (component/model/GiftInfo.kt). */
    static JsonObject gift(Req r, JsonObject g) {
        JsonObject o = g.deepCopy();
        String id = Store.strOf(g, "gift_id", "0");
        if (!o.has("gift_image")) o.addProperty("gift_image", url(r, "/img/gift/" + id + ".png"));
        // A big gift plays its full-screen animation in the room.
        if (!o.has("animUrl")) o.addProperty("animUrl", Store.intOf(g, "is_big", 0) == 1 ? url(r, "/anim/gift/" + id + ".svga") : "");
        if (!o.has("anim_loop")) o.addProperty("anim_loop", 1);
        return o;
    }

    /** CarInfo (component/model/CarInfo.kt); status 1 = in use for the owner's list. */
    static JsonObject car(Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        String id = Store.strOf(c, "car_id", "0");
        if (!o.has("image")) o.addProperty("image", url(r, "/img/car/" + id + ".png"));
        if (!o.has("car_image")) o.addProperty("car_image", url(r, "/img/car/" + id + ".png"));
        if (!o.has("animUrl")) o.addProperty("animUrl", url(r, "/anim/car/" + id + ".svga"));
        return o;
    }

    static JsonObject game(Req r, JsonObject g) {
        JsonObject o = g.deepCopy();
        String id = Store.strOf(g, "id", "0");
        if (!o.has("icon")) o.addProperty("icon", url(r, "/img/game/" + id + ".png"));
        if (!o.has("enterIcon")) o.addProperty("enterIcon", url(r, "/img/game/" + id + ".png"));
        if (!o.has("previewUrl")) o.addProperty("previewUrl", url(r, "/web/game.html?id=" + id));
        if (!o.has("mainUrl")) o.addProperty("mainUrl", url(r, "/web/game.html?id=" + id));
        // A game without its own plugin is the web game room (GameRoomPlugin, "/game_gameRoom/gameRoom").
        if (!o.has("pluginName")) o.addProperty("pluginName", "gameRoom");
        return o;
    }

    static JsonObject banner(Req r, JsonObject b) {
        JsonObject o = new JsonObject();
        String id = Store.strOf(b, "id", "0");
        o.addProperty("id", id);
        o.addProperty("title", Store.strOf(b, "title", ""));
        o.addProperty("pic_new", url(r, Store.strOf(b, "pic", "/img/banner/" + id + ".png")));
        o.addProperty("url", url(r, Store.strOf(b, "url", "")));
        return o;
    }
}
