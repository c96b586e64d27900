// Stand-in backend: the history of the native bet game (NiuniuGamePlugin's BetPanel, GameHistoryDialog).
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class NiuniuActions {
    private final Store s;

    private NiuniuActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        NiuniuActions a = new NiuniuActions(s);
        m.put("/app/game/niuniu_history.php", a::history);
    }

    /**
     * GameSetting for the room of "anchor_id": gameResult the areas drawn there (RoomSocket.niuniu), one digit a round,
     * the latest first; span 3, the game's three areas.
     */
    private JsonObject history(Req r, Account viewer) {
        JsonObject o = Action.ok("");
        o.addProperty("gameResult", s.betDraws.getOrDefault(r.str("anchor_id"), ""));
        o.addProperty("span", 3);
        return o;
    }
}
