// Stand-in for Tencent Bugly's upgrade module (com.tencent.bugly.beta.Beta, crashreport_upgrade
// 1.4.5). The settings are plain static fields; checkUpgrade only logs, since upgrades here come
// from the app's own update check and nothing may ask the maker's servers.
package com.tencent.bugly.beta;

import android.util.Log;

public final class Beta {

    public static boolean autoCheckUpgrade = true;
    public static boolean enableHotfix = true;
    public static long upgradeCheckPeriod;
    public static boolean showInterruptedStrategy;

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i("Beta", "checkUpgrade(manual=" + isManual + ", silent=" + isSilence
                + "): no upgrade service here, nothing checked");
    }
}
