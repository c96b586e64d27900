package com.cylaria.abroad.component.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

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
    public void aComboGiftSentAgainCountsOnTheSameCombo() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = roomOfStella();
        GiftPanelDialog panel = panel(room);
        View combo = room.getBinding().toolbarBinding.comboView;
        send(panel, "玫瑰");
        Harness.idleUntil("the combo", 10000, () -> hits(combo).contains("[p]1"));
        panel.getRootView().findViewById(R.id.send).performClick();
        Harness.idleUntil("the second hit on the same combo", 10000, () -> hits(combo).contains("[p]2"));
        assertEquals(1, hits(combo).size());
    }

    @Test
    public void aBackpackGiftComesOutOfTheBackpackNotTheGold() {
        Screens.logIn("demo", "demo123");
        LiveActivity room = roomOfStella();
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

    /** The garage's row of this car, once the garage (the car store's first page) shows it. */
    private static View garageRow(Activity store, String car) {
        View[] row = new View[1];
        Harness.idleUntil("the garage row " + car, 10000, () -> (row[0] = find(store.getWindow().getDecorView(), car)) != null);
        return row[0];
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view.getParent() instanceof RecyclerView && view.findViewById(R.id.preview_image) != null && Harness.texts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aUserWithACarInUseEntersWithItsEntrance() {
        Screens.logIn("demo", "demo123");
        Activity store = Screens.mineRow(Screens.mineTab(), R.string.wodezuojia);
        // a tap on the owned convertible puts it in use, or takes it out of use when it was
        String answer = "";
        for (int tap = 0; tap < 2 && !answer.equals("已启用座驾"); tap++) {
            int toasts = ShadowToast.shownToastCount();
            garageRow(store, "敞篷跑车").performClick();
            Harness.idleUntil("the garage's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
            answer = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        }
        assertEquals("已启用座驾", answer);
        store.finish();
        LiveActivity room = roomOfStella();
        View entrance = room.getBinding().toolbarBinding.carSvga;
        Harness.idleUntil("the car's entrance", 10000, () -> entrance.getVisibility() == View.VISIBLE);
    }
}
