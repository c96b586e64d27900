package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import com.cylaria.abroad.component.dialog.WheelDateDialog;
import com.cylaria.abroad.component.dialog.WheelSexDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * J19: "/mine/mine_edit_profile" from the mine tab: the nickname (EditNameDialog, /myprofile/check_nickname.php and
 * edit_nickname.php) and the sex (WheelSexDialog, /myprofile/editinfo.php) are kept by the server and come back at the
 * next login; the birthday (WheelDateDialog) is kept as picked; the nickname rules show their messages.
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
        // the wheels open on their sixth rows; a tap moves the day one row up
        String picked = year.getData().get(year.getCurrentItemPosition()) + "-"
                + String.format("%02d-%02d", (Integer) month.getData().get(month.getCurrentItemPosition()),
                (Integer) day.getData().get(day.getCurrentItemPosition() - 1));
        tapRowAbove(day);
        date.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the kept birthday", 10000, () -> picked.equals(UserManager.getCurrentUser().getBirthdayDate()));
        Harness.idleUntil("the birthday shown", 10000, () -> picked.equals(screen.getBinding().birthdayText.getText().toString()));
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
}
