package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** An anchor's fans-contribution row on the mine tab opens "/mine/fans_offer" (/hall_fame/fans.php): this month's and all-time gift value per fan. */
@RunWith(AppTestRunner.class)
public class FansOfferActivityTest {
    @Test
    public void theMonthAndAllTimeBoardsSumTheFansGifts() {
        // the seed: bob sent anchor01 two champagnes (520 each) today and one 45 days ago
        Screens.logIn("anchor01", "anchor123");
        Activity offer = Screens.mineRow(Screens.mineTab(), R.string.fensigongxian);
        assertTrue(offer instanceof FansOfferActivity);
        ViewPager pager = offer.findViewById(R.id.view_pager);
        View month = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        View bobMonth = Screens.listRow(month, "Bob鲍勃");
        assertTrue(Harness.texts(bobMonth).contains("贡献 1040 星币"));

        pager.setCurrentItem(1);
        Harness.idle();
        View all = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        View bobAll = Screens.listRow(all, "Bob鲍勃");
        assertTrue(Harness.texts(bobAll).contains("贡献 1560 星币"));
    }
}
