package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.dialog.EditNameDialog;
import com.cylaria.abroad.component.dialog.SelectImageDialog;
import com.cylaria.abroad.component.dialog.WheelDateDialog;
import com.cylaria.abroad.component.dialog.WheelSexDialog;
import com.cylaria.abroad.component.manager.CameraFiles;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.config.HttpClient;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * "/mine/mine_edit_profile" from the mine tab: the nickname (EditNameDialog, /myprofile/check_nickname.php and
 * edit_nickname.php) and the sex (WheelSexDialog, /myprofile/editinfo.php) are kept by the server and come back at the
 * next login; the birthday (WheelDateDialog) is kept as picked; the nickname rules show their messages; a photo from the
 * camera, cropped (SelectImageDialog), is uploaded as the avatar (the image part of /myprofile/editinfo.php).
 */
@RunWith(AppTestRunner.class)
public class EditProfileActivityTest {
    private static EditProfileActivity editProfile() {
        Activity main = Screens.mineTab();
        View edit = main.findViewById(R.id.tv_edit_profile);
        Harness.idleUntil("the header", 10000, () -> edit.hasOnClickListeners());
        return (EditProfileActivity) Screens.tapOpens(edit);
    }

    /** The row of a profile value: the view that takes the tap, once the value shows. */
    private static View row(TextView value) {
        Harness.idleUntil("the value of " + value, 5000, () -> value.length() > 0);
        return (View) value.getParent();
    }

    /** The dialog of a dialog fragment of this type that the screen shows (a loading dialog may show over it). */
    private static Dialog shown(EditProfileActivity screen, Class<? extends DialogFragment> type) {
        Dialog[] dialog = new Dialog[1];
        Harness.idleUntil(type.getSimpleName(), 5000, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing()) dialog[0] = d;
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    private static Dialog nameDialog(EditProfileActivity screen) {
        row(screen.getBinding().nicknameText).performClick();
        return shown(screen, EditNameDialog.class);
    }

    private static String rename(Dialog dialog, String name) {
        int toasts = ShadowToast.shownToastCount();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the answer to " + name, 10000, () -> ShadowToast.shownToastCount() > toasts);
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Taps the row above the middle of the wheel, as a finger would. */
    private static void tapRowAbove(WheelPicker picker) throws Exception {
        Method itemHeight = WheelPicker.class.getDeclaredMethod("itemHeight");
        itemHeight.setAccessible(true);
        float y = picker.getHeight() / 2f - (float) itemHeight.invoke(picker);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void theNicknameAndSexAreKeptAndComeBackAtTheNextLogin() throws Exception {
        String account = Screens.signUp("edit123");
        String name = "新" + account.substring(Math.max(0, account.length() - 8));
        EditProfileActivity screen = editProfile();

        Dialog dialog = nameDialog(screen);
        Harness.idleUntil("the free-change hint", 10000, () -> ((TextView) dialog.findViewById(R.id.hint)).length() > 0);
        rename(dialog, name);
        Harness.idleUntil("the new nickname", 10000, () -> name.equals(screen.getBinding().nicknameText.getText().toString()));

        assertEquals(screen.getString(R.string.weizhi), screen.getBinding().sexText.getText().toString());
        row(screen.getBinding().sexText).performClick();
        Dialog sex = shown(screen, WheelSexDialog.class);
        tapRowAbove(sex.findViewById(R.id.sex));
        sex.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the saved sex", 10000, () -> UserManager.getCurrentUser().getSex() == 2);

        // a new login gets both from the server
        UserManager.logout();
        Screens.logIn(account, "edit123");
        assertEquals(name, UserManager.getCurrentUser().getNickName());
        EditProfileActivity again = editProfile();
        Harness.idleUntil("the kept values", 10000, () -> Harness.texts(again.findViewById(android.R.id.content))
                .containsAll(List.of(name, again.getString(R.string.nv))));
        // the wheel opens on the sex kept
        row(again.getBinding().sexText).performClick();
        WheelPicker wheel = shown(again, WheelSexDialog.class).findViewById(R.id.sex);
        assertEquals(again.getString(R.string.nv), wheel.getData().get(wheel.getCurrentItemPosition()));
    }

    @Test
    public void theBirthdayPickedIsKept() throws Exception {
        Screens.signUp("edit123");
        EditProfileActivity screen = editProfile();
        row(screen.getBinding().birthdayText).performClick();
        Dialog date = shown(screen, WheelDateDialog.class);
        WheelPicker year = date.findViewById(R.id.year);
        WheelPicker month = date.findViewById(R.id.month);
        WheelPicker day = date.findViewById(R.id.day);
        // a new user has no birthday: the year and month open on their sixth rows, the day on the first; a tap moves the month one row up
        String picked = year.getData().get(year.getCurrentItemPosition()) + "-"
                + String.format("%02d-%02d", (Integer) month.getData().get(month.getCurrentItemPosition() - 1), (Integer) day.getData().get(0));
        tapRowAbove(month);
        date.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the kept birthday", 10000, () -> picked.equals(UserManager.getCurrentUser().getBirthdayDate()));
        Harness.idleUntil("the birthday shown", 10000, () -> picked.equals(screen.getBinding().birthdayText.getText().toString()));

        // the wheels open again on the birthday kept
        row(screen.getBinding().birthdayText).performClick();
        Dialog again = shown(screen, WheelDateDialog.class);
        WheelPicker y = again.findViewById(R.id.year), m = again.findViewById(R.id.month), d = again.findViewById(R.id.day);
        assertEquals(picked, y.getData().get(y.getCurrentItemPosition()) + "-" + String.format("%02d-%02d",
                (Integer) m.getData().get(m.getCurrentItemPosition()), (Integer) d.getData().get(d.getCurrentItemPosition())));
    }

    @Test
    public void anEmptyOrTakenNicknameIsRefusedAndASecondChangeNeedsGold() {
        String account = Screens.signUp("edit123");
        EditProfileActivity screen = editProfile();
        String before = UserManager.getCurrentUser().getNickName();
        Dialog dialog = nameDialog(screen);

        int toasts = ShadowToast.shownToastCount();
        ((EditText) dialog.findViewById(R.id.editText)).setText("");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.qingshurunicheng), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        assertEquals("昵称已被使用", rename(dialog, "演示用户"));
        assertEquals(before, UserManager.getCurrentUser().getNickName());

        String name = "改" + account.substring(Math.max(0, account.length() - 8));
        rename(dialog, name);
        Harness.idleUntil("the new nickname", 10000, () -> name.equals(screen.getBinding().nicknameText.getText().toString()));

        // the free change is used up: the hint says so, and a new account has no diamonds for the next one
        Dialog next = nameDialog(screen);
        Harness.idleUntil("the paid-change hint", 10000, () -> ((TextView) next.findViewById(R.id.hint)).getText().toString().contains("100"));
        assertTrue(rename(next, "再" + name).contains("钻石不足"));
        assertEquals(name, UserManager.getCurrentUser().getNickName());
    }

    /** Writes a picture of one colour, smaller than the crop screen's 144 by 144, where a camera or the crop screen writes its image. */
    private static void writePicture(File where, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (OutputStream out = new FileOutputStream(where)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the camera on the avatar row and denies the camera to the system's question; gives the dialog that explains it. */
    private static Dialog denyCamera(EditProfileActivity screen) {
        ((View) screen.getBinding().avatarImage.getParent()).performClick();
        shown(screen, SelectImageDialog.class).findViewById(R.id.camera).performClick();
        Intent[] ask = new Intent[1];
        Harness.idleUntil("the permission question", 5000, () -> (ask[0] = Harness.nextStarted()) != null);
        Activity question = Harness.launch(ask[0]).get();
        String[] camera = {android.Manifest.permission.CAMERA};
        question.onRequestPermissionsResult(1, camera, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Dialog[] dialog = new Dialog[1];
        Harness.idleUntil("the denial's dialog", 5000, () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && Harness.texts(dialog[0].getWindow().getDecorView()).toString().contains("无法拍照"));
        Harness.destroyFinished();
        return dialog[0];
    }

    /** A camera denied on a screen that has closed since, then denied again on a new one, is explained on the new one. */
    @Test
    public void aSecondDenialIsExplainedOnTheScreenThatAsked() {
        Screens.logIn("demo", "demo123");
        EditProfileActivity first = editProfile();
        Dialog explained = denyCamera(first);
        ((android.app.AlertDialog) explained).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        first.finish();
        Harness.destroyFinished();

        Dialog again = denyCamera(editProfile());
        assertNotSame(explained, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatarAndComesBackOnTheNextStart() throws Exception {
        String account = Screens.signUp("edit123");
        String before = UserManager.getCurrentUser().getAvatar();
        EditProfileActivity screen = editProfile();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        ((View) screen.getBinding().avatarImage.getParent()).performClick();
        shown(screen, SelectImageDialog.class).findViewById(R.id.camera).performClick();
        Harness.idle();

        // the camera app: takes the photo into the file the app handed it
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = CameraFiles.getCameraImageFile();
        assertEquals(CameraFiles.getUriForFile(photo), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePicture(photo, Color.RED);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Harness.idle();

        // the crop screen (its cropping is native code): writes the cropped square where the app asked
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        writePicture(new File(cropped.getPath()), Color.BLUE);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped));

        Harness.idleUntil("the uploaded avatar", 10000, () -> !UserManager.getCurrentUser().getAvatar().equals(before));
        String avatar = UserManager.getCurrentUser().getAvatar();
        assertTrue(avatar, avatar.contains("/upload/avatar/"));

        // the next start: a new login gets it, and the server hands out the cropped picture there
        UserManager.logout();
        Screens.logIn(account, "edit123");
        assertEquals(avatar, UserManager.getCurrentUser().getAvatar());
        byte[] served = HttpClient.INSTANCE.newCall(avatar, RequestParams.createGetSync()).execute().body().bytes();
        Bitmap picture = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}
