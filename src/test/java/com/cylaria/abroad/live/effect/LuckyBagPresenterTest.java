package com.cylaria.abroad.live.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.SocketUser;
import com.cylaria.abroad.component.widget.DefaultGiftPanelCallback;
import com.cylaria.abroad.component.widget.GiftPanelDialog;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.cylaria.abroad.live.binding.LiveRoomBinding;
import com.cylaria.abroad.live.room.OperationAreaFragmentTest;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/**
 * The room's lucky bag (socket messages 74-78, 81). Entering shows the bag and how full it is; a gift fills it,
 * and the gift that fills it sends the packet: the room's users share its game beans, the winner sees the result
 * (LuckyMoneyResultDialog) and its winners list (RedPacketRecordDialog); a tap on the bag opens the rank of the
 * anchors by bags opened (.getRedPacketRank), with this room's anchor in its own row. A guest in the room wins nothing
 * and is told whose gift opened the bag.
 */
@RunWith(AppTestRunner.class)
public class LuckyBagPresenterTest {
    /** The dialog of this class that the room shows, once shown. */
    private static <T extends Fragment> T shown(LiveActivity room, Class<T> type) {
        Object[] found = new Object[1];
        Harness.idleUntil("the " + type.getSimpleName(), 15000, () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void theGiftThatFillsTheBagSharesItsPacketAndTheRankCountsIt() {
        Screens.logIn("bob", "bob123");
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        // the bag in the room's overlay; the gift panel as the overlay's game controller holds it
        LiveRoomBinding bag = OperationAreaFragmentTest.overlay(room, "星河St...").getBinding();
        SVGAImageView icon = bag.luckyMoney;
        TextView level = bag.tvLevel;
        ViewGroup content = room.findViewById(android.R.id.content);
        GiftPanelDialog panel = new GiftPanelDialog(room.requireAnchor(), new DefaultGiftPanelCallback(room.requireAnchor()));
        PageManager.INSTANCE.registerPage(room, panel);
        content.addView(panel.getRootView());
        boolean[] entered = new boolean[1];
        SocketManager.subscribeOnce("100002", -1000, Integer.class, value -> {
            entered[0] = true;
            return Unit.INSTANCE;
        });
        Harness.idleUntil("the room entered", 10000, () -> entered[0]);

        // reconnects enter again, so the bag is shown as the server keeps it: empty at the start
        Harness.idleUntil("the bag", 10000, () -> icon.getVisibility() == View.VISIBLE);
        assertEquals("0/1000", level.getText().toString());

        // a castle (5200 diamonds) fills the 1000 of the bag; bob alone in the room wins the packet's 100 beans
        Screens.listRow(panel.getRootView(), "城堡").performClick();
        Harness.idleUntil("the gift selected", 5000, () -> Screens.listRow(panel.getRootView(), "城堡").isSelected());
        // the count picked for a gift stays with the catalogue's gift for the process (the gift tests send ten): one
        com.cylaria.abroad.component.widget.GiftPanelDialogTest.pickCount(panel.getRootView(), "一心一意");
        panel.getRootView().findViewById(com.cylaria.abroad.abroadlive.R.id.send).performClick();
        LuckyMoneyResultDialog result = shown(room, LuckyMoneyResultDialog.class);
        assertEquals(room.getString(R.string.gongxihuode_s_youxidou, "100"),
                ((TextView) result.getView().findViewById(R.id.title)).getText().toString());
        // the next bag holds what the castle left over
        Harness.idleUntil("the next bag", 10000, () -> "200/1000".contentEquals(level.getText()));

        result.getView().findViewById(R.id.recordList).performClick();
        RedPacketRecordDialog winners = shown(room, RedPacketRecordDialog.class);
        String bob = com.cylaria.abroad.component.manager.UserManager.getCurrentUser().getNickName();
        Harness.idleUntil("bob among the winners", 10000, () -> Harness.texts(winners.getView()).contains(bob));
        assertTrue(Harness.texts(winners.getView()).contains("x100"));

        icon.performClick();
        LuckyMoneyRankDialog rank = shown(room, LuckyMoneyRankDialog.class);
        String once = room.getString(R.string.huode_d_gehongbao, 1);
        Harness.idleUntil("the anchor's own row", 10000, () -> Harness.texts(rank.getView()).contains(once));
        assertTrue(Harness.texts(rank.getView()).contains("星河Stella"));
    }

    @Test
    public void aGuestInTheRoomWinsNothingAndIsToldWhoseGiftOpenedTheBag() throws IOException {
        LiveActivity room = LiveActivityTest.enter("糖果Candy");
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.getRoomSocket("100004") != null
                && SocketManager.getRoomSocket("100004").isSocketConnected());
        SocketUser bob = SocketUser.inRoom("bob", "bob123", "100004");
        try {
            // bob's castle fills the bag (糖果Candy's: the other test counts on 星河Stella's); the guest, not signed in, has no share of it
            bob.request("chat.mobileHandler.sendGiftV2", "gift_id", "7", "acount", "1", "touid", "100004");
            LuckyMoneyResultDialog result = shown(room, LuckyMoneyResultDialog.class);
            String title = ((TextView) result.getView().findViewById(R.id.title)).getText().toString();
            assertTrue(title, title.contains("Bob鲍勃"));
        } finally {
            bob.close();
        }
    }
}
