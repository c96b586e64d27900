// Stand-in for the natives of the short-video player library (libliveview, a device's decoder and renderer) that
// com.example.liveview.ShortVideoPlayer calls: robolectric.properties names it for every test and the launcher, and
// Robolectric runs ShortVideoPlayer with these in place of its natives.
// A player gets an id; receiving a video fetches its file into the given directory and reports "can play" and
// "cached" (501, 504), or a network error (600); once a surface is bound and the file is there, "first frame" (502).
// Events go through the class's own MessageFromNative, as the library does. Nothing is decoded or drawn; the natives
// not named here do nothing.
package com.cylaria.abroad.abroadlive;

import android.view.Surface;

import com.cylaria.abroad.dongbysdk.config.SslConfig;
import com.example.liveview.ShortVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShortVideoPlayer.class)
public class ShadowShortVideoPlayer {
    private static final Map<Integer, Player> PLAYERS = new HashMap<>();
    private static int nextId;

    private static final class Player {
        final ShortVideoPlayer owner;
        boolean received;
        boolean surface;

        Player(ShortVideoPlayer owner) {
            this.owner = owner;
        }
    }

    /** The class's static set-up loads the native library; the stand-in needs none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized int newplayer(int l, String playerUrl, ShortVideoPlayer obj) {
        int pid = nextId++;
        PLAYERS.put(pid, new Player(obj));
        return pid;
    }

    @Implementation
    protected static synchronized boolean initPlayer(int pid) {
        return PLAYERS.containsKey(pid);
    }

    @Implementation
    protected static synchronized int startRecvShortVideo(int pid, String url, int outputFormat, String localDir, int recvFileOrBuffer) {
        Player player = PLAYERS.get(pid);
        if (player == null || url == null) return 0;
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(localDir == null ? "" : localDir, name.isEmpty() ? "video" : name);
        Thread worker = new Thread(() -> {
            try {
                fetch(url, file);
                ShortVideoPlayer.MessageFromNative(player.owner, ShortVideoPlayer.MSG_VIDEO_CAN_PLAY, 0, 0);
                ShortVideoPlayer.MessageFromNative(player.owner, ShortVideoPlayer.MSG_VIDEO_CACHE_COMPLETE, 0, 0);
                synchronized (ShadowShortVideoPlayer.class) {
                    player.received = true;
                    firstFrameIfReady(player);
                }
            } catch (IOException e) {
                ShortVideoPlayer.MessageFromNative(player.owner, ShortVideoPlayer.MSG_NETWORK_ERROR, 0, 0);
            }
        }, "short-video-" + pid);
        worker.setDaemon(true);
        worker.start();
        return 1;
    }

    @Implementation
    protected static synchronized boolean setNativeSurfaceWindow(Surface texture, int pid, int width, int height) {
        Player player = PLAYERS.get(pid);
        if (player == null) return false;
        player.surface = texture != null;
        firstFrameIfReady(player);
        return true;
    }

    @Implementation
    protected static synchronized int startPlayShortVideo(int pid) {
        return PLAYERS.containsKey(pid) ? 1 : 0;
    }

    @Implementation
    protected static synchronized int pauseShortVideo(int pid, int pause) {
        return PLAYERS.containsKey(pid) ? 1 : 0;
    }

    @Implementation
    protected static synchronized boolean DestroySurface(int pid) {
        Player player = PLAYERS.get(pid);
        if (player != null) player.surface = false;
        return player != null;
    }

    @Implementation
    protected static synchronized void stopVideo2(int pid) {
        PLAYERS.remove(pid);
    }

    private static void firstFrameIfReady(Player player) {
        if (player.received && player.surface && PLAYERS.containsValue(player)) {
            ShortVideoPlayer.MessageFromNative(player.owner, ShortVideoPlayer.MSG_VIDEO_FIRST_FRAME_RENDER, 0, 0);
        }
    }

    private static void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(SslConfig.INSTANCE.sslSocketFactory());
        }
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("no directory " + dir);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
        } finally {
            connection.disconnect();
        }
    }
}
