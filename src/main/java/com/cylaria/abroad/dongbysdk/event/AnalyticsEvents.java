/*
 * Forwards events to Umeng's MobclickAgent. Both methods ignore the given Context and use the
 * application instance; recordStayTime sends the duration as the value of the event live_staytime,
 * with no attribute map.
 */
package com.cylaria.abroad.dongbysdk.event;

import android.content.Context;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsEvents {

    public static void recordEvent(Context context, String event) {
        MobclickAgent.onEvent(WelraroApplication.getApplicationInstance(), event);
    }

    public static void recordStayTime(Context context, int duration) {
        MobclickAgent.onEventValue(WelraroApplication.getApplicationInstance(), "live_staytime", null, duration);
    }
}
