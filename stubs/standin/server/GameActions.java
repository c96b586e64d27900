// Stand-in backend: game-bean actions (the exchange page: diamonds to game beans, goods bought with beans).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class GameActions {
    private final Store s;

    private GameActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        GameActions a = new GameActions(s);
        m.put("/app/bean/exchange_list.php", a::exchangeList);
        m.put("/app/bean/bean_exchange.php", a::exchange);
        m.put("/app/bean/bean_consume.php", a::consume);
    }

    /**
     * ExchangeListResult: "list" the exchanges (GoodsInfo; realPrice = the diamonds it costs), "list2" the goods sold
     * for beans (GoodsItem; status 1 can buy, 2 owned (renew), 0 too few beans).
     */
    private JsonObject exchangeList(Req r, Account viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.beanExchange) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Store.strOf(e, "id", ""));
            x.addProperty("title", Store.longOf(e, "bean", 0) + "游戏豆");
            x.addProperty("discount", Store.strOf(e, "discount", ""));
            x.addProperty("price", Store.longOf(e, "gold", 0) + "钻石");
            x.addProperty("realPrice", Store.longOf(e, "gold", 0));
            list.add(x);
        }
        JsonArray list2 = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject g : s.beanGoods) {
            JsonObject car = s.find(s.cars, "car_id", Store.strOf(g, "car_id", ""));
            if (car == null) continue;
            long price = Store.longOf(g, "bean", 0);
            int days = Store.intOf(g, "date", 1);
            JsonObject x = new JsonObject();
            x.addProperty("id", Store.strOf(g, "id", ""));
            x.addProperty("title", Store.strOf(car, "car_name", ""));
            x.addProperty("discount", days + "天");
            x.addProperty("price", price + "游戏豆");
            x.addProperty("realPrice", price);
            x.addProperty("icon", Views.url(r, "/img/car/" + Store.strOf(car, "car_id", "") + ".png"));
            x.addProperty("goods_type", Store.intOf(g, "goods_type", 1));
            x.addProperty("date", days);
            int status = 1;
            if (viewer != null && viewer.cars.getOrDefault(Store.strOf(car, "car_id", ""), 0L) > now) status = 2;
            else if (viewer == null || viewer.bean < price) status = 0;
            x.addProperty("status", status);
            list2.add(x);
        }
        JsonObject o = Action.ok("");
        o.add("list", list);
        o.add("list2", list2);
        return o;
    }

    /** TaskDetail: id names the exchange; its diamonds go from the caller's gold to beans. user_info has the new balances. */
    private JsonObject exchange(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject e = s.find(s.beanExchange, "id", r.str("id"));
        if (e == null) return Action.fail("兑换项不存在");
        long gold = Store.longOf(e, "gold", 0);
        long bean = Store.longOf(e, "bean", 0);
        if (viewer.gold < gold) return Action.fail(2, "钻石不足，请先充值");
        viewer.gold -= gold;
        viewer.bean += bean;
        JsonObject o = Action.ok("兑换成功，获得" + bean + "游戏豆");
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }

    /** TaskDetail: buys goods_id (goods_type 1: a car, for its date days) with beans. */
    private JsonObject consume(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject g = s.find(s.beanGoods, "id", r.str("goods_id"));
        if (g == null || Store.intOf(g, "goods_type", 1) != r.integer("goods_type", 1)) return Action.fail("商品不存在");
        long price = Store.longOf(g, "bean", 0);
        if (viewer.bean < price) return Action.fail(2, "游戏豆不足");
        String carId = Store.strOf(g, "car_id", "");
        long now = System.currentTimeMillis();
        viewer.bean -= price;
        viewer.cars.put(carId, Math.max(now, viewer.cars.getOrDefault(carId, 0L)) + Store.intOf(g, "date", 1) * MineActions.DAY_MS);
        JsonObject o = Action.ok("购买成功");
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }
}
