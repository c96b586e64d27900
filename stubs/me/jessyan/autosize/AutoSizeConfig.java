// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize.AutoSizeConfig): the
// shared settings object; holds the customFragment switch the app sets and the design width
// read from the manifest for AutoSize.
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AutoSizeConfig {

    /** Manifest meta-data (application level) giving the design width in dp. */
    static final String DESIGN_WIDTH_KEY = "design_width_in_dp";

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean customFragment;
    private volatile int designWidthDp = -1;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether fragments may carry their own size adaptation. */
    public boolean getCustomFragment() {
        return customFragment;
    }

    public void setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
    }

    /** The design width in dp from the manifest, or 0 when none is given (read once). */
    int designWidthDp(Context context) {
        int value = designWidthDp;
        if (value >= 0) {
            return value;
        }
        value = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                value = Math.max(0, meta.getInt(DESIGN_WIDTH_KEY, 0));
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            value = 0;
        }
        designWidthDp = value;
        return value;
    }
}
