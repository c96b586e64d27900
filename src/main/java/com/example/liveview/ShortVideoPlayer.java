/*
 * Wraps one native short-video player, identified by the integer id from newplayer, and forwards
 * each control call to a static native function with that id. The expected order is
 * newNativePlayer, initNativePlayer, then recvShortVideo and one of the play methods, with pause,
 * stop and surface calls afterwards; every wrapper does nothing while the id is negative. Native
 * events enter through MessageFromNative, are posted to the handler made in the constructor, and
 * reach onShortVideoEvent on that handler's thread, which passes them to the listener. The audio
 * methods share one AudioTrack that plays PCM written in chunks.
 */
package com.example.liveview;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class ShortVideoPlayer implements PlayerEvent.EventListener {

    private static String sTag = "ShortVideoPlayer.java";

    private String mUrl = null;
    /**
     * Shared by audioInit, the two write methods and audioQuit; null means no track exists.
     */
    public AudioTrack mAudioTrack = null;

    private PlayerEvent.EventListener mEventListener;
    /**
     * Created once in the constructor and bound to a looper then; it is null if no looper existed.
     */
    private PlayerEvent.ListenerHandler mEventHandler;

    /**
     * Same value as PlayerEvent.EVENT_MSG_VIDEO_SIZE; these codes stay apart from the 800 and 801
     * sent by DbVideoTextureView, so one listener can receive both kinds.
     */
    public static final int MSG_VIDEO_SIZE_FROM_NATIVE = 500;
    public static final int MSG_VIDEO_CAN_PLAY = 501;
    public static final int MSG_VIDEO_FIRST_FRAME_RENDER = 502;
    public static final int MSG_VIDEO_LOAD_COMPLETE = 503;
    public static final int MSG_VIDEO_CACHE_COMPLETE = 504;
    public static final int MSG_NETWORK_ERROR = 600;

    public ShortVideoPlayer() {
        // The handler binds to this constructing thread's looper if it has one, so events are
        // delivered on that thread, otherwise on the main thread.
        mEventHandler = PlayerEvent.ListenerHandler.create(this);
    }

    /**
     * Runs on the handler's thread; events that arrive while no listener is set are dropped.
     */
    public void onShortVideoEvent(int what, int param1, int param2) {
        if (null != mEventListener) {
            mEventListener.onShortVideoEvent(what, param1, param2);
        }
    }

    public void setEventListener(PlayerEvent.EventListener _listener) {
        // Clearing the listener also removes queued messages, so no stale events are delivered;
        // messages posted later are dropped in onShortVideoEvent.
        if (_listener == null) {
            releaseHander();
        }
        mEventListener = _listener;
        Log.i(sTag, "------------------------------------------------setEventListener");
    }

    public void releaseHander() {
        if (null != mEventHandler) {
            // A null token removes every pending callback and message on this handler.
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * -1 means no native player; newNativePlayer stores whatever id native returns, and a negative
     * one keeps every later call a no-op.
     */
    private int m_player_id = -1;

    public int newNativePlayer(String url) {
        Log.i(sTag, "------------------------------------------------newNativePlayer");
        m_player_id = newplayer(100, url, this);
        return m_player_id;
    }

    public boolean initNativePlayer() {

        Log.i(sTag, "------------------------------------------------initNativePlayer id:" + m_player_id);
        boolean ret = false;
        // Returns false without a native call when no player was created.
        if (m_player_id >= 0) {
            ret = initPlayer(m_player_id);
        }
        return ret;
    }

    public static native int newplayer(int l, String playerUrl,
                                       ShortVideoPlayer obj);

    public static native boolean initPlayer(int l);

    public void stopPlay() {

        // Exceptions are caught and ignored, and the method returns normally either way.
        try {
            Log.i(sTag, "--------------------------------stopPlay--id:"
                    + m_player_id);
            if (m_player_id >= 0) {
                stopVideo2(m_player_id);
            }

            Log.i(sTag,
                    "--------------------------------stopPlay return--id:"
                            + m_player_id);
        } catch (Exception err) {

        }
    }

    public static native void stopVideo2(int pNativePlayerIns);

    public void recvShortVideo(String sUrl, String s_local_dir,
                               int recvfileorbuffer) {
        try {
            Log.i(sTag,
                    "--------------------------------recvShortVideo--sUrl:"
                            + sUrl + "  id:" + m_player_id);

            Log.i(sTag,
                    "--------------------------------recvShortVideo--s_local_dir:"
                            + s_local_dir + "  id:" + m_player_id);

            // Empty strings become null, so native code receives null for either argument left
            // empty.
            if ("".equals(sUrl))
                sUrl = null;

            if ("".equals(s_local_dir))
                s_local_dir = null;

            if (m_player_id >= 0) {
                startRecvShortVideo(m_player_id, sUrl, 100, s_local_dir,
                        recvfileorbuffer);
            }

            Log.i(sTag,
                    "--------------------------------recvShortVideo return--id:"
                            + m_player_id);
        } catch (Exception err) {

        }
    }

    public static native int startRecvShortVideo(int pNativePlayerIns,
                                                 String sUrl, int output_format, String s_local_dir,
                                                 int recvfileorbuffer);

    public void setDstRenderCrop(int width, int height) {
        if (m_player_id >= 0) {
            setRenderCropSize(width, height, m_player_id);
        }
    }

    public static native void setRenderCropSize(int width, int height, int pNativePlayerIns);

    public void playShortVideo(ViEAndroidGLES20 glView) {
        try {
            Log.i(sTag,
                    "--------------------------------playShortVideo--id:"
                            + m_player_id);
            // Audio setup runs before the view is attached and playback starts; the result of
            // setSurfaceView2 does not decide whether playback starts.
            if (m_player_id >= 0) {
                Log.i(sTag,
                        "--------------------------------initAudioTrack--id:"
                                + m_player_id);
                initAudioTrack(m_player_id);
            }

            if (m_player_id >= 0) {
                Log.i(sTag,
                        "--------------------------------setSurfaceView2--id:"
                                + m_player_id);
                // ViEAndroidGLES20 is passed where the native function expects a SurfaceView.
                setSurfaceView2(glView, m_player_id);
                Log.i(sTag,
                        "--------------------------------startPlayShortVideo--id:"
                                + m_player_id);
                startPlayShortVideo(m_player_id);

                Log.i(sTag,
                        "--------------------------------startPlayShortVideo return--id:"
                                + m_player_id);
            }
        } catch (Exception err) {

        }
    }

    /**
     * Returns true only when a player exists and the native pause call returns nonzero; a native
     * result of 0, or no player, gives false.
     */
    public boolean pauseShortVideoPlayer(int pause) {
        boolean result = false;
        if (m_player_id >= 0) {
            int ret = pauseShortVideo(m_player_id, pause);
            if (ret != 0) {
                return true;
            }
        }
        return result;
    }

    public static native int pauseShortVideo(int pNativePlayerIns, int pause);

    public static native int startPlayShortVideo(int pNativePlayerIns);

    public static native void initAudioTrack(int pNativePlayerIns);

    public static native boolean setSurfaceView2(SurfaceView surface, int pNativePlayerIns);

    /**
     * Asks native to drop this player's rendering surface; the boolean result is discarded.
     */
    public void destroySurface() {
        if (m_player_id >= 0) {
            DestroySurface(m_player_id);
        }
    }

    public static native boolean DestroySurface(int pNativePlayerIns);

    /**
     * Same sequence as playShortVideo, but renders into a Surface such as the one from
     * DbVideoTextureView.getSelfSurface, with width and height passed to native.
     */
    public void playShortVideoByTexture(Surface texture, int w, int h) {
        try {
            Log.i(sTag,
                    "--------------------------------playShortVideoByTexture--id:"
                            + m_player_id);
            if (m_player_id >= 0) {
                Log.i(sTag,
                        "--------------------------------initAudioTrack--id:"
                                + m_player_id);
                initAudioTrack(m_player_id);
            }

            if (m_player_id >= 0) {
                Log.i(sTag,
                        "--------------------------------setNativeSurfaceWindow--id:"
                                + m_player_id);
                setNativeSurfaceWindow(texture, m_player_id, w, h);
                Log.i(sTag,
                        "--------------------------------startPlayShortVideo--id:"
                                + m_player_id);
                startPlayShortVideo(m_player_id);

                Log.i(sTag,
                        "--------------------------------startPlayShortVideo- return-id:"
                                + m_player_id);
            }
        } catch (Exception err) {

        }
    }

    public static native boolean setNativeSurfaceWindow(Surface texture,
                                                        int pNativePlayerIns, int width, int height);

    /**
     * Unlike playShortVideoByTexture, only updates the native window; it neither sets up audio nor
     * starts playback.
     */
    public void setSurfaceWindow(Surface surface, int width, int height) {
        if (m_player_id >= 0) {
            Log.i(sTag, "---------------------------setSurfaceWindow in    player_id:"
                    + m_player_id);
            setNativeSurfaceWindow(surface, m_player_id, width, height);
            Log.i(sTag, "---------------------------setSurfaceWindow return    player_id:"
                    + m_player_id);
        }
    }

    public void pauseShortVideoPlay(boolean bPause) {
        if (m_player_id >= 0) {
            Log.i(sTag, "---------------------------pauseShortVideoPlay  in  player_id:"
                    + m_player_id);
            // Maps true to 1 and false to 0 and discards the native result, unlike
            // pauseShortVideoPlayer.
            pauseShortVideo(m_player_id, (bPause ? 1 : 0));
            Log.i(sTag, "---------------------------pauseShortVideoPlay  return  player_id:"
                    + m_player_id);
        }
    }

    // ------------------------------callback from native----------------------------
    public static void MessageFromNative(Object player, int what, int param1,
                                         int param2) {

        // Static entry point that takes the player as Object. It does no listener work itself; it
        // posts what, param1 and param2 as a Message, so the listener runs on the handler's thread
        // rather than the calling thread.
        Log.i(sTag, "MessageFromNative  in : " + what
                + "   param1:" + param1
                + "   param2:" + param2);

        // A null player, or a player without a handler, drops the event.
        if (player == null) {
            return;
        }

        ShortVideoPlayer _player = (ShortVideoPlayer) player;
        if (_player == null) {
            return;
        }
        PlayerEvent.ListenerHandler mEventHandler = _player.mEventHandler;
        if (mEventHandler != null) {
            // Message.obtain takes a pooled message and sets target, what, arg1 and arg2 in one
            // step.
            Message m = Message.obtain(mEventHandler, what, param1, param2);
            mEventHandler.sendMessage(m);
        }
        Log.i(sTag, "MessageFromNative return : " + what
                + "   param1:" + param1
                + "   param2:" + param2);
    }

    public int audioInit(int sampleRate, boolean is16Bit, boolean isStereo,
                         int desiredFrames) {
        int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO
                : AudioFormat.CHANNEL_OUT_MONO;
        int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT
                : AudioFormat.ENCODING_PCM_8BIT;
        // Bytes per frame are channels times bytes per sample: stereo 16-bit gives 2*2 = 4, and
        // mono 8-bit gives 1.
        int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

        Log.w(sTag,
                " SDL audio: wanted" + ((isStereo) ? "  stereo" : "mono ") +
                        " " + ((is16Bit) ? " 16-bit" : "8-bit") + " " +
                        ((float) sampleRate / 1000f) + "kHz, " + desiredFrames +
                        " frames buffer");

        // The buffer is never smaller than the minimum the device accepts
        desiredFrames = Math.max(desiredFrames,
                (AudioTrack.getMinBufferSize(sampleRate,
                        channelConfig, audioFormat) + frameSize - 1) /
                        frameSize);

        // The minimum buffer in bytes is rounded up to whole frames. With 4-byte frames and a
        // 7001-byte minimum, (7001+3)/4 = 1751, so a request for 1024 frames grows to 1751 and the
        // track gets 7004 bytes. An existing track is kept as is, so a second call ignores its
        // parameters and only logs the existing track's format.
        if (mAudioTrack == null) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig, audioFormat, desiredFrames * frameSize,
                    AudioTrack.MODE_STREAM);

            // Instantiating AudioTrack can "succeed" without an exception
            // and still leave the track unable to play.
            if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.e(sTag,
                        "Failed during initialization of Audio Track");
                // Returning -1 reports failure, and the field stays null so a later call tries
                // again.
                mAudioTrack = null;
                return -1;
            }

            // The streaming track starts at once, so data written afterwards plays as it arrives.
            mAudioTrack.play();
        }

        Log.w(sTag,
                "SDL audio: got  " +
                        ((mAudioTrack.getChannelCount() >= 2) ? "stereo" :
                                "mono") + " " + ((mAudioTrack.getAudioFormat() ==
                                AudioFormat.ENCODING_PCM_16BIT)
                                ? "16-bit" : "8-bit") + " " +
                        ((float) mAudioTrack.getSampleRate() / 1000f) +
                        "kHz, " + desiredFrames + " frames buffer");

        return 0;
    }

    public void audioWriteShortBuffer(short[] buffer) {
        if (mAudioTrack != null && buffer != null) {
            // Loops until every sample is accepted, advancing by the count written; for example,
            // 4096 samples accepted as 3000 then 1096 take two passes. A zero result sleeps 1 ms
            // and retries, and a negative error code abandons the rest of the buffer.
            for (int i = 0; i < buffer.length; ) {
                int result = mAudioTrack.write(buffer, i, buffer.length - i);
                if (result > 0) {
                    i += result;
                } else if (result == 0) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                } else {
                    Log.w(sTag, "SDL  audio:error return fr write(short)");
                    return;
                }
            }
        } else {
            Log.w(sTag,
                    "SDL  audio:-----------------audioWriteShortBuffer length   mAudioTrack == null");
        }
    }

    public void audioWriteByteBuffer(byte[] buffer) {
        // Same chunked loop for bytes, but any result that is not positive, including 0, ends the
        // write; it needs a non-null track and buffer.
        for (int i = 0; i < buffer.length; ) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else {
                Log.w(sTag, "SDL audio: error return from write(byte)");
                return;
            }
        }
    }

    public void audioQuit() {
        if (mAudioTrack != null) {
            // Stops before releasing, then clears the field so the next audioInit creates a fresh
            // track.
            mAudioTrack.stop();
            mAudioTrack.release();
            Log.w(sTag,
                    "-----------------------audioTrack quit");
            mAudioTrack = null;
        }

    }

    static {
        // Loads the native library when the class is first initialised, before any of its native
        // methods can run.
        System.loadLibrary("liveview");
    }
}
