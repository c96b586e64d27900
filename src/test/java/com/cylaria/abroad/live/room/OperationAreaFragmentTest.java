package com.cylaria.abroad.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.dialog.BuyGuardDialog;
import com.cylaria.abroad.component.dialog.GotGiftListDialog;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.BalanceMessage;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.cylaria.abroad.live.dialog.TaskSystemDialog;
import com.cylaria.abroad.live.dialog.TopUpDialog;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The room's overlay "/live/operation" (OperationAreaFragment, the page LiveActivity shows for the target its caller
 * names), follow and guard from its anchor card, the member card from its audience heads and the rank banner
 * (72), its task entry and the top-up dialog its gift panel asks for.
 */
@RunWith(AppTestRunner.class)
public class OperationAreaFragmentTest {
    /** Enters the anchor's room from the home tab and gives its overlay once it shows the anchor's (shortened) name. */
    public static OperationAreaFragment overlay(LiveActivity room, String shownName) {
        View root = room.findViewById(android.R.id.content);
        Harness.idleUntil("the anchor in the overlay", 10000, () -> Harness.texts(root).contains(shownName));
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationAreaFragment) return (OperationAreaFragment) f;
        }
        throw new AssertionError("no overlay");
    }

    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        Object[] found = new Object[1];
        Harness.idleUntil("the " + type.getSimpleName(), 10000, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void theOverlayShowsTheAnchorAndItsFollowButtonFollowsIt() {
        Screens.signUp("room123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        // names longer than 4 characters are cut to 4 and "..."
        OperationAreaFragment overlay = overlay(room, "星河St...");
        // the anchor card's watch count shows the room's number
        String watching = overlay.getBinding().anchorInfo.watchCount.getText().toString();
        assertTrue(watching, watching.startsWith(room.requireAnchor().getWatchCount() + " "));
        TextView follow = overlay.getBinding().anchorInfo.follow;
        follow.performClick();
        Harness.idleUntil("the follow", 10000, () -> UserManager.isFollowing("100002"));
        assertEquals(room.getString(R.string.shouhuta), follow.getText().toString());
        room.getBinding().homeIcon.performClick();
        Harness.destroyFinished();
        Activity main = Screens.mineTab();
        Activity follows = Screens.tapOpens(main.findViewById(com.cylaria.abroad.abroadlive.R.id.cl_follow));
        assertNotNull(Screens.listRow(follows.findViewById(android.R.id.content), "星河Stella"));
    }

    @Test
    public void aGuardBoughtFromTheAnchorCardCostsItsPriceAndIsListed() {
        Screens.logIn("carol", "carol123");
        // the login's gold, as the store has it
        long gold = UserManager.getCurrentUser().getBalance();
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        TextView follow = overlay.getBinding().anchorInfo.follow;
        if (!UserManager.isFollowing("100002")) {
            follow.performClick();
            Harness.idleUntil("the follow", 10000, () -> UserManager.isFollowing("100002"));
        }
        // once following, the card's button offers the guard
        follow.performClick();
        BuyGuardDialog guard = shown(room, BuyGuardDialog.class);
        boolean[] pushed = new boolean[1];
        SocketManager.subscribeOnce("100002", 71, BalanceMessage.class, value -> {
            pushed[0] = true;
            return Unit.INSTANCE;
        });
        guard.getView().findViewById(R.id.buyButton).performClick();
        // the app takes the price off its balance with the answer; the store's balance that follows is the same
        Harness.idleUntil("the guard and the new balance", 10000, () -> UserManager.isGuardOf("100002") && pushed[0]);
        assertEquals(gold - 520000, UserManager.getCurrentUser().getBalance());
        room.getBinding().homeIcon.performClick();
        Harness.destroyFinished();
        Activity main = Screens.mineTab();
        // one month: 520000 off the gold that the mine tab shows from the store
        TextView shown = main.findViewById(com.cylaria.abroad.abroadlive.R.id.xb);
        Harness.idleUntil("the guard's price off the balance", 10000, () -> String.valueOf(gold - 520000).contentEquals(shown.getText()));
        Activity guards = Screens.tapOpens(main.findViewById(com.cylaria.abroad.abroadlive.R.id.cl_guard));
        assertNotNull(Screens.listRow(guards.findViewById(android.R.id.content), "星河Stella"));
    }

    @Test
    public void aTapOnAnAudienceHeadOpensThatMembersCard() {
        Screens.logIn("bob", "bob123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        // the room's online list (22) holds the signed-in user
        RecyclerView heads = overlay.getBinding().listView;
        Harness.idleUntil("the audience", 10000, () -> heads.getChildCount() > 0);
        heads.getChildAt(0).performClick();
        UserInfoDialog card = shown(room, UserInfoDialog.class);
        Harness.idleUntil("the member's name", 10000, () -> Harness.texts(card.getView()).contains("Bob鲍勃"));
    }

    @Test
    public void theRankBannerShowsTheAnchorsPlaceThatTheServerPushes() {
        Screens.logIn("bob", "bob123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        // this week's star board of the seed: 100004 (5200 gold of gifts), Stella (1380), 100001 (1238), ...; the
        // banner asks (.rankBanner) and shows the place of the onRankBanner push (72)
        View banner = overlay.getBinding().banner;
        Harness.idleUntil("the anchor's place in the banner", 10000, () -> Harness.texts(banner).contains("周星榜: 2"));
        assertTrue(Harness.texts(banner).contains("距上一名: 3820"));
    }

    @Test
    public void aTapOnTheShowsGoldListsTheGiftsItReceived() {
        Screens.logIn("bob", "bob123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        // the seed's gifts to Stella today: one from 演示用户, one from 爱丽丝 (.threeList, pushed as onThreeList)
        overlay.getBinding().currentPeriod.performClick();
        GotGiftListDialog gifts = shown(room, GotGiftListDialog.class);
        Harness.idleUntil("this show's senders", 10000, () -> Harness.texts(gifts.getView()).containsAll(Arrays.asList("演示用户", "爱丽丝")));
    }

    @Test
    public void theTaskEntryOpensTheTaskDialog() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        overlay.getBinding().slide.chatArea.taskSystemView.performClick();
        assertNotNull(shown(room, TaskSystemDialog.class));
    }

    @Test
    public void theGiftPanelsTopUpOpensTheTopUpDialogAndAnUnpaidOrderChangesNothing() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        OperationAreaFragment overlay = overlay(room, "星河St...");
        long gold = UserManager.getCurrentUser().getBalance();
        overlay.getBinding().slide.giftContainer.findViewById(com.cylaria.abroad.component.R.id.goto_top_up).performClick();
        TopUpDialog topUp = shown(room, TopUpDialog.class);
        RecyclerView goods = topUp.getView().findViewById(R.id.recyclerView);
        Harness.idleUntil("the goods", 10000, () -> goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        int toasts = ShadowToast.shownToastCount();
        // the billing stand-in answers unpaid
        topUp.getBinding().payItemFirst.getRoot().performClick();
        Harness.idleUntil("the payment's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(room.getString(R.string.zhifushibai), ((TextView) toast.getView()).getText().toString());
        assertEquals(gold, UserManager.getCurrentUser().getBalance());
    }
}
