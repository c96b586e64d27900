// Stand-in for the native video player library (libliveview, a device's decoder and renderer) that
// com.example.liveview.livestream calls: robolectric.properties names it for every test and the launcher, and
// Robolectric runs livestream with these in place of its natives. A player gets an id, and playing a stream reports
// "connected" then "playing" through the class's own MessageFromNative, as the library does; nothing is decoded or drawn. The natives not
// named here do nothing.
package com.cylaria.abroad.abroadlive;

import android.os.Handler;
import android.os.Looper;

import com.example.liveview.livestream;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(livestream.class)
public class ShadowLivestream {
    private static final Map<Integer, livestream> PLAYERS = new HashMap<>();
    private static int nextId;

    /** The class's static set-up loads the native library; the stand-in needs none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized int newplayer(int id, String uri, livestream liv) {
        int pid = nextId++;
        PLAYERS.put(pid, liv);
        return pid;
    }

    @Implementation
    protected static boolean initPlayer(int pid) {
        return PLAYERS.containsKey(pid);
    }

    @Implementation
    protected static synchronized int playVideo2(int pid) {
        livestream player = PLAYERS.get(pid);
        if (player == null) return -1;
        new Handler(Looper.getMainLooper()).post(() -> {
            livestream.MessageFromNative(player, livestream.MSG_LIVE_VIDEO_CONNECTED, 0, 0);
            livestream.MessageFromNative(player, livestream.MSG_LIVE_VIDEO_PLAYING, 0, 0);
        });
        return 0;
    }

    @Implementation
    protected static synchronized void free2(int pid) {
        PLAYERS.remove(pid);
    }
}
