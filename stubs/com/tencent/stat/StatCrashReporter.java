// Stand-in for Tencent MTA's StatCrashReporter (com.tencent.stat): when Java crash reporting
// is on, an uncaught exception is recorded as a statistics event and then passed on to the
// handler that was installed before. Native crash capture has nothing to hook on a plain JVM
// and is only remembered as a switch.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public final class StatCrashReporter {

    private static volatile StatCrashReporter instance;

    private volatile boolean javaCrashEnabled;
    private volatile boolean nativeCrashEnabled;
    private Thread.UncaughtExceptionHandler previous;
    private Thread.UncaughtExceptionHandler installed;

    private StatCrashReporter() {
    }

    public static StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            synchronized (StatCrashReporter.class) {
                if (instance == null) {
                    instance = new StatCrashReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void setJavaCrashHandlerStatus(boolean enabled) {
        javaCrashEnabled = enabled;
        if (enabled && installed == null) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            installed = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable error) {
                    if (javaCrashEnabled) {
                        StatService.record("crash", thread.getName() + ": " + Log.getStackTraceString(error));
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    public void setJniNativeCrashStatus(boolean enabled) {
        nativeCrashEnabled = enabled;
        if (enabled) {
            StatService.record("config", "native crash capture requested; not available here");
        }
    }
}
