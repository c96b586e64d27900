package com.cylaria.abroad.p2p.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.SocketUser;
import com.cylaria.abroad.p2p.R;
import com.cylaria.abroad.p2p.room.dialog.P2pCallIncomeDialog;
import com.cylaria.abroad.p2p.room.dialog.P2pCallRequestDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;

/**
 * The anchor's side of a call: a call anchor (月亮Luna, 100001) goes online for calls from the main screen's
 * record button ("/p2p/live_index" with "/p2p_anchor/record_operation"), a user's call request reaches it (82
 * status 4: P2pCallRequestDialog), the anchor accepts (.answerConnect), the user hangs up (82 status 3: the
 * income dialog), and the anchor's exit (.closeChat, 82 status 6) opens the settlement ("/p2p/anchor_settlement",
 * /app/chat/end_live.php) of the call the store recorded.
 */
@RunWith(AppTestRunner.class)
public class AnchorSettlementActivityTest {
    private SocketUser caller;

    @After
    public void hangUpTheCaller() throws IOException {
        if (caller != null) caller.close();
    }

    /** The anchor's call page, opened from the main screen's record button as an anchor does. */
    static Activity goOnlineForCalls() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the ring of a call request: the phone's player plays any sound
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.cylaria.abroad.component.dialog.RecordActionDialogTest.tapRecordItem(com.cylaria.abroad.component.R.id.startP2PRecord);
        Intent[] page = new Intent[1];
        Harness.idleUntil("the call page", 10000, () -> {
            Intent next = Harness.nextStarted();
            if (next != null && next.getComponent().getClassName().equals(P2PLiveActivity.class.getName())) page[0] = next;
            return page[0] != null;
        });
        Activity call = Harness.launch(page[0]).get();
        Harness.idleUntil("the call channel", 10000, RoomManager.INSTANCE::isConnected);
        AlertDialog[] preview = new AlertDialog[1];
        Harness.idleUntil("the preview's start", 10000, () -> {
            Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            preview[0] = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
            return preview[0] != null;
        });
        // the anchor looks at the preview for a moment (RoomManager drops a room switch within a second of the last)
        long shown = System.currentTimeMillis();
        Harness.idleUntil("a moment", 5000, () -> System.currentTimeMillis() - shown > 1500);
        preview[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return call;
    }

    /** 月亮Luna (anchor01) goes online for calls and this user (password: name + "123") asks her for a voice call; gives her call page. */
    private FragmentActivity callRequestFrom(String user) throws IOException {
        Screens.logIn("anchor01", "anchor123");
        caller = SocketUser.onCallChannel(user, user + "123");
        FragmentActivity call = (FragmentActivity) goOnlineForCalls();
        // online for calls: the users on the channel are invited
        Harness.idleUntil("the anchor online", 10000, () -> !caller.received(84, 2).isEmpty());
        caller.action(".applyConnect", "chat_type", "1", "anchor_id", "100001");
        return call;
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        Harness.idleUntil("the " + type.getSimpleName(), 10000, () -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void anAnchorTakesAUsersCallAndHisSettlementShowsWhatTheCallEarned() throws IOException {
        FragmentActivity call = callRequestFrom("bob");

        P2pCallRequestDialog request = shown(call, P2pCallRequestDialog.class);
        assertEquals("200003", request.getCallerId());
        // the request and the income name the caller (and the call's kind)
        assertTrue(((TextView) request.getDialog().findViewById(R.id.content)).getText().toString().startsWith("Bob鲍勃 "));
        request.getDialog().findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the call connected", 10000, () -> !caller.received(82, 1).isEmpty());

        caller.action(".endConnect", "chat_type", "1", "uid", "200003", "anchor_id", "100001");
        P2pCallIncomeDialog income = shown(call, P2pCallIncomeDialog.class);
        // one minute of a voice call at 30 gold, 60 % of it to the anchor at 10 star coins a gold
        assertEquals("180", ((TextView) income.getDialog().findViewById(R.id.income)).getText().toString());
        String ended = ((TextView) income.getDialog().findViewById(R.id.content)).getText().toString();
        assertTrue(ended, ended.startsWith("Bob鲍勃 ") && ended.contains(call.getString(R.string.yuyin)));

        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the settlement
        }
        call.findViewById(R.id.close).performClick();
        Dialog confirm = P2PLiveActivityTest.dialogShowing(call.getString(R.string.quedingtuichumiliaoliaotianshi));
        confirm.findViewById(com.cylaria.abroad.component.R.id.confirm).performClick();
        Intent[] next = new Intent[1];
        Harness.idleUntil("the settlement", 10000, () -> (next[0] = Harness.nextStarted()) != null);
        assertEquals(AnchorSettlementActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(call.isFinishing());

        Activity settlement = Harness.launch(next[0]).get();
        View content = settlement.findViewById(android.R.id.content);
        Harness.idleUntil("the call's income and caller", 10000, () -> Harness.texts(content).containsAll(List.of("180", "Bob鲍勃", "00:01:00")));
    }

    @Test
    public void aTaskTheCallerSendsShowsOnTheAnchorsPageAndHerFinishingItTellsBothSides() throws IOException {
        FragmentActivity call = callRequestFrom("carol");
        shown(call, P2pCallRequestDialog.class).getDialog().findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the call connected", 10000, () -> !caller.received(82, 1).isEmpty());

        caller.action(".sendTask", "task_id", "3");
        View panel = (View) call.findViewById(R.id.submitText).getParent();
        Harness.idleUntil("the task on the anchor's page", 10000, () -> Harness.texts(panel)
                .containsAll(List.of("对镜头#比心#", call.getString(R.string._zifuchuan_xingbi, "30"))));
        call.findViewById(R.id.submitText).performClick();
        Harness.idleUntil("the caller told", 10000, () -> caller.received(83, 2).size() == 2);
        assertEquals("主播已完成任务：对镜头#比心#", caller.received(83, 2).get(1).get("mMsgContent").getAsString());
        Harness.idleUntil("the anchor told", 10000, () -> panel.getVisibility() == View.GONE
                && Harness.texts(ShadowToast.getLatestToast().getView()).contains("主播已完成任务：对镜头#比心#"));
    }

    @Test
    public void aCallRequestTheAnchorRefusesClosesAndTheCallerIsTold() throws IOException {
        FragmentActivity call = callRequestFrom("bob");

        P2pCallRequestDialog request = shown(call, P2pCallRequestDialog.class);
        request.getDialog().findViewById(R.id.cancel1).performClick();
        Harness.idleUntil("the caller told", 10000, () -> !caller.received(82, 0).isEmpty());
        assertEquals("主播拒绝了你的通话请求", caller.received(82, 0).get(0).get("mMsgContent").getAsString());
        Harness.idleUntil("the request closed", 10000, () -> !request.isAdded());
        assertTrue("the anchor stays online", !call.isFinishing());
    }
}
