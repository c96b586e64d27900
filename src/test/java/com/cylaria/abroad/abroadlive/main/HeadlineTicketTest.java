package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.banner.TicketRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The home tab's headline ticket, one per user and day inside the session's window (the seed's headline_hours 0-24: all day). */
@RunWith(AppTestRunner.class)
public class HeadlineTicketTest {
    /** A frame drawn: Robolectric draws none, so the window's draw listeners are called as a display's frame would. */
    private static void drawFrame(MainActivity main) {
        main.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        Harness.idle();
    }

    @Test
    public void aLoggedInUserTakesTodaysTicketOnce() {
        Screens.logIn("demo", "demo123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        View icon = main.findViewById(R.id.get_headline_icon);
        Harness.idleUntil("the headline icon", 10000, () -> {
            drawFrame(main);
            return icon.getVisibility() == View.VISIBLE;
        });

        // the icon says what it is, and its word goes with it
        View header = (View) icon.getParent();
        View word = Screens.find(header, main.getString(R.string.toutiaoquan));
        Harness.idleUntil("the icon's word over it", 2000, () -> word.getWidth() > 0 && word.getWidth() == icon.getWidth());

        int toasts = ShadowToast.shownToastCount();
        icon.performClick();
        Harness.idleUntil("the ticket", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("领取成功，获得头条券和20中心币", ((TextView) toast.getView()).getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
        Harness.idleUntil("the word gone with the icon", 2000, () -> word.getWidth() == 0);

        // a check within 30 seconds of the last is skipped, and the next frames leave the icon away
        assertEquals(-1, TicketRecorder.INSTANCE.checkTicket());
        drawFrame(main);
        assertEquals(View.GONE, icon.getVisibility());
    }
}
