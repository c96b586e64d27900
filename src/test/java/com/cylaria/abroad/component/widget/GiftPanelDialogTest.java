package com.cylaria.abroad.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.event.GiftFailedEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.LiveActivityTest;
import com.cylaria.abroad.live.room.NoticeAdapter;
import com.cylaria.abroad.live.room.OperationAreaFragment;
import com.cylaria.abroad.live.room.OperationAreaFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * In a room, the gift panel (opened with the overlay's gift button) lists the catalogue; a gift sent
 * (".sendGiftV2") costs its price in gold (the new balance comes back as socket message 71) and the room plays it (3);
 * a combo gift sent again goes on the same combo; too little gold is refused; a gift worth 10000 or more is told to
 * every room as a notice (63); a user who enters with a car in use gets the entrance (2).
 */
@RunWith(AppTestRunner.class)
public class GiftPanelDialogTest {
    /** The gift panel of the room's overlay, once a tap on the overlay's gift button has slid it in. */
    private static View panel(LiveActivity room) {
        OperationAreaFragment overlay = OperationAreaFragmentTest.overlay(room, "星河St...");
        View slide = overlay.getView().findViewById(com.cylaria.abroad.live.R.id.slidePanel);
        View gifts = overlay.getBinding().slide.giftContainer;
        assertTrue(slide.getTranslationY() > 0);
        overlay.getView().findViewById(com.cylaria.abroad.live.R.id.secondCheckBox).performClick();
        Harness.idleUntil("the gift panel in", 5000, () -> slide.getTranslationY() == 0 && gifts.getVisibility() == View.VISIBLE);
        return gifts;
    }

    /** Taps the gift's cell in the panel's grid and then "send". */
    private static void send(View panel, String gift) {
        Screens.listRow(panel, gift).performClick();
        Harness.idleUntil("the gift selected", 5000, () -> Screens.listRow(panel, gift).isSelected());
        panel.findViewById(R.id.send).performClick();
    }

    /** Opens the panel's count list and picks the count of this title. */
    public static void pickCount(View panel, String title) {
        panel.findViewById(R.id.count).performClick();
        View[] item = new View[1];
        Harness.idleUntil("the count " + title, 5000, () -> (item[0] = Screens.find(panel, title)) != null);
        ((View) item[0].getParent()).performClick();
        Harness.idle();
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
        // a subscriber to the room's entered event (-1000) hears it once, and not again when a gift is sent
        int[] entered = new int[1];
        com.cylaria.abroad.dongbysdk.socket.SocketManager.subscribe("100002", -1000, Integer.class, value -> {
            entered[0]++;
            return kotlin.Unit.INSTANCE;
        });
        Harness.idleUntil("the room entered", 10000, () -> entered[0] == 1);
        View panel = panel(room);
        View combo = room.getBinding().toolbarBinding.comboView;
        // the panel shows the gift's picture from the server before it is picked: the chat line's icon, which waits a
        // second at most, then comes from the picture already fetched
        android.widget.ImageView cell = Screens.listRow(panel, "玫瑰").findViewById(R.id.giftIcon);
        Harness.idleUntil("the gift's picture in the panel", 10000, () -> cell.getDrawable() != null
                && Shadows.shadowOf(cell.getDrawable()).getCreatedFromResId() != R.mipmap.ic_gift_default);
        send(panel, "玫瑰");
        Harness.idleUntil("the balance after the gift", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 10);
        assertEquals(1, entered[0]);
        Harness.idleUntil("the combo", 10000, () -> hits(combo).contains("[p]1"));
        // sent again at once: the same combo row counts the second hit
        panel.findViewById(R.id.send).performClick();
        Harness.idleUntil("the second hit on the same combo", 10000, () -> hits(combo).contains("[p]2"));
        assertEquals(1, hits(combo).size());
        Harness.idleUntil("the balance after the second gift", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 20);
        // the room's chat tells of the gift with the gift's own icon, the server's picture
        Drawable[] icon = new Drawable[1];
        Harness.idleUntil("the gift's icon in the chat", 10000, () -> (icon[0] = chatGiftIcon(room.getWindow().getDecorView(), " 玫瑰 ")) != null
                && Shadows.shadowOf(icon[0]).getCreatedFromResId() != R.mipmap.ic_gift_default);
    }

    /** The icon that ends the last chat line under view telling of the gift, or null. */
    private static Drawable chatGiftIcon(View view, String gift) {
        Drawable found = null;
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText() instanceof Spanned && ((TextView) view).getText().toString().contains(gift)) {
            Spanned text = (Spanned) ((TextView) view).getText();
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            if (spans.length > 0) found = spans[spans.length - 1].getDrawable();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Drawable d = chatGiftIcon(((ViewGroup) view).getChildAt(i), gift);
            if (d != null) found = d;
        }
        return found;
    }

    @Test
    public void theCountPickedSendsThatManyAtItsPrice() {
        Screens.logIn("demo", "demo123");
        long gold = UserManager.getCurrentUser().getBalance();
        View panel = panel(room());
        Screens.listRow(panel, "玫瑰").performClick();
        pickCount(panel, "十全十美");
        assertEquals("10", ((TextView) panel.findViewById(R.id.count)).getText().toString());
        panel.findViewById(R.id.send).performClick();
        Harness.idleUntil("the balance after ten roses", 10000, () -> UserManager.getCurrentUser().getBalance() == gold - 100);
    }

    @Test
    public void aBackpackGiftComesOutOfTheBackpackNotTheGold() {
        Screens.logIn("demo", "demo123");
        View panel = panel(room());
        long gold = UserManager.getCurrentUser().getBalance();
        panel.findViewById(R.id.bagTab).performClick();
        View star = Screens.listRow(panel, "幸运星");
        String count = ((TextView) star.findViewById(R.id.giftPrice)).getText().toString();
        int before = Integer.parseInt(count.substring(0, count.length() - 1));
        send(panel, "幸运星");
        Harness.idleUntil("the backpack's new count", 10000, () -> Harness.texts(panel).contains((before - 1) + "个"));
        assertEquals(gold, UserManager.getCurrentUser().getBalance());
    }

    /** Counts the GiftFailedEvents the room's chat filter posts. */
    public static class FailedGifts {
        int count;

        @Subscribe
        public void on(GiftFailedEvent event) {
            count++;
        }
    }

    @Test
    public void aGiftDearerThanTheGoldIsRefusedAndNothingMoves() {
        // alice has 1200 gold, the castle costs 5200
        Screens.logIn("alice", "alice123");
        long gold = UserManager.getCurrentUser().getBalance();
        LiveActivity room = room();
        View panel = panel(room);
        FailedGifts failed = new FailedGifts();
        EventBus.getDefault().register(failed);
        try {
            send(panel, "城堡");
            Harness.idleUntil("the refusal (onSendGift status 2)", 10000, () -> failed.count == 1);
        } finally {
            EventBus.getDefault().unregister(failed);
        }
        assertEquals(gold, UserManager.getCurrentUser().getBalance());
        assertTrue(hits(room.getBinding().toolbarBinding.comboView).isEmpty());
    }

    @Test
    public void aBigGiftIsToldToTheRoomAsANotice() {
        // A notice runs across the room again and again while its lifetime (the session's 5 s for type 1) from its time
        // (the server's clock) lasts. The app reads that clock as System.currentTimeMillis(), which under Robolectric is
        // the looper's clock, near 0 at a test's start: the notice never ends here. With the choreographer paused, a
        // frame comes only as idleUntil moves the clock (20 ms a turn); unpaused, Robolectric moves the clock a frame
        // at each frame asked for, and the looper would never be idle while the notice runs.
        ShadowChoreographer.setPaused(true);
        try {
            Screens.logIn("carol", "carol123");
            LiveActivity room = room();
            View panel = panel(room);
            View notices = OperationAreaFragmentTest.overlay(room, "星河St...").getBinding().liveRoomNotice;
            // ten castles, 52000 gold: the server tells every room (63)
            Screens.listRow(panel, "城堡").performClick();
            pickCount(panel, "十全十美");
            panel.findViewById(R.id.send).performClick();
            Harness.idleUntil("the notice", 10000, () -> {
                for (String text : Harness.texts(notices)) if (text.contains("卡萝尔") && text.contains("城堡") && text.contains("x10")) return true;
                return false;
            });
            room.finish();
            Harness.destroyFinished();
        } finally {
            // the notice the closed room put back in the shared queue would never end for the later tests
            NoticeAdapter queue = new NoticeAdapter();
            while (queue.hasPendingNotices()) queue.pollNotice();
            ShadowChoreographer.setPaused(false);
        }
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
        // Unpaused, Robolectric moves its clock a frame at each frame asked for, so while the overlay's views animate
        // one idle runs the whole entrance (shown, played, gone); paused, frames and the entrance's timer move only as
        // idleUntil moves the clock, 20 ms a turn.
        ShadowChoreographer.setPaused(true);
        try {
            carInUseEntersWithItsEntrance();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    private static void carInUseEntersWithItsEntrance() {
        Screens.logIn("demo", "demo123");
        Activity store = Screens.mineRow(Screens.mineTab(), R.string.wodezuojia);
        // a tap on the owned convertible puts it in use
        int toasts = ShadowToast.shownToastCount();
        garageRow(store, "敞篷跑车").performClick();
        Harness.idleUntil("the garage's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已启用座驾", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        store.finish();
        LiveActivity room = room();
        View entrance = room.getBinding().toolbarBinding.carSvga;
        Harness.idleUntil("the car's entrance", 10000, () -> entrance.getVisibility() == View.VISIBLE);
    }
}
