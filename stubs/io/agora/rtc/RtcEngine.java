// Stand-in for the RTC engine (Agora): a device's media engine, which no registry serves. It keeps
// the engine's state (channel joined, local audio/video switches, views set up) and reports the
// events the app waits for, from its own thread as the real engine does: joining a channel reports
// the join, then the far end of the call (the channel's other member, the anchor whose room names
// the channel) as joined with its first audio frame and, with video on, its first video frame.
// Nothing is captured, sent, decoded or drawn.
package io.agora.rtc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-standin-events");
        t.setDaemon(true);
        return t;
    });
    private String channel;
    private int uid;
    private String token;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;
    private VideoEncoderConfiguration encoder;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine a process, as with the real engine: a second create before destroy gives the same one. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("no app id");
        if (instance == null) instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.events.shutdown();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new GLSurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoder = config;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) return -2;
        this.token = token;
        return 0;
    }

    /** Joins channel as uid; a second join while in a channel is refused (-17), as the real engine does. */
    public synchronized int joinChannel(String token, String channel, String info, int uid) {
        if (channel == null || channel.isEmpty()) return -2;
        if (this.channel != null) return -17;
        this.token = token;
        this.channel = channel;
        this.uid = uid;
        final boolean video = videoEnabled;
        final int far = farEnd(channel, uid);
        events.execute(() -> {
            handler.onJoinChannelSuccess(channel, uid, 0);
            handler.onConnectionStateChanged(3, 1);
            if (!channel.equals(this.channel)) return;
            handler.onUserJoined(far, 0);
            handler.onFirstRemoteAudioFrame(far, 0);
            if (video) handler.onFirstRemoteVideoDecoded(far, 160, 120, 0);
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        events.execute(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    /** The other member of a call's channel: the anchor whose room names it, or for the anchor its caller (unknown here: 0). */
    private static int farEnd(String channel, int uid) {
        try {
            int id = Integer.parseInt(channel.trim());
            return id == uid ? 0 : id;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
