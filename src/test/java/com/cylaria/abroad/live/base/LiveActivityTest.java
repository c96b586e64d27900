package com.cylaria.abroad.live.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.live.R;

import com.cylaria.abroad.component.event.UserDataRefreshEvent;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.time.Duration;

/** A tap on a living anchor of the home tab opens the room "/live/index": the socket enters, the player plays, the close button leaves. */
@RunWith(AppTestRunner.class)
public class LiveActivityTest {
    /** Opens the main screen and taps the anchor's row on the home tab; gives the room as the system starts it. */
    public static LiveActivity enter(String anchorName) {
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        View root = main.findViewById(android.R.id.content);
        Harness.idleUntil("the hot anchors", 10000, () -> Harness.texts(root).contains(anchorName));
        Intent[] room = new Intent[1];
        Harness.idleUntil("the room", 10000, () -> {
            Intent next = Harness.nextStarted();
            if (next != null && next.getComponent().getClassName().equals(LiveActivity.class.getName())) room[0] = next;
            if (room[0] == null) row(root, anchorName).performClick();
            return room[0] != null;
        });
        return (LiveActivity) Harness.launch(room[0]).get();
    }

    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Harness.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTapOnALivingAnchorEntersTheRoomAndTheCloseButtonLeavesIt() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = enter("星河Stella");
        assertEquals("100002", room.requireAnchor().getId());
        // the room socket: a refresh of the user's data asks it for the balance (71), which the server gives from its store
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100002") != null);
        // the store's gold as the login gave it (earlier tests may have spent some of the seed's 8800)
        long gold = UserManager.getCurrentUser().getBalance();
        UserManager.getCurrentUser().setBalance(0);
        EventBus.getDefault().post(new UserDataRefreshEvent());
        Harness.idleUntil("the balance from the room socket", 10000, () -> gold > 0 && UserManager.getCurrentUser().getBalance() == gold);
        View cover = room.getBinding().rightMenuBinding.frameLayout;
        Harness.idleUntil("the video playing (the loading cover drops)", 10000, () -> cover.getParent() == null);
        room.getBinding().homeIcon.performClick();
        Harness.idle();
        assertTrue(room.isFinishing());
        // the overlay's updaters, queued on the room's session, end with the room: none runs on its page once it went
        Harness.destroyFinished();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
    }
}
