package com.cylaria.abroad.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The anchor's live ends while a user watches (the room socket's onCloseAnchor, 21). Closed by the anchor: the
 * anchor's card (AnchorCloseDialog) with its follow button, and closing the card ends the room. Dropped out: the
 * player-exception dialog lists other live anchors (/show/onlineanchor.php), and a tap enters one of their rooms.
 */
@RunWith(AppTestRunner.class)
public class AnchorCloseDialogTest {
    /** Enters the anchor's room, whose overlay joins the two dialogs as pages of the room, on its socket. */
    private static LiveActivity room(String name, String id) {
        // live again if an earlier test of this class ended it (the server keeps its store for the class)
        Harness.server().startLive(id);
        LiveActivity room = LiveActivityTest.enter(name);
        // entered: the socket's local event -1000, which a late subscriber also gets
        boolean[] entered = new boolean[1];
        SocketManager.subscribeOnce(id, -1000, Integer.class, value -> {
            entered[0] = true;
            return Unit.INSTANCE;
        });
        Harness.idleUntil("the room entered", 10000, () -> entered[0]);
        return room;
    }

    /** The dialog of this class that the room shows, once shown. */
    private static <T extends Fragment> T shown(LiveActivity room, Class<T> type) {
        Object[] found = new Object[1];
        Harness.idleUntil("the " + type.getSimpleName(), 10000, () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void theAnchorClosingTheLiveShowsItsCardWhoseButtonFollowsAndClosingTheCardEndsTheRoom() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = room("星河Stella", "100002");
        Harness.server().endLive("100002", 1);
        AnchorCloseDialog card = shown(room, AnchorCloseDialog.class);
        assertTrue(Harness.texts(card.getView()).contains("星河Stella"));
        assertTrue(Harness.texts(card.getView()).contains("ID:100002"));
        TextView follow = card.getView().findViewById(R.id.follow_text);
        follow.performClick();
        Harness.idleUntil("the follow", 10000, () -> follow.getText().toString().equals(room.getString(R.string.yiguanzhu)));
        // the next heartbeat (a minute on) hears that the room is not live: its socket is closed, not entered again
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Harness.idleUntil("the room's socket closed", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100002").getSocketState() == 3);
        card.getView().findViewById(R.id.cancel).performClick();
        Harness.idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theAnchorDroppingOutListsOtherLiveAnchorsAndATapEntersOneOfTheirRooms() {
        Screens.signUp("dropout123");
        // 大熊Bear's room (100006) is 猜大小's room game, which a tap on him opens (RoomNavigator): he is off the list
        Harness.server().endLive("100006", 1);
        LiveActivity room = room("星河Stella", "100002");
        Harness.server().endLive("100002", 2);
        PlayerExceptionDialog dialog = shown(room, PlayerExceptionDialog.class);
        RecyclerView list = dialog.getView().findViewById(R.id.listView);
        Harness.idleUntil("the other anchors", 10000, () -> list.getChildCount() > 0);
        assertTrue(list.getChildCount() <= 4);
        String other = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
        assertNotEquals("星河Stella", other);
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the room this tap opens
        }
        // the app lets one room tap through a second (RoomNavigator), and entering this room was one
        long entered0 = System.currentTimeMillis();
        Harness.idleUntil("a second after entering", 3000, () -> System.currentTimeMillis() - entered0 > 1100);
        list.getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        Harness.idleUntil("the other room", 10000, () -> (next[0] = Harness.nextStarted()) != null);
        assertTrue(room.isFinishing());
        LiveActivity entered = (LiveActivity) Harness.launch(next[0]).get();
        assertEquals(other, entered.requireAnchor().getNickName());
    }
}
