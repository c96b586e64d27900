package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An anchor's settlement row on the mine tab opens "/mine/live_settlement" (/myprofile/account_list.php): the
 * day's and the period's gold from the gifts the store records; its menu opens the received gifts of the day
 * ("/mine/live_settlement/got_gift_history", /myprofile/receiving_list.php).
 */
@RunWith(AppTestRunner.class)
public class BeginLiveSettlementActivityTest {
    private static long number(Activity screen, int id) {
        String text = ((TextView) screen.findViewById(id)).getText().toString();
        return text.matches("\\d+") ? Long.parseLong(text) : -1;
    }

    @Test
    public void theDaysGiftsMakeTheSettlementAndTheReceivedList() {
        // the seed: today anchor01 got two champagnes (520 each) from bob and three hearts (66 each) from alice
        Screens.logIn("anchor01", "anchor123");
        Activity settlement = Screens.mineRow(Screens.mineTab(), R.string.kaibojiesuan);
        assertTrue(settlement instanceof BeginLiveSettlementActivity);
        Harness.idleUntil("the day's gold", 10000, () -> number(settlement, R.id.day_gold_text) >= 1238);
        assertTrue(number(settlement, R.id.period_gold_text) >= number(settlement, R.id.day_gold_text));
        // the seed: anchor01 was live 95 minutes up to now
        assertTrue(number(settlement, R.id.day_live_time_text) > 0);
        assertTrue(number(settlement, R.id.period_live_time_text) >= number(settlement, R.id.day_live_time_text));

        Activity gifts = Screens.tapOpens(settlement.findViewById(R.id.rightMenu));
        assertTrue(gifts instanceof GotGiftHistoryActivity);
        View champagne = Screens.listRow(gifts.findViewById(android.R.id.content), "Bob鲍勃");
        assertTrue(Harness.texts(champagne).containsAll(java.util.List.of("1040", gifts.getString(R.string.songchule) + "香槟x2")));
        View hearts = Screens.listRow(gifts.findViewById(android.R.id.content), "爱丽丝");
        assertTrue(Harness.texts(hearts).contains("198"));
    }
}
