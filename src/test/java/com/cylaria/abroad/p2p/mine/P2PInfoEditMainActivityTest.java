/*
 * Drives an anchor's call-profile editor: profile() logs in as the anchor, opens it from the mine
 * tab and waits for the server's rows to load. tapRow finds a RecyclerView row by a text it shows
 * and clicks it; pickLabels taps labels in the label editor and returns the result Intent the
 * editor set. The first test changes the age and figure, hands the editor's result back to the
 * profile through Robolectric's receiveResult, saves, and reopens the screen to see the stored
 * values. The second checks what the editor refuses: no height, no label, a fifth label.
 */
package com.cylaria.abroad.p2p.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.p2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A call anchor's call profile ("/p2p/info_main", from the mine tab): the rows come from
 * /app/myprofile/chat_anchor_profile.php, the age picker and the label editor ("/p2p/info_edit") change them, and
 * saving stores them. Anchor01's seeded profile: Shanghai, 23, 165 cm and slim, model, music and travel, gentle, sweet.
 */
@RunWith(AppTestRunner.class)
public class P2PInfoEditMainActivityTest {
    private static Activity profile() {
        Screens.logIn("anchor01", "anchor123");
        Activity screen = Screens.mineRow(RuntimeEnvironment.getApplication().getString(R.string.miliaoziliao));
        assertTrue(screen instanceof P2PInfoEditMainActivity);
        try {
            // The city is part of the seeded profile, so its appearance marks the rows as loaded.
            Harness.idleUntil("the call profile", 10000, () -> texts(screen).contains("上海"));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + texts(screen));
        }
        return screen;
    }

    private static List<String> texts(Activity screen) {
        return Harness.texts(screen.findViewById(android.R.id.content));
    }

    /** Taps the list row (of a RecyclerView in the screen) that shows this text. */
    private static void tapRow(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        View[] row = new View[1];
        // Polls because rows are bound asynchronously; only rows laid out as children are
        // searched, and if several show the text, the last one wins.
        Harness.idleUntil("the row " + text, 5000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Harness.texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Idles so whatever the click started, such as a dialog or a started screen, is in place
        // before the caller looks.
        Harness.idle();
    }

    /** Picks these labels in the label editor and confirms; gives the result the editor hands back. */
    private static Intent pickLabels(Activity editor, String... labels) {
        for (String label : labels) tapRow(editor, R.id.rvList, label);
        editor.findViewById(R.id.tvComplete).performClick();
        assertTrue(editor.isFinishing());
        // The editor must finish with RESULT_OK; its result Intent is what the profile receives.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        return Shadows.shadowOf(editor).getResultIntent();
    }

    @Test
    public void theAgePickerAndTheLabelEditorChangeTheProfileAndSavingKeepsIt() {
        Activity screen = profile();
        // The figure row joins the height and labels with commas in one text.
        assertTrue(texts(screen).containsAll(List.of("23", "165,苗条")));
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tvProgress)).getText().toString());

        // the age wheel starts on its third age, 18
        tapRow(screen, R.id.rvList, screen.getString(R.string.nianling));
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirm).performClick();
        // Confirming without turning the wheel takes its default age, 18.
        Harness.idleUntil("the age", 5000, () -> texts(screen).contains("18"));

        // the figure row: a height and the figure labels
        tapRow(screen, R.id.rvList, screen.getString(R.string.shengcai));
        // The profile's start request is taken from the queue and launched by hand, then the same
        // Intent is passed to receiveResult so the profile can match the result to its request.
        Intent asked = Harness.nextStarted();
        Activity editor = Harness.launch(asked).get();
        assertTrue(editor instanceof P2PInfoEditActivity);
        ((EditText) editor.findViewById(R.id.etHeight)).setText("170");
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, pickLabels(editor, "匀称", "高挑"));
        // The row shows the height, then the labels in tap order: "170,匀称,高挑".
        Harness.idleUntil("the labels", 5000, () -> texts(screen).contains("170,匀称,高挑"));

        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.save).performClick();
        // Saving finishes the screen, and a toast reports it.
        Harness.idleUntil("the save", 10000, screen::isFinishing);
        assertTrue(ShadowToast.shownToastCount() > toasts);

        // A fresh open reloads from the server, so seeing the new values and not the old figure
        // shows they were stored.
        Activity again = Screens.open("/p2p/info_main");
        Harness.idleUntil("the saved profile", 10000, () -> texts(again).containsAll(List.of("18", "170,匀称,高挑")));
        assertFalse(texts(again).contains("165,苗条"));
    }

    @Test
    public void theLabelEditorTakesOneToFourLabels() {
        Activity screen = profile();
        tapRow(screen, R.id.rvList, screen.getString(R.string.shengcai));
        Activity editor = Screens.started();

        // no height and nothing picked: a tip, and the editor stays
        editor.findViewById(R.id.tvComplete).performClick();
        Harness.idle();
        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) editor.findViewById(R.id.etHeight)).setText("168");
        // With a height but still no label, the editor again stays open.
        editor.findViewById(R.id.tvComplete).performClick();
        Harness.idle();
        assertFalse(editor.isFinishing());

        for (String label : new String[]{"苗条", "匀称", "丰满", "高挑"}) tapRow(editor, R.id.rvList, label);
        int toasts = ShadowToast.shownToastCount();
        // Four labels are the limit; tapping a fifth shows a toast and leaves the four already
        // picked.
        tapRow(editor, R.id.rvList, "娇小");
        assertTrue("a fifth label is refused", ShadowToast.shownToastCount() > toasts);
        editor.findViewById(R.id.tvComplete).performClick();
        // The result extras hold the labels comma-joined in tap order and the typed height.
        assertEquals("苗条,匀称,丰满,高挑", Shadows.shadowOf(editor).getResultIntent().getStringExtra("edit_label"));
        assertEquals("168", Shadows.shadowOf(editor).getResultIntent().getStringExtra("edit_height"));
    }
}
