package com.cylaria.abroad.component.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J36: in a room, the gift panel lists the catalogue; a gift sent (".sendGiftV2") costs its price in gold (the new
 * balance comes back as socket message 71) and the room plays it (3); a combo gift sent again goes on the same combo.
 */
@RunWith(AppTestRunner.class)
public class GiftPanelDialogTest {
    /** The panel as the room's overlay holds it: built for the room's anchor and shown in the room. */
    private static GiftPanelDialog panel(LiveActivity room) {
        GiftPanelDialog panel = new GiftPanelDialog(room.requireAnchor(), new DefaultGiftPanelCallback(room.requireAnchor()));
        PageManager.INSTANCE.registerPage(room, panel);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(panel.getRootView());
        return panel;
    }

    /** Taps the gift's cell in the panel's grid and then "send". */
    private static void send(GiftPanelDialog panel, String gift) {
        Screens.listRow(panel.getRootView(), gift).performClick();
        Harness.idleUntil("the gift selected", 5000, () -> Screens.listRow(panel.getRootView(), gift).isSelected());
        panel.getRootView().findViewById(R.id.send).performClick();
    }

    private static LiveActivity room() {
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        Harness.idleUntil("the room socket", 10000, () -> com.cylaria.abroad.dongbysdk.socket.SocketManager.INSTANCE.getRoomSocket("100002") != null);
        return room;
    }

    /** The hit counts the room's combo rows show. */
    private static java.util.List<String> hits(View combo) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (combo instanceof TextView && combo.getId() == R.id.tv_hit_count) out.add(((TextView) combo).getText().toString());
        if (combo instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) combo).getChildCount(); i++) out.addAll(hits(((ViewGroup) combo).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aGiftSentCostsItsPriceAndTheRoomShowsItsCombo() {
        Screens.logIn("demo", "demo123");
        long gold = UserManager.getCurrentUser().getBalance();
        LiveActivity room = room();
        GiftPanelDialog panel = panel(room);
        View combo = room.getBinding().toolbarBinding.comboView;
        send(panel, "玫瑰");
        Harness.idleUntil("the balance after the gift", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 10);
        Harness.idleUntil("the combo", 10000, () -> hits(combo).contains("[p]1"));
        // sent again at once: the same combo row counts the second hit
        panel.getRootView().findViewById(R.id.send).performClick();
        Harness.idleUntil("the second hit on the same combo", 10000, () -> hits(combo).contains("[p]2"));
        assertEquals(1, hits(combo).size());
        Harness.idleUntil("the balance after the second gift", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 20);
    }

    @Test
    public void theCountPickedSendsThatManyAtItsPrice() {
        Screens.logIn("demo", "demo123");
        long gold = UserManager.getCurrentUser().getBalance();
        LiveActivity room = room();
        GiftPanelDialog panel = panel(room);
        Screens.listRow(panel.getRootView(), "玫瑰").performClick();
        panel.getRootView().findViewById(R.id.count).performClick();
        Harness.idle();
        ((View) Screens.find(panel.getRootView(), "十全十美").getParent()).performClick();
        Harness.idle();
        assertEquals("10", ((TextView) panel.getRootView().findViewById(R.id.count)).getText().toString());
        panel.getRootView().findViewById(R.id.send).performClick();
        Harness.idleUntil("the balance after ten roses", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 100);
    }

    @Test
    public void aBackpackGiftComesOutOfTheBackpackNotTheGold() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = room();
        GiftPanelDialog panel = panel(room);
        long gold = UserManager.getCurrentUser().getBalance();
        panel.getRootView().findViewById(R.id.bagTab).performClick();
        View star = Screens.listRow(panel.getRootView(), "幸运星");
        String count = ((TextView) star.findViewById(R.id.giftPrice)).getText().toString();
        int before = Integer.parseInt(count.substring(0, count.length() - 1));
        send(panel, "幸运星");
        Harness.idleUntil("the backpack's new count", 10000, () -> Harness.texts(panel.getRootView()).contains((before - 1) + "个"));
        assertEquals(gold, UserManager.getCurrentUser().getBalance());
    }

}
