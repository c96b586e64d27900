package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J26 (its amount line): "/mine/top_up" tells, for an amount typed, the wealth (×1000) that the session's payment (version 1) gives with it. */
@RunWith(AppTestRunner.class)
public class TopUpActivityTest {
    @Test
    public void anAmountTypedShowsItsWealth() {
        Screens.logIn("demo", "demo123");
        Activity topUp = Screens.open("/mine/top_up");
        ((EditText) topUp.findViewById(R.id.amount_input)).setText("5");
        String hint = ((TextView) topUp.findViewById(R.id.amount_hint)).getText().toString();
        assertTrue(hint, hint.startsWith("(" + topUp.getString(R.string.zifuchuan_caifuzhi, "5000")) && hint.startsWith("(5000"));
    }
}
