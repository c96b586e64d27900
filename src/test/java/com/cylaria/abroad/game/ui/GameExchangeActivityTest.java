/*
 * Tests for the game-bean exchange screen, which opens from the mine tab's balance card. Each test
 * logs in or signs up, opens the screen with `exchangePage`, and taps a row's button with `tap`.
 * It then checks the toast, the user's gold and bean balances, and the header texts.
 */
package com.cylaria.abroad.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's game-bean card opens "/game/exchange" (/app/bean/exchange_list.php, bean_exchange.php, bean_consume.php). */
@RunWith(AppTestRunner.class)
public class GameExchangeActivityTest {
    private static Activity exchangePage() {
        Activity main = Screens.mineTab();
        Activity screen = Screens.tapOpens(main.findViewById(com.cylaria.abroad.abroadlive.R.id.gameBalanceCard));
        assertTrue(screen instanceof GameExchangeActivity);
        return screen;
    }

    /** Taps the button of the list row showing this text and gives the toast that answers. */
    private static String tap(Activity screen, String text, int button) {
        View row = Screens.listRow(screen.getWindow().getDecorView(), text);
        // The toast count is recorded before the click so that the wait below only passes on a
        // toast this tap caused, not on one left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        row.findViewById(button).performClick();
        Harness.idleUntil("the answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        // The reply is read from the newest toast's view, taken as a `TextView`.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String header(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void diamondsBecomeGameBeansThatBuyACar() {
        Screens.logIn("demo", "demo123");
        // Both balances are read before the exchange, so the checks below are relative to whatever
        // earlier tests left on this account.
        long gold = UserManager.getCurrentUser().getBalance();
        long beans = UserManager.getCurrentUser().getGameBalance();
        Activity screen = exchangePage();
        assertEquals(String.valueOf(gold), header(screen, R.id.balance));

        assertEquals("兑换成功，获得1000游戏豆", tap(screen, "1000游戏豆", R.id.exchange));
        // Exchanging for 1000 beans costs 100 gold.
        assertEquals(gold - 100, UserManager.getCurrentUser().getBalance());
        assertEquals(beans + 1000, UserManager.getCurrentUser().getGameBalance());
        assertEquals(String.valueOf(beans + 1000), header(screen, R.id.gameBalance));

        // the goods sold for beans: the bike for 7 days costs 800 of them
        assertEquals("购买成功", tap(screen, "800游戏豆", R.id.buy));
        // The bean total is 1000 gained minus 800 spent on the bike, so 200 above the start, while
        // the gold stays 100 below it.
        assertEquals(beans + 200, UserManager.getCurrentUser().getGameBalance());
        assertEquals(gold - 100, UserManager.getCurrentUser().getBalance());
    }

    @Test
    public void tooLittleGoldExchangesNothing() {
        Screens.signUp("nobean123");
        Activity screen = exchangePage();
        assertEquals("钻石不足，请先充值", tap(screen, "1000游戏豆", R.id.exchange));
        // After the refusal the new account still holds no gold and no beans.
        assertEquals(0, UserManager.getCurrentUser().getBalance());
        assertEquals(0, UserManager.getCurrentUser().getGameBalance());
        assertEquals("0", header(screen, R.id.gameBalance));
    }
}
