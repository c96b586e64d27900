// Stand-in for Tencent MTA's StatConfig (com.tencent.stat): the statistics settings the app
// sets and reads. Kept in memory; there is no server, so online custom properties always fall
// back to the caller's default.
package com.tencent.stat;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatConfig {

    private static volatile boolean debugEnable;
    private static volatile StatReportStrategy sendStrategy = StatReportStrategy.PERIOD;
    private static volatile String installChannel;
    private static volatile String customUserId;
    /** Properties delivered by the server's online configuration (none without a server). */
    private static final Map<String, String> onlineProperties = new ConcurrentHashMap<>();

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    static boolean isDebugEnable() {
        return debugEnable;
    }

    /** The online property for key, or defaultValue when the server gave none. */
    public static String getCustomProperty(String key, String defaultValue) {
        String value = key == null ? null : onlineProperties.get(key);
        return value != null ? value : defaultValue;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
        StatService.record("userId", userId);
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        if (strategy != null) {
            sendStrategy = strategy;
            StatService.record("config", "send strategy " + strategy + " (events are kept, not sent)");
        }
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    static String getInstallChannel() {
        return installChannel;
    }
}
