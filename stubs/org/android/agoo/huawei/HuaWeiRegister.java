// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei.HuaWeiRegister): a vendor
// push service does not exist here, so registering only logs that nothing was registered.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "vendor push channel not available; nothing registered");
    }
}
