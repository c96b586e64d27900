package com.cylaria.abroad.p2p.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.p2p.P2PFragment;
import com.cylaria.abroad.p2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A call from the home pager's call tab ("蜜聊", P2PFragment) to a call anchor ("/p2p/live_index" with
 * "/p2p/live_operation"): the call settings (/app/phoneroom/live_setting.php), the call on the call channel
 * (.applyConnect; no app of the anchor is online, so the server answers for it and accepts), the RTC engine
 * stand-in's far end, the minute paid from the user's gold, the hang-up (.endConnect) and the
 * rating of the call. Anchor 星河Stella (100002) takes voice calls only, at 20 gold a minute.
 */
@RunWith(AppTestRunner.class)
public class P2PLiveActivityTest {

    /** The call settings of the anchor, reached from the call tab of the home pager as a person does. */
    static Activity callSettings(String anchorName) {
        return callSettings(callTab(), anchorName);
    }

    static Activity callSettings(View callTab, String anchorName) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity call = Screens.tapOpens(anchorRow(callTab, anchorName));
        assertTrue(call instanceof P2PLiveActivity);
        Harness.idleUntil("the call channel", 10000, RoomManager.INSTANCE::isConnected);
        return call;
    }

    /** The call tab of the home pager (its last page), shown; gives its page. */
    static View callTab() {
        return callTab(Harness.launch(Harness.startApp()).get());
    }

    static View callTab(Activity main) {
        ViewPager pager = main.findViewById(com.cylaria.abroad.abroadlive.R.id.vp);
        Harness.idleUntil("the call tab", 10000, () -> pager.getAdapter() != null
                && "蜜聊".contentEquals(pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1)));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        View[] page = new View[1];
        Harness.idleUntil("the call tab's page", 10000, () -> (page[0] = shownCallPage(((FragmentActivity) main).getSupportFragmentManager())) != null);
        return page[0];
    }

    /** The call list's row of the anchor, scrolled to (a row is about as tall as the list). */
    static View anchorRow(View page, String anchorName) {
        RecyclerView list = Screens.find(page, RecyclerView.class);
        View[] row = new View[1];
        Harness.idleUntil("the row " + anchorName, 10000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (Harness.texts(list.getChildAt(i)).contains(anchorName)) row[0] = list.getChildAt(i);
            if (row[0] == null) list.scrollBy(0, list.getHeight() / 2);
            return row[0] != null;
        });
        return row[0];
    }

    /** The page of the call list (P2PFragment) that the home pager shows. */
    static View shownCallPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof P2PFragment && f.getUserVisibleHint() && f.getView() != null) return f.getView();
            View inner = f.isAdded() ? shownCallPage(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The call settings popup once it has the anchor's settings. */
    static View settingsPopup(String price) {
        View[] popup = new View[1];
        Harness.idleUntil("the call settings", 10000, () -> {
            PopupWindow latest = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup[0] = latest == null ? null : latest.getContentView();
            return popup[0] != null && popup[0].getVisibility() == View.VISIBLE && Harness.texts(popup[0]).contains(price);
        });
        return popup[0];
    }

    static View clickable(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    public static Dialog dialogShowing(String text) {
        Dialog[] found = new Dialog[1];
        Harness.idleUntil("the dialog " + text, 10000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            found[0] = d != null && d.isShowing() && Harness.texts(d.getWindow().getDecorView()).contains(text) ? d : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the anchor's call settings, starts a voice call at 20 gold a minute and waits for its first minute paid; gives the call page. */
    public static Activity startVoiceCall(String anchor) {
        Activity call = callSettings(anchor);
        View popup = settingsPopup(call.getString(R.string.d_xingbimeifenzhong, "20"));
        Harness.idleUntil("the user's gold", 10000, () -> UserManager.getCurrentUser().getBalance() > 0);
        long gold = UserManager.getCurrentUser().getBalance();
        // a person reads the settings for a moment (RoomManager drops a room switch within a second of the last)
        long shown = System.currentTimeMillis();
        Harness.idleUntil("a moment", 5000, () -> System.currentTimeMillis() - shown > 1500);
        popup.findViewById(R.id.startP2pBtn).performClick();
        Harness.idleUntil("the first minute paid", 30000, () -> UserManager.getCurrentUser().getBalance() == gold - 20);
        return call;
    }

    @Test
    public void theVoiceChoiceOnTheSettingsTakesAVoiceCall() {
        Screens.logIn("bob", "bob123");
        Activity call = callSettings("月亮Luna");
        View popup = settingsPopup(call.getString(R.string.d_xingbimeifenzhong, "50"));
        popup.findViewById(R.id.voice).performClick();
        assertFalse(((RadioButton) popup.findViewById(R.id.video)).isChecked());
        assertTrue(Harness.texts(popup).containsAll(List.of(call.getString(R.string.yuyintonghua), call.getString(R.string.d_xingbimeifenzhong, "30"))));
    }

    @Test
    public void aVoiceCallIsPaidByTheMinuteFromTheUsersGoldThenRated() {
        Screens.logIn("bob", "bob123");
        Activity call = startVoiceCall("星河Stella");
        long afterFirst = UserManager.getCurrentUser().getBalance();
        // the call's ticker comes every 60 s of the app's clock, and the server takes each started minute of its own
        Harness.idleUntil("the second minute paid", 130000, () -> UserManager.getCurrentUser().getBalance() == afterFirst - 20);
        long left = UserManager.getCurrentUser().getBalance();

        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not the rating
        }
        call.findViewById(R.id.close).performClick();
        Dialog confirm = dialogShowing(call.getString(R.string.quedingtuichumiliaoliaotianshi));
        confirm.findViewById(com.cylaria.abroad.component.R.id.confirm).performClick();
        Intent[] next = new Intent[1];
        Harness.idleUntil("the rating screen", 10000, () -> (next[0] = Harness.nextStarted()) != null);
        assertTrue(call.isFinishing());
        assertEquals(left, UserManager.getCurrentUser().getBalance());

        Activity rating = Harness.launch(next[0]).get();
        View ratingContent = rating.findViewById(android.R.id.content);
        Harness.idleUntil("the call's cost and minutes", 10000, () -> Harness.texts(ratingContent).containsAll(List.of("40", "02:00")));
        Screens.listRow(ratingContent, "温柔").performClick();
        rating.findViewById(R.id.submit).performClick();
        Harness.idleUntil("the rating", 10000, rating::isFinishing);
    }
}
