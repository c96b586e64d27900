// Stand-in for Umeng push's InAppMessageManager (com.umeng.message.inapp, push 6.0.1): in-app
// messages come from the maker's servers, so none are shown; one manager per process only keeps
// the debug-mode switch.
package com.umeng.message.inapp;

import android.content.Context;
import android.util.Log;

public final class InAppMessageManager {

    private static InAppMessageManager instance;

    private volatile boolean debugMode;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
        debugMode = debug;
        Log.d("InAppMessageManager", "in-app message debug mode " + debug);
    }

    /** Read-back of the switch (for tests; the app does not call it). */
    public boolean isInAppMsgDebugMode() {
        return debugMode;
    }
}
