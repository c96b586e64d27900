// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi.MiPushRegistar): a vendor
// push service does not exist here, so registering only logs that nothing was registered.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "vendor push channel not available; nothing registered for app id " + appId);
    }
}
