// Stand-in for the native short-video player (libliveview's ShortVideoPlayer, a device player): a plain
// stand-in that lets the app's code run. It fetches the video file into the given cache directory, and
// "plays" once a surface is bound and the file is there, sending the native player's events (501 can
// play, 504 cached, 502 first frame, 600 network error) through the same handler. It decodes nothing and
// draws nothing.
package com.example.liveview;

import android.os.Message;
import android.view.Surface;

import com.cylaria.abroad.dongbysdk.config.SslConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public class ShortVideoPlayer implements PlayerEvent.EventListener {

    public static final int MSG_VIDEO_CAN_PLAY = 501;
    public static final int MSG_VIDEO_FIRST_FRAME_RENDER = 502;
    public static final int MSG_VIDEO_CACHE_COMPLETE = 504;
    public static final int MSG_NETWORK_ERROR = 600;

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final PlayerEvent.ListenerHandler mEventHandler;
    private PlayerEvent.EventListener mEventListener;
    private int m_player_id = -1;
    private String mUrl;
    private Surface mSurface;
    private boolean mReceived;
    private boolean mPlaying;
    private boolean mPaused;
    private boolean mStopped;

    public ShortVideoPlayer() {
        mEventHandler = PlayerEvent.ListenerHandler.create(this);
    }

    @Override
    public void onShortVideoEvent(int what, int param1, int param2) {
        if (mEventListener != null && !mStopped) {
            mEventListener.onShortVideoEvent(what, param1, param2);
        }
    }

    public void setEventListener(PlayerEvent.EventListener listener) {
        if (listener == null && mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
        }
        mEventListener = listener;
    }

    public int newNativePlayer(String url) {
        mUrl = url;
        m_player_id = NEXT_ID.getAndIncrement();
        return m_player_id;
    }

    public boolean initNativePlayer() {
        return m_player_id >= 0;
    }

    /** Fetches the video into the directory on a worker thread; its end is reported as 501 and 504, a failure as 600. */
    public void recvShortVideo(String url, String localDir, int recvFileOrBuffer) {
        if (m_player_id < 0 || url == null || url.isEmpty()) return;
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(localDir == null ? "" : localDir, name.isEmpty() ? "video" : name);
        Thread worker = new Thread(() -> {
            try {
                fetch(url, file);
                synchronized (this) {
                    mReceived = true;
                }
                post(MSG_VIDEO_CAN_PLAY, 0, 0);
                post(MSG_VIDEO_CACHE_COMPLETE, 0, 0);
                startIfReady();
            } catch (IOException e) {
                post(MSG_NETWORK_ERROR, 0, 0);
            }
        }, "ShortVideoPlayer-" + m_player_id);
        worker.setDaemon(true);
        worker.start();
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
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Binds the surface and starts playing once the file is there (first frame: 502). */
    public void playShortVideoByTexture(Surface texture, int w, int h) {
        if (m_player_id < 0) return;
        synchronized (this) {
            mSurface = texture;
            mPlaying = true;
        }
        startIfReady();
    }

    private void startIfReady() {
        synchronized (this) {
            if (!mPlaying || !mReceived || mSurface == null || mStopped) return;
        }
        post(MSG_VIDEO_FIRST_FRAME_RENDER, 0, 0);
    }

    public void setSurfaceWindow(Surface surface, int width, int height) {
        if (m_player_id >= 0) mSurface = surface;
    }

    public void pauseShortVideoPlay(boolean pause) {
        if (m_player_id >= 0) mPaused = pause;
    }

    public void destroySurface() {
        if (m_player_id >= 0) mSurface = null;
    }

    public void stopPlay() {
        mStopped = true;
        mPlaying = false;
        if (mEventHandler != null) mEventHandler.removeCallbacksAndMessages(null);
    }

    private void post(int what, int param1, int param2) {
        if (mEventHandler != null && !mStopped) {
            mEventHandler.sendMessage(Message.obtain(mEventHandler, what, param1, param2));
        }
    }
}
