/*
 * Exercises an anchor's earnings, payout binding, withdrawal and income screens against one
 * long-lived server, so each test reads its starting balance instead of assuming one. earnings()
 * logs in, opens the mine-tab row, waits for the balance and then for the login's own requests;
 * later steps depend on that order, because a late login answer replaces the current user. A
 * payout account is bound only while the current user has none, so the tests can run in any order.
 * The gift-and-task test earns income as a caller, logs out, then reads it back as the anchor.
 */
package com.cylaria.abroad.p2p.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.p2p.R;
import com.cylaria.abroad.p2p.room.CallChannelTest;
import com.cylaria.abroad.p2p.room.P2PLiveActivityTest;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * A call anchor's earnings ("/p2p/mine", from the mine tab), income by month, binding the payout account,
 * withdrawing (the amount rules) and the withdraw records. Anchor01 has call income from the seed's calls:
 * 30 min at 50 gold this month and 20 min at 50 gold 40 days ago, 60% to the anchor at 10 coins a gold:
 * 9000 + 6000 star coins, 1000 to a yuan. The server lives as long as the test JVM, so a test reads the balance
 * it starts from.
 */
@RunWith(AppTestRunner.class)
public class MineChatActivityTest {
    /**
     * The password is fixed, so this works only for anchor accounts that share it.
     */
    private static Activity earnings(String anchor) {
        Screens.logIn(anchor, "anchor123");
        Activity screen = Screens.mineRow(RuntimeEnvironment.getApplication().getString(R.string.wodemiliao));
        // Asserting the type catches the row opening some other screen.
        assertTrue(screen instanceof MineChatActivity);
        TextView balance = screen.findViewById(R.id.tvBalance);
        Harness.idleUntil("the balance", 10000, () -> balance.length() > 0);
        // the login's own loads replace the current user when they answer, which would undo a bound account
        Harness.idleUntilCallsDone("the login's loads");
        return screen;
    }

    private static long balance(Activity screen) {
        // parseLong needs a whole number in the text, which is why earnings() waits for the
        // balance to be non-empty before anything reads it.
        return Long.parseLong(((TextView) screen.findViewById(R.id.tvBalance)).getText().toString());
    }

    private static String lastToast(int before) {
        // Waits until the toast count passes the caller's snapshot, then reads the latest toast,
        // whose view is taken to be a TextView.
        Harness.idleUntil("a toast", 10000, () -> ShadowToast.shownToastCount() > before);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Opens the bind screen, fills the account and name, and submits. The bind screen finishing
     * shows the server accepted, and a BindSuccessActivity must be the next screen started.
     */
    private static void bindAccount(Activity mine) {
        mine.findViewById(R.id.tvBindAli).performClick();
        Activity bind = Screens.started();
        ((EditText) bind.findViewById(R.id.etAccount)).setText("anchor01@pay.example");
        ((EditText) bind.findViewById(R.id.etName)).setText("月亮");
        bind.findViewById(R.id.btnSubmit).performClick();
        Harness.idleUntil("the bound account", 10000, bind::isFinishing);
        assertTrue(Screens.started() instanceof BindSuccessActivity);
    }

    @Test
    public void earningsBindAnAccountWithdrawAndTheRecords() {
        Activity mine = earnings("anchor01");
        long coins = balance(mine);
        // The upper bound is the seeded 9000 + 6000 coins; the lower bound leaves room for the
        // 10-yuan (10000-coin) withdrawal below.
        assertTrue("the seeded call income, less what tests withdrew", coins > 10000 && coins <= 15000);
        // Coins to yuan, e.g. 15000 → "15.0". It is matched as a substring because the screen
        // shows it inside longer text.
        String yuan = String.valueOf(coins / 1000.0);
        assertTrue(Harness.texts(mine.findViewById(android.R.id.content)).stream().anyMatch(t -> t.contains(yuan)));

        // The binding step runs only while the account is unbound, so a later test that finds an
        // account already bound goes straight to withdrawing.
        if (UserManager.getCurrentUser().getAliAccount().isEmpty()) {
            // without a payout account, withdrawing asks for one
            int toasts = ShadowToast.shownToastCount();
            mine.findViewById(R.id.btnWithdraw).performClick();
            assertEquals(mine.getString(R.string.qingxianbangdingzhifubao), lastToast(toasts));
            bindAccount(mine);
        }

        // A 10-yuan withdrawal should take 10000 coins off, e.g. 15000 → 5000 on the withdraw
        // screen's balance.
        mine.findViewById(R.id.btnWithdraw).performClick();
        Activity withdraw = Screens.started();
        assertTrue(withdraw instanceof MineChatAliWithdrawActivity);
        ((EditText) withdraw.findViewById(R.id.etInput)).setText("10");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        TextView left = withdraw.findViewById(R.id.tvBalance);
        // The balance text on the withdraw screen is compared exactly against coins − 10000.
        Harness.idleUntil("the withdrawal", 10000, () -> String.valueOf(coins - 10000).contentEquals(left.getText()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(done.getWindow().getDecorView())
                .contains(withdraw.getString(R.string.shengqintixianchenggongqindengdaishenghe)));

        mine.findViewById(R.id.tvWithdrawDetail).performClick();
        Activity records = Screens.started();
        // The record shows the amount in yuan, "+10".
        Harness.idleUntil("the withdraw record", 10000,
                () -> Harness.texts(records.findViewById(android.R.id.content)).contains("+10"));
    }

    @Test
    public void aWithdrawUnderTheMinimumOrOverTheBalanceIsRefused() {
        Activity mine = earnings("anchor01");
        if (UserManager.getCurrentUser().getAliAccount().isEmpty()) bindAccount(mine);
        long coins = balance(mine);

        mine.findViewById(R.id.btnWithdraw).performClick();
        Activity withdraw = Screens.started();
        EditText amount = withdraw.findViewById(R.id.etInput);
        int toasts = ShadowToast.shownToastCount();
        // 9.99 is under the 10-yuan minimum, so it is refused before any balance check.
        amount.setText("9.99");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals(withdraw.getString(R.string.zuishaotixianshiyuan), lastToast(toasts));

        toasts = ShadowToast.shownToastCount();
        // coins / 1000 is the balance in whole yuan (e.g. 15000 → 15, asking 16). Math.max keeps
        // the request at 11 or more, so a balance under 10 yuan is refused for the balance and not
        // for the minimum.
        amount.setText(String.valueOf(Math.max(10, coins / 1000) + 1));
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals(withdraw.getString(R.string.yuebuzu), lastToast(toasts));
        // A refused withdrawal leaves the shown balance unchanged.
        assertEquals(String.valueOf(coins), ((TextView) withdraw.findViewById(R.id.tvBalance)).getText().toString());
    }
    @Test
    public void aCallsGiftAndTaskAreTheAnchorsIncome() {
        Screens.logIn("bob", "bob123");
        Activity call = P2PLiveActivityTest.startVoiceCall("星河Stella");
        // The balance is read once the call is up, so the wait below expects only the gifts and
        // the 20-gold task to come off it.
        long left = UserManager.getCurrentUser().getBalance();
        // sendRose returns the gold the gifts cost; the anchor's share of it is checked below.
        long gifts = CallChannelTest.sendRose(call);
        call.findViewById(R.id.interactionButton).performClick();
        // The task row is found by its price text, formatted with "20".
        String price = call.getString(R.string._zifuchuan_xingbi, "20");
        Dialog tasks = P2PLiveActivityTest.dialogShowing(price);
        Screens.listRow(tasks.getWindow().getDecorView(), price).performClick();
        tasks.findViewById(R.id.interaction).performClick();
        Harness.idleUntil("the task paid", 10000, () -> UserManager.getCurrentUser().getBalance() == left - gifts - 20);
        call.findViewById(R.id.close).performClick();
        P2PLiveActivityTest.dialogShowing(call.getString(R.string.quedingtuichumiliaoliaotianshi))
                .findViewById(com.cylaria.abroad.component.R.id.confirm).performClick();
        Harness.idleUntil("the call ended", 10000, call::isFinishing);
        // Waits for the call's last requests so the server has recorded the income before the
        // switch to the anchor's account.
        Harness.idleUntilCallsDone("the call's last calls");
        UserManager.logout();

        // anchor02's seeded call (2400 coins), then this call's minute at 20 gold and half the gifts' and the task's
        // gold, at 10 star coins a gold
        Activity mine = earnings("anchor02");
        // One minute at 20 gold is 20 × 10 × 60% = 120 coins; half of the 20-gold task at 10 coins
        // a gold is 100; half of g gifts' gold at 10 coins is 5g, e.g. 10 gold → 50.
        assertEquals(2400 + 120 + gifts * 5 + 100, balance(mine));
        mine.findViewById(R.id.tvIncomeDetail).performClick();
        Activity detail = Screens.started();
        Harness.idleUntil("the call's gift and task income", 10000,
                () -> Harness.texts(detail.findViewById(android.R.id.content)).containsAll(List.of(String.valueOf(gifts * 5), "100")));
    }

    @Test
    public void incomeDetailByMonth() {
        Activity mine = earnings("anchor01");
        mine.findViewById(R.id.tvIncomeDetail).performClick();
        Activity detail = Screens.started();
        assertTrue(detail instanceof IncomeDetailActivity);
        // this month: the month's total heads the list, then its days
        String thisMonth = LocalDate.now().toString().substring(0, 7);
        Harness.idleUntil("this month's income", 10000, () -> {
            java.util.List<String> texts = Harness.texts(detail.findViewById(android.R.id.content));
            // 9000 = 30 min × 50 gold × 60% × 10 coins.
            return texts.contains(thisMonth) && texts.contains("9000");
        });

        // the month of the older call, picked on the month wheel
        LocalDate older = LocalDate.now().minusDays(40);
        detail.findViewById(R.id.calendarIcon).performClick();
        Harness.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelPicker wheel = picker.findViewById(R.id.wp_month);
        // The wheel's positions are zero-based, so month 1–12 becomes position 0–11; only the
        // month wheel is turned.
        wheel.setSelectedItemPosition(older.getMonthValue() - 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        String month = older.toString().substring(0, 7);
        Harness.idleUntil("the older month's income", 10000, () -> {
            java.util.List<String> texts = Harness.texts(detail.findViewById(android.R.id.content));
            // 6000 = 20 min × 50 gold × 60% × 10 coins. The absence of 9000 shows the list was
            // replaced by the picked month, not added to.
            return texts.contains(month) && texts.contains("6000") && !texts.contains("9000");
        });
    }
}
