package com.cylaria.abroad.p2p.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.SocketUser;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.p2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * What the call channel pushes to a user's app: an anchor's invitation (84: the call tab's card opens the
 * call), a call request the anchor refuses (82 status 0) and a call the user's gold no longer pays (82 status 2, then
 * ended). The anchor (月亮Luna 100001, 星河Stella 100002) is
 * online for calls on her own phone (a second connection: .addUserRoom to her room, .chatOnline).
 */
@RunWith(AppTestRunner.class)
public class CallChannelTest {
    private SocketUser anchor;

    @After
    public void anchorOffline() throws IOException {
        if (anchor != null) anchor.close();
    }

    private void anchorOnline(String account, String id) throws IOException {
        anchor = SocketUser.onCallChannel(account, "anchor123");
        anchor.action(".addUserRoom", "rid", id);
        anchor.action(".chatOnline", "task_open", "0", "grade_accept", "2");
    }

    @Test
    public void anAnchorsInvitationShowsItsCardOnTheCallTabAndTheCardOpensTheCall() throws IOException {
        Harness.launch(Harness.startApp());
        Screens.signUp("invite123");
        // the sign-up asks for the main screen (CLEAR_TOP), which the system starts as the manifest says
        Activity signedUp = Harness.start(Harness.awaitMainScreen(10000));
        // a call page once opened keeps the app on the call channel
        Activity settings = P2PLiveActivityTest.callSettings(P2PLiveActivityTest.callTab(signedUp), "星河Stella");
        android.support.v4.view.PagerAdapter pages = ((android.support.v4.view.ViewPager) signedUp.findViewById(com.cylaria.abroad.abroadlive.R.id.vp)).getAdapter();
        assertEquals("one call page", 3, pages.getCount());
        View popup = P2PLiveActivityTest.settingsPopup(settings.getString(R.string.d_xingbimeifenzhong, "20"));
        popup.findViewById(R.id.close).performClick();
        Harness.idleUntil("the call page closed", 10000, settings::isFinishing);
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the call
        }

        anchorOnline("anchor01", "100001");
        View[] card = new View[1];
        Activity[] main = new Activity[1];
        Harness.idleUntil("the invitation's card", 10000, () -> {
            for (Activity a : com.cylaria.abroad.dongbysdk.core.framework.ActivityStack.INSTANCE.getActivities()) {
                View found = a.isFinishing() ? null : Screens.find(a.getWindow().getDecorView(), "月亮Luna 邀请你蜜聊");
                View shown = found;
                while (shown != null && shown.getId() != R.id.card && shown.getParent() instanceof View) shown = (View) shown.getParent();
                if (shown != null && shown.getVisibility() == View.VISIBLE) {
                    card[0] = found;
                    main[0] = a;
                }
            }
            return card[0] != null;
        });
        // on the call tab's own page
        View page = P2PLiveActivityTest.shownCallPage(((FragmentActivity) main[0]).getSupportFragmentManager());
        View up = card[0];
        while (up != page && up.getParent() instanceof View) up = (View) up.getParent();
        assertEquals(page, up);
        Harness.tapUntil("the call opened", P2PLiveActivityTest.clickable(card[0]), () -> {
            Intent next = Harness.nextStarted();
            if (next == null) return false;
            assertEquals(P2PLiveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("100001", ((LiveRoomInfo) next.getSerializableExtra("anchor")).getId());
            assertTrue(next.getBooleanExtra("fromInvite", false));
            return true;
        });
    }

    @Test
    public void theCallTabListsTheCallAnchorsOnlineOrNotAndItsTicketIsTakenOnce() {
        Screens.logIn("carol", "carol123");
        Harness.server().endLive("100001", 1);
        try {
            View page = P2PLiveActivityTest.callTab();
            Screens.listRow(page, "星河Stella");
            assertFalse("an anchor who takes no calls", Harness.texts(page).contains("晴天Sunny"));
            View ticket = page.findViewById(R.id.imgvTicket);
            assertEquals(View.VISIBLE, ticket.getVisibility());
            View luna = P2PLiveActivityTest.anchorRow(page, "月亮Luna");
            assertTrue(Harness.texts(luna).contains(luna.getContext().getString(R.string.lixian)));
            ticket.performClick();
            Harness.idleUntil("the ticket taken", 10000, () -> ticket.getVisibility() == View.GONE);
            View again = P2PLiveActivityTest.callTab();
            Screens.listRow(again, "星河Stella");
            assertEquals(View.GONE, again.findViewById(R.id.imgvTicket).getVisibility());
        } finally {
            Harness.server().startLive("100001");
        }
    }

    @Test
    public void aCallTheAnchorRefusesEndsWithHerWordAndCostsNothing() throws IOException {
        Screens.logIn("bob", "bob123");
        anchorOnline("anchor02", "100002");
        Activity call = P2PLiveActivityTest.callSettings("星河Stella");
        View popup = P2PLiveActivityTest.settingsPopup(call.getString(R.string.d_xingbimeifenzhong, "20"));
        Harness.idleUntil("bob's gold", 10000, () -> UserManager.getCurrentUser().getBalance() > 0);
        long gold = UserManager.getCurrentUser().getBalance();
        long shown = System.currentTimeMillis();
        Harness.idleUntil("a moment", 5000, () -> System.currentTimeMillis() - shown > 1500);
        popup.findViewById(R.id.startP2pBtn).performClick();

        Harness.idleUntil("the request at the anchor", 10000, () -> !anchor.received(82, 4).isEmpty());
        anchor.action(".answerConnect", "chat_type", "1", "uid", "200003", "anchor_id", "100002", "accept_res", "0");
        Dialog refused = P2PLiveActivityTest.dialogShowing("主播拒绝了你的通话请求");
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the rating
        }
        refused.findViewById(com.cylaria.abroad.component.R.id.confirm).performClick();
        Harness.idleUntil("the call page closed", 10000, call::isFinishing);
        assertNull("no call, no rating", Harness.nextStarted());
        assertEquals(gold, UserManager.getCurrentUser().getBalance());
    }

    @Test
    public void aGiftSentInACallCostsItsPrice() {
        Screens.logIn("bob", "bob123");
        Activity call = P2PLiveActivityTest.startVoiceCall("星河Stella");
        sendRose(call);
    }

    /** Sends a rose from the call's gift panel; gives the gold it cost. */
    public static long sendRose(Activity call) {
        long left = UserManager.getCurrentUser().getBalance();
        call.findViewById(R.id.giftButton).performClick();
        Screens.listRow(call.findViewById(R.id.giftContainer), "玫瑰").performClick();
        Harness.idleUntil("the rose selected", 5000, () -> Screens.listRow(call.findViewById(R.id.giftContainer), "玫瑰").isSelected());
        call.findViewById(R.id.giftContainer).findViewById(com.cylaria.abroad.component.R.id.send).performClick();
        // the rose's 10 gold, as many times as the panel's count: the count last picked stays with the process
        // (GiftPanelDialog's companion), though a new panel shows 1
        Harness.idleUntil("the rose paid", 10000, () -> {
            long paid = left - UserManager.getCurrentUser().getBalance();
            return paid > 0 && paid % 10 == 0;
        });
        return left - UserManager.getCurrentUser().getBalance();
    }

    @Test
    public void aCallTheUserCanNoLongerPayEndsWithTheNoticeAndIsRated() {
        Screens.logIn("alice", "alice123");
        Activity call = P2PLiveActivityTest.startVoiceCall("星河Stella");
        long connected = System.currentTimeMillis();

        // gifts leave less gold than the next minute's price
        call.findViewById(R.id.giftButton).performClick();
        String[] names = {"香槟", "爱心", "棒棒糖", "玫瑰"};
        long[] prices = {520, 66, 20, 10};
        for (int i = 0; UserManager.getCurrentUser().getBalance() >= 20; ) {
            long before = UserManager.getCurrentUser().getBalance();
            while (prices[i] > before) i++;
            String name = names[i];
            long price = prices[i];
            Screens.listRow(call.findViewById(R.id.giftContainer), name).performClick();
            Harness.idleUntil(name + " selected", 5000, () -> Screens.listRow(call.findViewById(R.id.giftContainer), name).isSelected());
            call.findViewById(R.id.giftContainer).findViewById(com.cylaria.abroad.component.R.id.send).performClick();
            Harness.idleUntil(name + " paid", 10000, () -> UserManager.getCurrentUser().getBalance() == before - price);
        }
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the rating
        }

        // the server takes each started minute when the call's ticker (every 60 s of the app's clock) comes
        Harness.idleUntil("the second minute", 70000, () -> System.currentTimeMillis() - connected > 61000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Harness.idleUntil("the call ended", 10000, call::isFinishing);
        assertTrue(Harness.texts(ShadowToast.getLatestToast().getView()).contains("余额不足，通话已结束"));
        Intent[] next = new Intent[1];
        Harness.idleUntil("the rating screen", 10000, () -> (next[0] = Harness.nextStarted()) != null);
        Activity rating = Harness.launch(next[0]).get();
        View ratingContent = rating.findViewById(android.R.id.content);
        Harness.idleUntil("the call's cost", 10000, () -> Harness.texts(ratingContent).contains("20"));
    }
}
