package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.component.widget.WebViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The mine tab's balance card opens "/mine/top_up"; a goods row orders it (/pay/create_order.php) and pays
 * through the session's payment: Alipay ("/pay/service" → AlipayPayment → the billing stand-in) or web pay.
 */
@RunWith(AppTestRunner.class)
public class TopUpActivityTest {
    private static Activity topUp() {
        Activity main = Screens.mineTab();
        main.findViewById(R.id.balanceCard).performClick();
        Activity screen = Screens.started();
        assertTrue(screen instanceof TopUpActivity);
        return screen;
    }

    /** Taps the price of the first goods row on the payment page shown. */
    private static void buyFirstGoodsWithoutAnswer(ViewPager pager) {
        RecyclerView[] page = new RecyclerView[1];
        Harness.idleUntil("the goods", 5000, () -> {
            page[0] = (RecyclerView) pagerPage(pager);
            return page[0].getChildCount() > 0;
        });
        page[0].getChildAt(0).findViewById(R.id.price).performClick();
    }

    /** Taps the price of the first goods row on the payment page shown, and gives the toast the answer brings. */
    private static String buyFirstGoods(Activity screen) {
        int toasts = ShadowToast.shownToastCount();
        buyFirstGoodsWithoutAnswer(screen.findViewById(R.id.vp));
        Harness.idleUntil("the payment's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView()).getText().toString();
    }

    /** The page the pager shows: the top-up screen's adapter keeps one list a page and gives it back for its position. */
    private static View pagerPage(ViewPager pager) {
        return (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void anUnpaidTopUpChangesNothingAndAPaidOneIsCreditedAndListed() {
        Screens.signUp("topup123");
        Activity screen = topUp();
        TextView balance = screen.findViewById(R.id.balance);
        Harness.idleUntil("the balance", 5000, () -> "0".contentEquals(balance.getText()));

        // the billing stand-in answers unpaid: a failure, and the order is not credited
        assertEquals(screen.getString(R.string.zhifushibai), buyFirstGoods(screen));

        // once this test sets it paid, the platform confirms the order: 6 yuan = 6000 diamonds, and the first-pay offer
        PayTask.setPaid(true);
        assertEquals(screen.getString(R.string.zhifuchenggong), buyFirstGoods(screen));
        Harness.idleUntil("the new balance", 10000, () -> "6000".contentEquals(balance.getText()));
        Harness.idleUntil("the first-pay offer", 10000, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && Harness.texts(dialog.getWindow().getDecorView()).contains("首充成功，快去领取首充礼包吧");
        });
        ShadowDialog.getLatestDialog().dismiss();

        // the history lists the paid order alone
        screen.findViewById(R.id.rightMenu).performClick();
        Activity history = Screens.started();
        assertTrue(history instanceof TopUpHistoryActivity);
        View root = history.getWindow().getDecorView();
        String amount = history.getString(R.string.chongzhi_shuliang_xingbi, 6000L);
        Harness.idleUntil("the paid order", 10000, () -> Harness.texts(root).contains(amount));
        List<String> texts = Harness.texts(root);
        assertEquals(1, texts.stream().filter(amount::equals).count());
        assertTrue(texts.contains("6000星币"));
    }

    @Test
    public void webPayOpensTheOrdersPaymentPage() {
        Screens.signUp("webpay123");
        Activity screen = topUp();
        ViewPager pager = screen.findViewById(R.id.vp);
        assertEquals("网页支付", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        Harness.idle();
        while (Harness.nextStarted() != null) {
            // earlier screens
        }
        buyFirstGoodsWithoutAnswer(pager);
        Intent[] web = new Intent[1];
        Harness.idleUntil("the payment page", 10000, () -> (web[0] = Harness.nextStarted()) != null);
        assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
        String url = web[0].getStringExtra("web_url");
        assertNotNull(url);
        assertTrue(url, url.contains("/web/pay.html?oid="));

        // the page answers unpaid through the app's "pay" object: the payment page closes and says so
        WebActivity page = (WebActivity) Harness.launch(web[0]).get();
        WebView view = WebViewHelper.INSTANCE.getWebView();
        int toasts = ShadowToast.shownToastCount();
        Screens.click(view, Screens.pageButtons(view).get("返回"));
        Harness.idleUntil("the answer", 5000, () -> page.isFinishing() && ShadowToast.shownToastCount() > toasts);
        assertEquals("未支付", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** The amount line: for an amount typed, the wealth (×1000) that the session's payment (version 1) gives with it. */
    @Test
    public void anAmountTypedShowsItsWealth() {
        Screens.logIn("demo", "demo123");
        Activity topUp = Screens.open("/mine/top_up");
        ((EditText) topUp.findViewById(R.id.amount_input)).setText("5");
        String hint = ((TextView) topUp.findViewById(R.id.amount_hint)).getText().toString();
        assertTrue(hint, hint.startsWith("(" + topUp.getString(R.string.zifuchuan_caifuzhi, "5000")) && hint.startsWith("(5000"));
    }
}
