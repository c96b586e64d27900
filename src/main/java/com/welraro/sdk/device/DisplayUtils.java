// Written from its callers: this class of the app's own SDK is missing from the tree.
package com.welraro.sdk.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp-to-pixel conversions, read from the application's current display metrics
 * (so a density changed at run time is followed). Before {@link #init(Context)} the system
 * metrics are used.
 */
public final class DisplayUtils {

    private static volatile Context appContext;

    private DisplayUtils() {
    }

    /** Binds the helper to the application. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    private static DisplayMetrics metrics() {
        Context context = appContext;
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to pixels, rounded to the nearest pixel; for example 10dp at density 3 gives 30. */
    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /** Same as {@link #dpToPx(float)}. */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
