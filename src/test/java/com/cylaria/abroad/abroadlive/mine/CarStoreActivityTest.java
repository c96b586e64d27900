/*
 * Reaches the car store from the mine tab and exercises three things. Buying from the shop page
 * (index 1) goes through a confirm dialog, checked by toast text and balance. The garage page
 * (index 0) puts cars in use, checked after reopening the screen. The trial button's preview is
 * checked through a private field. A freshly signed-up user with no balance must be refused and
 * sent to top-up. Helpers find list rows by text and id and read the toast that follows a tap.
 */
package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The mine tab's "my cars" row opens "/mine/car_store": the shop (/car/car_list.php, BuyCarDialog, /car/buy_car.php), the garage (/car/my_car.php, /car/use_car.php) and the preview. */
@RunWith(AppTestRunner.class)
public class CarStoreActivityTest {
    private static Activity carStore() {
        // The store is opened by the mine-tab row labelled with the "wodezuojia" string, and the
        // screen's type is asserted.
        Activity screen = Screens.mineRow(Screens.mineTab(), R.string.wodezuojia);
        assertTrue(screen instanceof CarStoreActivity);
        return screen;
    }

    /** The shown row of a car list that holds this text and a view of this id, once the list has it. */
    private static View row(Activity screen, String text, int id) {
        // A lambda cannot assign a local variable, so a one-element array keeps what the last poll
        // found.
        View[] found = new View[1];
        Harness.idleUntil("the row " + text, 10000, () -> (found[0] = find(screen.getWindow().getDecorView(), text, id)) != null);
        return found[0];
    }

    /**
     * Pre-order search that skips subtrees that are not shown. A match must be a direct child of a
     * RecyclerView that contains the id and the text, so the whole row is returned rather than the
     * inner view holding the text.
     */
    private static View find(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (view.getParent() instanceof RecyclerView && view.findViewById(id) != null && Harness.texts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text, id);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String toastAfter(Runnable tap) {
        // The toast count is taken before the tap, so a toast shown earlier is not mistaken for
        // the answer. The latest toast's view is cast to TextView to read the message.
        int toasts = ShadowToast.shownToastCount();
        tap.run();
        Harness.idleUntil("the answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView()).getText().toString();
    }

    /** Taps "buy" on the shop's bike and confirms in BuyCarDialog; gives the answer. */
    static String buyBike(Activity screen) {
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        // Index 1 is the shop page; the bike's row is found by its name and its buy button.
        row(screen, "自行车", R.id.buy_button).findViewById(R.id.buy_button).performClick();
        Dialog[] dialog = new Dialog[1];
        // The newest dialog is taken as BuyCarDialog once it is showing.
        Harness.idleUntil("the buy dialog", 5000, () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        assertEquals("1000 xingbi", ((TextView) dialog[0].findViewById(R.id.price)).getText().toString());
        return toastAfter(() -> dialog[0].findViewById(R.id.buy).performClick());
    }

    @Test
    public void aCarBoughtWithGoldIsOwnedAndCanBePutInUse() {
        Screens.logIn("demo", "demo123");
        long before = UserManager.getCurrentUser().getBalance();
        Activity screen = carStore();

        assertEquals("购买成功，有效期增加30天", buyBike(screen));
        // The balance drops by exactly the 1000 shown as the price in the dialog.
        assertEquals(before - 1000, UserManager.getCurrentUser().getBalance());

        // the garage lists it beside the car owned before; a tap puts a car not in use in use, and the garage marks it alone
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(0);
        View bike = row(screen, "自行车", R.id.preview_image);
        // The sports car is put in use first, so the bike is not in use when it is tapped; both
        // taps must give the same toast.
        assertEquals("已启用座驾", toastAfter(row(screen, "敞篷跑车", R.id.preview_image)::performClick));
        assertEquals("已启用座驾", toastAfter(bike::performClick));
        screen.finish();
        Activity again = carStore();
        // After reopening, the preview background marks the car in use: the bike has one and the
        // sports car none.
        assertNotNull(row(again, "自行车", R.id.preview_image).findViewById(R.id.preview_image).getBackground());
        assertNull(row(again, "敞篷跑车", R.id.preview_image).findViewById(R.id.preview_image).getBackground());
    }

    @Test
    public void tooLittleGoldIsRefusedAndOffersTheTopUp() {
        // A new account is used so the balance is zero, as the last assertion confirms.
        Screens.signUp("nocar123");
        Activity screen = carStore();
        assertEquals("钻石余额不足，请先充值", buyBike(screen));
        // The newest dialog after the refused purchase is the top-up warning.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(warning.getWindow().getDecorView()).contains("去充值"));
        warning.findViewById(R.id.confirm).performClick();
        assertTrue(Screens.started() instanceof TopUpActivity);
        // The refused purchase and the trip to top-up leave the balance at zero.
        assertEquals(0, UserManager.getCurrentUser().getBalance());
    }

    @Test
    public void theTrialButtonPlaysTheCarsEntranceOnce() throws Exception {
        Screens.logIn("demo", "demo123");
        Activity screen = carStore();
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        row(screen, "摩托车", R.id.tryOut).findViewById(R.id.tryOut).performClick();
        // The preview is reached through the private field purchaseHelper by reflection. If that
        // field is renamed, NoSuchFieldException fails the test.
        Field field = CarStoreActivity.class.getDeclaredField("purchaseHelper");
        field.setAccessible(true);
        CarPreviewDialog preview = (CarPreviewDialog) field.get(screen);
        assertTrue(preview.isShowing());
        View player = preview.getContentView().findViewById(R.id.svga_image_view);
        Harness.idleUntil("the entrance", 5000, () -> player.getVisibility() == View.VISIBLE);
        // The preview must close on its own once the entrance has played, within 15000, and the
        // player must no longer be visible afterwards.
        Harness.idleUntil("the end of the entrance", 15000, () -> !preview.isShowing());
        assertFalse(player.getVisibility() == View.VISIBLE);
    }
}
