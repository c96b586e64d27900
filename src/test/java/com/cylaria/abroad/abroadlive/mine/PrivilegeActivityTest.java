package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

/** The mine tab's "my privileges" row opens "/mine/my_privilege"; BuyVipDialog buys VIP with gold (/app/store/buy_vip.php). */
@RunWith(AppTestRunner.class)
public class PrivilegeActivityTest {
    /** Opens the privileges from the mine tab, goes to the ordinary-VIP tab and taps "open VIP"; gives the packages' dialog. */
    private static Dialog openVipPackages(Activity main) {
        Activity screen = Screens.mineRow(main, R.string.wodetequan);
        assertTrue(screen instanceof PrivilegeActivity);
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        Harness.idle();
        screen.findViewById(R.id.openVip).performClick();
        Dialog[] dialog = new Dialog[1];
        Harness.idleUntil("the VIP packages", 5000, () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        return dialog[0];
    }

    /** Opens the VIP packages and buys the first one; gives the answer's toast. */
    private static String buyVip(Activity main) {
        Dialog dialog = openVipPackages(main);
        assertEquals("3000 xingbi", ((TextView) dialog.findViewById(R.id.spend)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the purchase's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView()).getText().toString();
    }

    /** The privileges open on the user's VIP tab, for VIP 2 (bob) and VIP 0 (alice), and every level's tab lists them. */
    @Test
    public void thePrivilegesOpenForEveryVipLevel() {
        for (String[] user : new String[][] {{"bob", "bob123", "2"}, {"alice", "alice123", "0"}}) {
            Screens.logIn(user[0], user[1]);
            Activity screen = Screens.mineRow(Screens.mineTab(), R.string.wodetequan);
            ViewPager pager = screen.findViewById(R.id.vp);
            assertEquals(Integer.parseInt(user[2]), pager.getCurrentItem());
            for (int level = 2; level >= 0; level--) {
                pager.setCurrentItem(level);
                Harness.idle();
                scrollToEnd(screen);
                Harness.idleUntil("the privileges of level " + level, 5000, () -> Harness.texts(pager).contains("每日弹幕")
                        && Harness.texts(pager).contains("每天免费弹幕10条"));
            }
            UserManager.logout();
        }

        // the app started again: the list is loaded anew while the user's flags are already seen, and still shows
        Screens.logIn("alice", "alice123");
        Activity main = Screens.mineTab();
        Harness.idleUntilCallsDone("the mine tab's loads");
        PrivilegeManager.privilegeItems.clear();
        Activity again = Screens.mineRow(main, R.string.wodetequan);
        Harness.idleUntil("the privileges loaded again", 5000, () -> scrollToEnd(again).contains("每日弹幕"));
    }

    /** Scrolls the lists of the levels shown down to their last rows; gives the texts of the pages. */
    private static java.util.List<String> scrollToEnd(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof PrivilegeActivity.PrivilegeListFragment)) continue;
            RecyclerView list = ((PrivilegeActivity.PrivilegeListFragment) f).getRecyclerView();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        return Harness.texts(screen.findViewById(R.id.vp));
    }

    @Test
    public void aVipBoughtWithGoldShows() {
        Screens.logIn("demo", "demo123");
        long before = UserManager.getCurrentUser().getBalance();
        Activity main = Screens.mineTab();
        assertEquals(0, UserManager.getCurrentUser().getVip());

        assertEquals("开通成功，VIP有效期30天", buyVip(main));
        assertEquals(before - 3000, UserManager.getCurrentUser().getBalance());
        assertEquals(1, UserManager.getCurrentUser().getVip());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the privileges open on the user's VIP tab now
        Activity again = Screens.mineRow(main, R.string.wodetequan);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vp)).getCurrentItem());
    }

    /** The bean tab has no packages: it shows no price and its confirm buys nothing, not the gold tab's package. */
    @Test
    public void aTabWithoutPackagesBuysNothing() {
        Screens.logIn("demo", "demo123");
        long before = UserManager.getCurrentUser().getBalance();
        Dialog dialog = openVipPackages(Screens.mineTab());
        dialog.findViewById(R.id.tab2).performClick();
        assertEquals("", ((TextView) dialog.findViewById(R.id.spend)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.confirm).performClick();
        Harness.idleUntilCallsDone("a purchase");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, UserManager.getCurrentUser().getVip());
        assertEquals(before, UserManager.getCurrentUser().getBalance());
    }

    @Test
    public void tooLittleGoldIsRefusedAndLeadsToTheTopUp() {
        Screens.signUp("novip123");
        Activity main = Screens.mineTab();
        assertEquals("钻石余额不足，请先充值", buyVip(main));
        assertTrue(Screens.started() instanceof TopUpActivity);
        assertEquals(0, UserManager.getCurrentUser().getVip());
        assertEquals(0, UserManager.getCurrentUser().getBalance());
    }
}
