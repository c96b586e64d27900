// Stand-in backend: the anchor's own live, started and ended by the record module's stand-in
// (stubs/com/cylaria/abroad/record: the stream push needs the camera, so its start and end only tell this server).
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class AnchorLiveActions {
    private final Store s;
    private final RoomSocket room;

    private AnchorLiveActions(Store s, RoomSocket room) {
        this.s = s;
        this.room = room;
    }

    static void register(Map<String, Action> m, Store s, RoomSocket room) {
        AnchorLiveActions a = new AnchorLiveActions(s, room);
        m.put("/record/live_start.php", a::start);
        m.put("/record/live_end.php", a::end);
    }

    /** A live anchor (anchor_type 1 or 3) goes live: online in the store, so the anchor lists show the room; the live is recorded. */
    private JsonObject start(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!viewer.isAnchor() || (viewer.anchorType != 1 && viewer.anchorType != 3)) return Action.fail("not a live anchor");
        if (!viewer.online) {
            JsonObject live = new JsonObject();
            live.addProperty("anchor", viewer.id);
            live.addProperty("start", System.currentTimeMillis());
            live.addProperty("end", 0);
            s.liveSessions.add(live);
        }
        viewer.online = true;
        return Action.ok();
    }

    /** The live ends (its end recorded): offline, and the room's audience told so (onCloseAnchor, etype 1: the anchor closed the live). */
    private JsonObject end(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (!viewer.isAnchor() || !viewer.online) return Action.fail("not live");
        for (JsonObject live : s.liveSessions) {
            if (viewer.id.equals(Store.strOf(live, "anchor", "")) && Store.longOf(live, "end", 0) == 0) live.addProperty("end", System.currentTimeMillis());
        }
        room.endLive(viewer.id, 1);
        return Action.ok();
    }
}
