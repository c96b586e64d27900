package com.cylaria.abroad.component.widget;

import android.view.View;
import android.view.ViewGroup;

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
 * balance comes back as socket message 71) and the room plays it (3); a combo gift sent again goes on the same combo;
 * too little gold is refused; a user who enters with a car in use gets the entrance (2).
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

    private static LiveActivity roomOfStella() {
        LiveActivity room = LiveActivityTest.enter("星河Stella");
        Harness.idleUntil("the room socket", 10000, () -> com.cylaria.abroad.dongbysdk.socket.SocketManager.INSTANCE.getRoomSocket("100002") != null);
        return room;
    }

    @Test
    public void aGiftSentCostsItsPriceAndTheRoomPlaysIt() {
        Screens.logIn("demo", "demo123");
        long gold = UserManager.getCurrentUser().getBalance();
        LiveActivity room = roomOfStella();
        GiftPanelDialog panel = panel(room);
        send(panel, "香槟");
        Harness.idleUntil("the balance after the gift", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 520);
        View animation = room.getBinding().toolbarBinding.svgaImageView;
        Harness.idleUntil("the gift's animation", 10000, () -> animation.getVisibility() == View.VISIBLE);
    }
}
