package com.cylaria.abroad.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.socket.SocketManager;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveActivity;
import com.cylaria.abroad.live.base.PreRecordFragment;
import com.cylaria.abroad.record.RecordSignUpActivity;
import com.cylaria.abroad.record.VideoRecordActivity;
import com.cylaria.abroad.record.VideoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * An anchor goes live from the main screen's record button: RecordActionDialog's "Go live" opens "/live/index"
 * in pre-record mode (PreRecordFragment, the record stand-in's camera preview), the anchor's own room starts with the
 * overlay "/record/operation", whose start and end of the live go to the server. A user who is no live anchor is
 * sent to the anchor sign-up instead. Its video items open the record module's upload and shoot pages.
 */
@RunWith(AppTestRunner.class)
public class RecordActionDialogTest {
    /** Opens the main screen, taps its record button and then the dialog's item; gives the main screen. */
    public static MainActivity tapRecordItem(int item) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        // the main screen's own loads open their dialogs (the update offer) when they answer, over the ones a test opens
        Harness.idleUntilCallsDone("the main screen's loads");
        // the build's flavor ("noRecord", MainActivity.updateRecordButton) hides the button; its own listener runs here
        main.findViewById(com.cylaria.abroad.abroadlive.R.id.recordAction).performClick();
        View[] entry = new View[1];
        Harness.idleUntil("the record dialog", 10000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecordActionDialog && ((RecordActionDialog) f).getDialog() != null) {
                    entry[0] = ((RecordActionDialog) f).getDialog().findViewById(item);
                }
            }
            return entry[0] != null && entry[0].getAlpha() == 1f;
        });
        entry[0].performClick();
        return main;
    }

    /** Whether the server lists the anchor as live (the room's data, /user/find_room.php). */
    private static boolean living(Activity context, String anchorId) {
        Boolean[] living = new Boolean[1];
        RoomNavigator.fetchAnchor(context, anchorId, room -> {
            living[0] = room.isLiving();
            return kotlin.Unit.INSTANCE;
        });
        Harness.idleUntil("the room's data", 10000, () -> living[0] != null);
        return living[0];
    }

    @Test
    public void anAnchorGoesLiveFromTheRecordButtonAndEndsTheLive() {
        // the seed: anchor03 (阿杰, 100003) is a live anchor, offline
        Screens.logIn("anchor03", "anchor123");
        MainActivity main = tapRecordItem(R.id.startRecord);
        Intent[] started = new Intent[1];
        Harness.idleUntil("the room", 10000, () -> (started[0] = Harness.nextStarted()) != null);
        assertEquals(LiveActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("isPreRecord", false));
        LiveActivity room = (LiveActivity) Harness.launch(started[0]).get();
        Harness.idleUntil("the pre-record page, the camera preview and the anchor's overlay", 10000,
                () -> room.findFragment(PreRecordFragment.class) != null && room.findViewById(R.id.record_preview) != null
                        && room.findViewById(R.id.record_live_button) != null);
        assertEquals("100003", room.requireAnchor().getId());
        Harness.idleUntil("the room socket", 10000, () -> SocketManager.INSTANCE.getRoomSocket("100003") != null);
        assertFalse(living(main, "100003"));

        TextView live = room.findViewById(R.id.record_live_button);
        live.performClick();
        Harness.idleUntil("the live started", 10000, () -> live.getText().toString().equals("End live"));
        assertTrue(living(main, "100003"));

        live.performClick();
        Harness.idleUntil("the live ended", 10000, room::isFinishing);
        assertFalse(living(main, "100003"));
    }

    @Test
    public void aUserWhoIsNoLiveAnchorIsSentToTheAnchorSignUp() {
        Screens.logIn("demo", "demo123");
        tapRecordItem(R.id.startRecord);
        Intent[] started = new Intent[1];
        Harness.idleUntil("the next screen", 10000, () -> (started[0] = Harness.nextStarted()) != null);
        assertEquals(RecordSignUpActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qingxianshenqingkaitongzhiboquanxian),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** A user taps this video item of the record dialog (its permissions given): the record module's page it opens. */
    private static void videoItemOpens(int item, Class<?> page) {
        Screens.logIn("demo", "demo123");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRecordItem(item);
        Intent[] started = new Intent[1];
        Harness.idleUntil("the next screen", 10000, () -> (started[0] = Harness.nextStarted()) != null);
        assertEquals(page.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void uploadVideoOpensTheVideoPicker() {
        videoItemOpens(R.id.uploadVideo, VideoSelectActivity.class);
    }

    @Test
    public void shootVideoOpensTheVideoCamera() {
        videoItemOpens(R.id.shotVideo, VideoRecordActivity.class);
    }
}
