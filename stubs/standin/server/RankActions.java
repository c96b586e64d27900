// Stand-in backend: the rank boards (hall of fame, weekly star), computed from the store's gift records by period.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class RankActions {
    /** How many places a detail board lists. */
    static final int BOARD_SIZE = 50;
    /** Upper bounds of the weekly star levels 0..4 (the app's level bar uses the same tiers). */
    static final long[] STAR_TIERS = {510, 2100, 20000, 120000};

    private final Store s;

    private RankActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        RankActions a = new RankActions(s);
        m.put("/hall_fame/ranking.php", a::rankingBoard);
        m.put("/hall_fame/star.php", (r, v) -> a.rank(r, v, true));
        m.put("/hall_fame/rich.php", (r, v) -> a.rank(r, v, false));
        m.put("/hall_fame/week.php", (r, v) -> a.weekRank(r, v, true));
        m.put("/hall_fame/week_star_rich.php", (r, v) -> a.weekRank(r, v, false));
        m.put("/app/weekstar/weekstar.php", a::weekStar);
    }

    // ------------------------------------------------------------------ periods and boards

    /** A period [from, to) in ms: "day" is today, "week" this week (from Monday), "week_old" last week, anything else all time. */
    static long[] period(String key, long now, ZoneId zone) {
        LocalDate today = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        switch (key == null ? "" : key) {
            case "day":
                return new long[]{ms(today, zone), Long.MAX_VALUE};
            case "week":
                return new long[]{ms(monday, zone), Long.MAX_VALUE};
            case "week_old":
                return new long[]{ms(monday.minusWeeks(1), zone), ms(monday, zone)};
            default:
                return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
    }

    private static long ms(LocalDate day, ZoneId zone) {
        return day.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static long[] period(String key) {
        return period(key, System.currentTimeMillis(), ZoneId.systemDefault());
    }

    /** One place on a board: the account and its value (diamonds, or gifts counted). */
    static final class Place {
        final Account account;
        final long value;

        Place(Account account, long value) {
            this.account = account;
            this.value = value;
        }
    }

    /**
     * The board of the records in the period that pass the filter: anchors by what they received (star) or senders by
     * what they sent, summing diamonds or gift counts; highest first, equal values by who reached it first.
     */
    List<Place> board(boolean star, long[] span, Predicate<Store.GiftRecord> filter, boolean countGifts) {
        Map<String, Long> values = new HashMap<>();
        Map<String, Long> reached = new HashMap<>();
        for (Store.GiftRecord g : s.giftRecords) {
            if (g.time < span[0] || g.time >= span[1] || !filter.test(g)) continue;
            String id = star ? g.anchor : g.sender;
            values.merge(id, countGifts ? g.count : g.value(), Long::sum);
            reached.put(id, g.time);
        }
        List<Place> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : values.entrySet()) {
            Account a = s.byId(e.getKey());
            if (a != null && e.getValue() > 0) list.add(new Place(a, e.getValue()));
        }
        list.sort((x, y) -> x.value != y.value ? Long.compare(y.value, x.value)
                : Long.compare(reached.get(x.account.id), reached.get(y.account.id)));
        return list;
    }

    private List<Place> board(boolean star, String periodKey) {
        return board(star, period(periodKey), g -> true, false);
    }

    private List<Place> giftBoard(boolean star, long[] span, String giftId) {
        return board(star, span, g -> g.giftId.equals(giftId), true);
    }

    /** 1-based place of the account on the board, 0 when it is not on it. */
    static int placeOf(List<Place> board, Account a) {
        for (int i = 0; i < board.size(); i++) if (board.get(i).account.id.equals(a.id)) return i + 1;
        return 0;
    }

    static long valueOf(List<Place> board, Account a) {
        int place = placeOf(board, a);
        return place == 0 ? 0 : board.get(place - 1).value;
    }

    private JsonArray rooms(Req r, List<Place> board, Account viewer, int max) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < board.size() && i < max; i++) {
            JsonObject x = Views.room(s, r, board.get(i).account, viewer);
            x.addProperty("sp_value", board.get(i).value);
            arr.add(x);
        }
        return arr;
    }

    // ------------------------------------------------------------------ hall of fame

    /** RankList: the leaders of each board (star and rich of all time, week_star and week_star_rich of this week). */
    private JsonObject rankingBoard(Req r, Account viewer) {
        JsonObject o = Action.ok("");
        o.add("star", rooms(r, board(true, "super"), viewer, 3));
        o.add("rich", rooms(r, board(false, "super"), viewer, 3));
        o.add("week_star", rooms(r, board(true, "week"), viewer, 4));
        o.add("week_star_rich", rooms(r, board(false, "week"), viewer, 4));
        return o;
    }

    /** SelfInfo: the board of time_passage day|week|super in "list", the caller's own entry in "self". */
    private JsonObject rank(Req r, Account viewer, boolean star) {
        List<Place> board = board(star, r.str("time_passage"));
        JsonObject o = Action.ok("");
        o.add("list", rooms(r, board, viewer, BOARD_SIZE));
        if (viewer != null && (!star || viewer.isAnchor())) {
            JsonObject self = Views.room(s, r, viewer, viewer);
            self.addProperty("sp_value", valueOf(board, viewer));
            o.add("self", self);
        }
        return o;
    }

    /**
     * WeekRankData for time_passage week|week_old: per weekly gift, the three who received (star) or sent the most of
     * it ("week_list"), and the caller's place and count for each gift ("my_week").
     */
    private JsonObject weekRank(Req r, Account viewer, boolean star) {
        long[] span = period(r.str("time_passage").isEmpty() ? "week" : r.str("time_passage"));
        JsonArray weekList = new JsonArray();
        JsonArray mine = new JsonArray();
        boolean withMine = viewer != null && (!star || viewer.isAnchor());
        int index = 0;
        for (JsonObject w : s.weekStarGifts) {
            index++;
            String giftId = Store.strOf(w, "gift_id", "");
            List<Place> board = giftBoard(star, span, giftId);
            JsonObject item = new JsonObject();
            item.addProperty("rank", index);
            item.addProperty("gift_id", giftId);
            item.addProperty("gift_base", Store.strOf(w, "base", "0"));
            item.addProperty("sp_value", board.isEmpty() ? 0 : board.get(0).value);
            item.add("user_info", rooms(r, board, viewer, 3));
            weekList.add(item);
            if (withMine) {
                JsonObject m = new JsonObject();
                m.addProperty("rank", placeOf(board, viewer));
                m.addProperty("gift_id", giftId);
                m.addProperty("gift_base", Store.strOf(w, "base", "0"));
                m.addProperty("sp_value", valueOf(board, viewer));
                mine.add(m);
            }
        }
        JsonObject o = Action.ok("");
        o.add("week_list", weekList);
        o.add("my_week", mine);
        return o;
    }

    // ------------------------------------------------------------------ weekly star of one anchor

    /** /app/weekstar/weekstar.php: anchor_id, action info (GiftRankInfo) or rank (RankListData), both of this week. */
    private JsonObject weekStar(Req r, Account viewer) {
        Account anchor = s.byId(r.str("anchor_id"));
        if (anchor == null || !anchor.isAnchor()) return Action.fail("没有这个主播");
        return "rank".equals(r.str("action")) ? weekStarRank(r, anchor, viewer) : weekStarInfo(r, anchor, viewer);
    }

    static int starLevel(long value) {
        int level = 0;
        while (level < STAR_TIERS.length && value > STAR_TIERS[level]) level++;
        return level;
    }

    private JsonObject rankUser(Req r, Account a, Account viewer, long value, String beforeDistance) {
        JsonObject x = Views.room(s, r, a, viewer);
        x.addProperty("sp_value", String.valueOf(value));
        x.addProperty("sp_level", starLevel(value));
        x.addProperty("before_distance", beforeDistance);
        return x;
    }

    private static String placeText(int place) {
        return place == 0 ? "未上榜" : "第" + place + "名";
    }

    private JsonObject weekStarInfo(Req r, Account anchor, Account viewer) {
        long[] span = period("week");
        long total = valueOf(board(true, span, g -> true, false), anchor);
        JsonArray giftData = new JsonArray();
        JsonArray receiveRank = new JsonArray();
        JsonObject best = null;
        int bestPlace = 0;
        long bestCount = -1;
        for (JsonObject w : s.weekStarGifts) {
            String giftId = Store.strOf(w, "gift_id", "");
            JsonObject gift = s.find(s.gifts, "gift_id", giftId);
            String name = Store.strOf(gift, "gift_name", "");
            String image = Views.url(r, "/img/gift/" + giftId + ".png");
            List<Place> board = giftBoard(true, span, giftId);
            int place = placeOf(board, anchor);
            long count = valueOf(board, anchor);

            JsonObject g = new JsonObject();
            g.addProperty("gift_name", name);
            g.addProperty("gift_image", image);
            g.addProperty("gift_count", String.valueOf(count));
            g.addProperty("rank_des", placeText(place));
            giftData.add(g);

            JsonObject item = new JsonObject();
            item.addProperty("gift_id", giftId);
            item.addProperty("gift_name", name);
            item.addProperty("gift_image", image);
            item.addProperty("gift_base", Store.strOf(w, "base", "0"));
            JsonArray users = new JsonArray();
            for (int i = 0; i < board.size() && i < 3; i++) {
                Place p = board.get(i);
                users.add(rankUser(r, p.account, viewer, p.value, i == 0 ? "" : String.valueOf(board.get(i - 1).value - p.value)));
            }
            item.add("user_info", users);
            receiveRank.add(item);

            // the best gift: the best place this week, then the most received
            boolean better = best == null || (place != 0 && (bestPlace == 0 || place < bestPlace))
                    || (place == bestPlace && count > bestCount);
            if (better) {
                best = new JsonObject();
                best.addProperty("gift_image", image);
                best.addProperty("best_rank", placeText(place));
                best.addProperty("gift_count", String.valueOf(count));
                best.addProperty("before_distance", String.valueOf(place > 1 ? board.get(place - 2).value - count : 0));
                long next = place == 0 ? 0 : place < board.size() ? board.get(place).value : 0;
                best.addProperty("next_distance", String.valueOf(place == 0 ? 0 : count - next));
                bestPlace = place;
                bestCount = count;
            }
        }
        JsonObject o = Action.ok("");
        o.add("user_info", rankUser(r, anchor, viewer, total, ""));
        o.add("gift_data", giftData);
        if (best != null) o.add("best_data", best);
        o.add("receive_rank", receiveRank);
        return o;
    }

    private JsonObject weekStarRank(Req r, Account anchor, Account viewer) {
        List<Place> board = board(true, period("week"), g -> true, false);
        JsonArray list = new JsonArray();
        JsonObject focus = null;
        for (int i = 0; i < board.size() && i < BOARD_SIZE; i++) {
            Place p = board.get(i);
            JsonObject e = new JsonObject();
            e.addProperty("rank", String.valueOf(i + 1));
            e.addProperty("range_type", 1);
            e.add("user_info", rankUser(r, p.account, viewer, p.value, i == 0 ? "冠军" : String.valueOf(board.get(i - 1).value - p.value)));
            list.add(e);
            if (p.account.id.equals(anchor.id)) focus = e;
        }
        if (focus == null) {
            // not on the board: what it takes to get on it (the last place's value, or 1 while the board has room)
            long need = board.size() < BOARD_SIZE ? 1 : board.get(BOARD_SIZE - 1).value + 1;
            focus = new JsonObject();
            focus.addProperty("rank", "");
            focus.addProperty("range_type", 0);
            focus.add("user_info", rankUser(r, anchor, viewer, 0, String.valueOf(need)));
        }
        JsonObject o = Action.ok("");
        o.add("rank_data", list);
        o.add("focus_info", focus);
        return o;
    }
}
