// Stand-in for the Alipay SDK's PayTask (billing, an outside service): a plain stand-in that takes
// no money. payV2 answers unpaid (resultStatus 4000) unless a test has called setPaid(true); then
// it does what the payment platform does for a paid order: it tells the merchant server at the
// order's notify_url that the order is paid, and answers 9000. Nothing else sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";
    /** Set by a test's own call only. */
    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: true makes the next payments succeed, false (the start state) leaves them unpaid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Pays the order described by orderInfo ("k=v&k=v": out_trade_no, total_amount, notify_url) and
     * returns the SDK's result map (resultStatus, result, memo). Blocks; callers run it off the
     * main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> order = parse(orderInfo);
        if (!paid) {
            Log.i(TAG, "order " + order.get("out_trade_no") + " not paid (billing stand-in)");
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "");
            return result;
        }
        try {
            notifyMerchant(order);
        } catch (IOException e) {
            Log.w(TAG, "notify failed", e);
            result.put("resultStatus", "6002");
            result.put("memo", "网络连接出错");
            result.put("result", "");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\"}");
        return result;
    }

    private static void notifyMerchant(Map<String, String> order) throws IOException {
        String url = order.get("notify_url");
        if (url == null || url.isEmpty()) {
            throw new IOException("order without notify_url");
        }
        String body = "out_trade_no=" + enc(order.get("out_trade_no"))
                + "&total_amount=" + enc(order.get("total_amount"))
                + "&trade_status=TRADE_SUCCESS";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        c.getInputStream().close();
        if (code != 200) {
            throw new IOException("notify answered " + code);
        }
    }

    private static Map<String, String> parse(String info) {
        Map<String, String> m = new HashMap<>();
        if (info == null) {
            return m;
        }
        for (String pair : info.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    private static String enc(String v) {
        try {
            return java.net.URLEncoder.encode(v == null ? "" : v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
