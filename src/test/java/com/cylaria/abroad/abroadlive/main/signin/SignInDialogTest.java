/*
 * Logs alice in, launches the app and waits for the daily sign-in dialog. The test checks the
 * dialog's seven-day card, signs in, and reads the result dialog. A second launch on the same day
 * must open no dialog. Both dialogs are found by fragment tag through shown.
 */
package com.cylaria.abroad.abroadlive.main.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The daily sign-in dialog on the home tab, its sign-in and the result dialog. */
@RunWith(AppTestRunner.class)
public class SignInDialogTest {
    /**
     * Looks the fragment up by the tag "kbase_dialog" plus the class's canonical name. It returns
     * the fragment only once it is added and its view exists, otherwise null. type.cast throws if
     * the tag holds another type.
     */
    private static <T extends Fragment> T shown(FragmentActivity main, Class<T> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("kbase_dialog" + type.getCanonicalName());
        return f != null && f.isAdded() && f.getView() != null ? type.cast(f) : null;
    }

    @Test
    public void aLoggedInUserSignsInTodayOnce() {
        Screens.logIn("alice", "alice123");
        FragmentActivity main = (FragmentActivity) Harness.launch(Harness.startApp()).get();

        // the server's card: seven days, none signed yet, the first one marked
        Harness.idleUntil("the sign-in dialog", 10000, () -> {
            // The dialog can be present before its days are bound, so the wait also needs all
            // seven day rows in the list.
            SignInDialog d = shown(main, SignInDialog.class);
            return d != null && ((ViewGroup) d.getView().findViewById(R.id.listView)).getChildCount() == 7;
        });
        SignInDialog dialog = shown(main, SignInDialog.class);
        ViewGroup days = dialog.getView().findViewById(R.id.listView);
        // The streak line is the first text in the dialog's view order and reads zero days before
        // signing in.
        assertEquals("已连续签到0天", Harness.texts(dialog.getView()).get(0));
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.cover).getVisibility());
        // Only the first day carries the cover; the second day's cover is hidden.
        assertEquals(View.GONE, days.getChildAt(1).findViewById(R.id.cover).getVisibility());

        // signing in signs day 1 and shows the server's reward in the result dialog
        dialog.getView().findViewById(R.id.signIn).performClick();
        Harness.idleUntil("the result dialog", 10000, () -> shown(main, SignInResultDialog.class) != null);
        // Opening the result dialog goes with removing the sign-in dialog.
        assertFalse(dialog.isAdded());
        // days still points into the removed dialog's view, where the first day now shows the
        // signed icon.
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.signedIcon).getVisibility());
        View result = shown(main, SignInResultDialog.class).getView();
        // The texts are passed as the message so a failure prints what the result dialog actually
        // showed.
        assertTrue(Harness.texts(result).toString(), Harness.texts(result).contains("签到成功，获得10中心币"));
        assertEquals(main.getString(R.string.yiqiandao_d_tian, 1), ((android.widget.TextView) result.findViewById(R.id.tips)).getText().toString());
        // The result list holds one row, the single day signed so far.
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.listView)).getChildCount());

        // the same day, the home tab's list comes without a card and no dialog opens
        FragmentActivity again = (FragmentActivity) Harness.launch(Harness.startApp()).get();
        Harness.idleUntil("the hot anchors", 10000, () -> Harness.texts(again.findViewById(android.R.id.content)).contains("月亮Luna"));
        // The wait for the hot anchors makes sure the home list has loaded before the test checks
        // that no sign-in dialog is showing.
        assertNull(shown(again, SignInDialog.class));
    }
}
