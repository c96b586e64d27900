// Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize.AutoSize): scales the display
// density so that the screen width equals the design width given in the manifest
// (<meta-data android:name="design_width_in_dp" android:value="360"/>). Without that
// meta-data the system density is left as it is.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public final class AutoSize {

    private static final String TAG = "AutoSize";
    private static volatile boolean warned;

    private AutoSize() {
    }

    /** Applies the design-width density to the activity's and the application's resources. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null) {
            return;
        }
        int designWidthDp = AutoSizeConfig.getInstance().designWidthDp(activity);
        if (designWidthDp <= 0) {
            if (!warned) {
                warned = true;
                Log.w(TAG, "no " + AutoSizeConfig.DESIGN_WIDTH_KEY + " meta-data; density left unchanged");
            }
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthPx = metrics.widthPixels;
        if (widthPx <= 0) {
            return;
        }
        float density = (float) widthPx / designWidthDp;
        float fontScale = system.density > 0 ? system.scaledDensity / system.density : 1f;
        apply(metrics, density, fontScale);
        if (activity.getApplication() != null) {
            apply(activity.getApplication().getResources().getDisplayMetrics(), density, fontScale);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float fontScale) {
        metrics.density = density;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
