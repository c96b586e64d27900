/*
 * Checks the room's chat input end to end against a second user, a SocketUser logged into the same
 * room socket. Each test logs in and enters room 100002 through enterAndOpenInput, connects the
 * second user, sends lines with type, and then reads what the second user received. Plain lines
 * are checked under received(4) and barrages under received(80). The `second` field is shared with
 * the @After method, which closes that connection after every test.
 */
package com.cylaria.abroad.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.SocketUser;
import com.cylaria.abroad.component.dialog.BarrageInputDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A line typed in the room's input goes out over the room socket and reaches a second user in the same room. */
@RunWith(AppTestRunner.class)
public class RoomChatTest {
    /**
     * The room id used for the socket wait, the input dialog and the second user, so all three
     * talk about one room.
     */
    private static final String ROOM = "100002";

    /**
     * A field rather than a local so closeSecondUser can still close it when an assertion fails
     * partway through a test.
     */
    private SocketUser second;

    @After
    public void closeSecondUser() throws IOException {
        // Null when a test failed before connecting the second user; closing it keeps one test's
        // socket from receiving the next test's lines.
        if (second != null) second.close();
    }

    /** Logs in, enters the anchor's room as a user taps it, and opens the room's input for that room. */
    private static BarrageInputDialog enterAndOpenInput(String account, String password) {
        // A null account skips logging in, so a session created just before (as in the sign-up
        // test) stays the current user.
        if (account != null) Screens.logIn(account, password);
        LiveActivityTest.enter("星河Stella");
        // Waits until the room socket exists and is connected before the input is built, so the
        // first line typed has a live socket to go out on.
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.getRoomSocket(ROOM) != null && SocketManager.getRoomSocket(ROOM).isSocketConnected());
        BarrageInputDialog input = new BarrageInputDialog();
        // The height callback is a no-op; only the room id matters to these tests.
        input.showForUser(ROOM, height -> { }, null);
        Harness.idleUntil("the input dialog", 5000, input::isViewAdded);
        return input;
    }

    private static void type(BarrageInputDialog input, String text) {
        input.getBinding().mentionInput.setText(text);
        // Setting the text and then clicking send runs the dialog's own checks (blank, length,
        // masking, barrage cost) just as a user's tap would.
        input.getBinding().sendButton.performClick();
        // Runs the queued main-thread work so the send has been handled before the caller types
        // again or asserts.
        Harness.idle();
    }

    @Test
    public void aLineSentInTheRoomReachesASecondUserInTheRoom() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = SocketUser.inRoom("alice", "alice123", ROOM);
        type(input, "大家好 hello");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        JsonObject line = second.received(4).get(0);
        assertEquals("大家好 hello", line.get("mMsgContent").getAsString());
        // The sender object carries the id of the logged-in demo account, which shows the line
        // went out as that user.
        assertEquals("200001", line.getAsJsonObject("mSender").get("id").getAsString());
    }

    @Test
    public void theChatFilterWordsAreMaskedBeforeTheLineGoesOut() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = SocketUser.inRoom("alice", "alice123", ROOM);
        type(input, "说脏话就加微信吧");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        // level 1 words become one star a character, level 2 words get seven stars more
        assertEquals("说**就**********吧", second.received(4).get(0).get("mMsgContent").getAsString());
    }

    @Test
    public void aBlankLineIsNotSent() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = SocketUser.inRoom("alice", "alice123", ROOM);
        type(input, "   ");
        // nor is a line over the length a non-member may say (45 bytes: 15 characters), as the toast tells
        type(input, "一二三四五六七八九十一二三四五六");
        String toast = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        // For the 16-character line, the toast must name the non-member limit of 15 characters.
        assertTrue(toast, toast.startsWith("非会员 ") && toast.contains(" 15 "));
        type(input, "after the blank");
        Harness.idleUntil("the line at the second user", 10000, () -> !second.received(4).isEmpty());
        assertEquals("after the blank", second.received(4).get(0).get("mMsgContent").getAsString());
        // Exactly one line arrived, so neither the blank line nor the overlong line went out.
        assertEquals(1, second.received(4).size());
    }

    @Test
    public void aBarrageIsAPaidDanmakuForTheWholeRoom() throws IOException {
        BarrageInputDialog input = enterAndOpenInput("demo", "demo123");
        second = SocketUser.inRoom("alice", "alice123", ROOM);
        // the balance as the login gave it (earlier tests may have spent some of the seed's); a barrage costs 100
        long gold = UserManager.getCurrentUser().getBalance();
        input.getBinding().danmakuSwitch.setChecked(true);
        type(input, "飘过");
        Harness.idleUntil("the barrage at the second user", 10000, () -> !second.received(80).isEmpty());
        assertEquals("飘过", second.received(80).get(0).get("mMsgContent").getAsString());
        // A barrage arrives only as a barrage and is not also sent as a plain line.
        assertTrue(second.received(4).isEmpty());
        Harness.idleUntil("the balance less the barrage", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 100);
    }

    @Test
    public void aBarrageTheGoldDoesNotCoverIsRefused() throws IOException {
        // A freshly signed-up account is used, and enterAndOpenInput(null, null) keeps that
        // session instead of logging in again.
        Screens.signUp("pw123456");
        BarrageInputDialog input = enterAndOpenInput(null, null);
        second = SocketUser.inRoom("alice", "alice123", ROOM);
        input.getBinding().danmakuSwitch.setChecked(true);
        type(input, "没钱的弹幕");
        input.getBinding().danmakuSwitch.setChecked(false);
        type(input, "plain line");
        // The plain line is sent after the barrage, so by the time it arrives the barrage would
        // have had time to arrive too had it gone out.
        Harness.idleUntil("the plain line at the second user", 10000, () -> !second.received(4).isEmpty());
        assertEquals("plain line", second.received(4).get(0).get("mMsgContent").getAsString());
        assertTrue(second.received(80).isEmpty());
    }
}
