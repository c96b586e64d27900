/*
 * Wraps a native live-stream player from the "liveview" library and adds Android audio output
 * through an AudioTrack. A player must first be created with newNativePlayer, which stores the id
 * the native side returns. Most instance methods then pass that id to a static native call, and
 * they do nothing while the id is negative. Native events come back through the static
 * MessageFromNative, which queues them on mEventHandler; that handler is built with this object as
 * its listener, and onShortVideoEvent relays events to the listener set by setEventListener. The
 * audio methods create one track, write PCM to it in blocking loops, and release it.
 */
package com.example.liveview;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class livestream implements PlayerEvent.EventListener{
    
	private ViEAndroidGLES20 mGlView = null;
	private String mUrl = null;

	private static String sTag = livestream.class.getSimpleName() + ".java";
	private PlayerEvent.EventListener mEventListener;

	/**
	 * Holds the id returned by newplayer, and -1 means no native player exists. Every wrapper that
	 * checks for a value of at least zero does nothing until a player has been created.
	 */
	private int m_player_id = -1;
	private static  Surface mSurface = null;
	
	/**
	 * Built during field initialization with this object as its listener, before the constructor
	 * body runs. MessageFromNative posts every native event to it.
	 */
	private PlayerEvent.ListenerHandler mEventHandler = PlayerEvent.ListenerHandler.create(this);
	/**
	 * Null until audioInit succeeds, and set back to null by audioQuit or by a failed
	 * initialization.
	 */
	protected AudioTrack mAudioTrack;

	static {		
		// Runs once, when the class is loaded, so the native methods below are bound before any
		// instance can call them. If the library cannot be found, class loading fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("liveview");
	}
	
    public static native void initv2();
    /**
     * Returns the id that newNativePlayer stores. The livestream passed in is the same type that
     * MessageFromNative casts its first argument to.
     */
    public static native int newplayer(int id, String uri,livestream liv);
    public static native void setAudioResample(int pid, int status);

    public static native void setVideoPath2(int id, String uri, int pid);
    public static native void changeVideoPath(int id, String uri, int pid);

    public static native void setRenderCropSize(int w, int h, int pid);
    public static native int[] getFirstFrameTimes(int pid);

    public static native boolean initPlayer( int pid);
    public static native boolean setSurfaceView2(SurfaceView surface, int pid);
    public static native int playVideo2( int pid);
    public static native void stopVideo2(int pid);
    public static native void free2(int pid);
    public static native void setMagic(String id, int len);
    public static native boolean networkChange(int id, int network);
    public static native void EnableQueueSizeCallback(int enable, int pid); 
    public static native void regDownloadSpeedCallback(int pid, int sec); 
    public static native void setUnionCacheTime(int pid, int ms, int drop_gop);
    public static native void setUnionLive(int pid, int union);
    public static native void setAecDataPtr(int pid, int share);
    public static native void setConnectProtocol(int protocol, int pid);

    public static final int MSG_LIVE_VIDEO_CONNECTING = 2;
    public static final int MSG_LIVE_VIDEO_CONNECTED  = 3;
    public static final int MSG_LIVE_VIDEO_PLAYING  = 6;
    public static final int MSG_LIVE_VIDEO_DISCONNECTED = 7;
    public static final int MSG_LIVE_VIDEO_RECONN  = 12;
    public static final int MSG_LIVE_VIDEO_FIRST_RENDER_VIEW  = 13;
    public static final int MSG_DISCONNECT_ARG_NOT_FOUND  = 100;
    public static final int MSG_DISCONNECT_ARG_TCP_ERROR  = 101;
    public static final int MSG_DISCONNECT_ARG_HANDSHADE_ERROR  = 102;
    public static final int MSG_DISCONNECT_ARG_READ_TIMEOUT  = 103;
    public static final int MSG_NATIVE_DROP_QUEUE    = 33;
    public static final int MSG_VIDEO_SIZE_FROM_NATIVE = 500;
    public static final int MSG_VIDEO_PUB_SDK_VERSION  = 700;
    
    public static final int CDN_IP_ADDR = 1;
    public static final int DNS_PARSE_TIME = 3;
    public static final int TCP_CONNECT_TIME = 2;
    public static final int GET_FRAME_INFO_VIDEO_WIDTH = 13;
    public static final int GET_FRAME_INFO_VIDE_HEIGHT = 14;
    public static final int REMOTE_CLIENT_PLATFORM = 6;
    public static final int REMOTE_SDK_VERVION = 7;
    public static final int FIRST_FLV_TAG_TIME = 4;
    public static final int FIRST_IDR_RECV_TIME = 5;
    public static final int FIIST_IDR_SIZE = 8;
    public static final int FIRST_IDR_DECODE_TIME = 9;
    public static final int FIRST_IDR_RENDER_TIME = 10;
    public static final int FIRST_IDR_IN_QUEUE_TIME = 11;
    public static final int FIRST_IDR_VISIBLE_TIME = 12;
    public static final int LOCAL_PLAYER_SDK_VERSION =15;
    public static final int FIRST_FRAME_AARAY_NUM =0;

    /**
     * Example: server 1 with tridx 3 gives "live3.cdn.example", and tridx 0 or below gives
     * "live.cdn.example". For server 0, tridx 2 is tested before the general positive case and
     * gives "live2.cdn.example", tridx 1 gives "play1.cdn.example", and all other values keep
     * "play.cdn.example". Any other server value returns the empty string.
     */
    public String  getDnsStringByIndex(int tridx, int server)
    {
    		String host;
    		host="";
    		if(server == 1){
    			if(tridx > 0){
    				host = "live" + tridx + ".cdn.example";
    			}
    			else{
    				host = "live.cdn.example";
    			}
    		}
    		else if(server == 0){
    			host = "play.cdn.example";
    			if(tridx == 2){
    				host = "live2.cdn.example";
    			}
    			else if(tridx > 0){
    				host = "play" + tridx + ".cdn.example";
    			}
    		}
    		
    		return host;
    }
    
    public livestream() {
    	m_player_id = -1;
    	mAudioTrack = null;
    }
    
    /*
     * Returns the external cache dir when it is usable, otherwise the internal cache dir
     */
    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        // External storage is chosen when it is mounted or cannot be removed, and its cache dir
        // is available. Otherwise the internal cache dir is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
    
	@Override
	public void onShortVideoEvent(int main, int sub, int extra) {
		if (mEventListener != null) {
			mEventListener.onShortVideoEvent(main, sub, extra);						
		}
	}

	/**
	 * A null argument is ignored, so once a listener is set it cannot be cleared through this
	 * method.
	 */
	public void setEventListener(PlayerEvent.EventListener eventListener) {
		if (eventListener != null) {
		    mEventListener = eventListener;  	
		    Log.i(sTag,"------------------------------------------------setEventListener");			  
		}
	}
	public void setPlayerStateHandler(Handler handler){
	}
    
	/**
	 * Removes every pending message and callback, so events already queued from native code are
	 * not delivered after this call. The handler itself stays in place.
	 */
	public void releaseHander() {
		if (mEventHandler != null) { 		
			mEventHandler.removeCallbacksAndMessages(null);
		}
	}

    /**
     * A negative id from the native side leaves every guarded method below as a no-op.
     */
    public int newNativePlayer(String url, int outmode) {
    	m_player_id = newplayer(outmode, url, this); 
        return m_player_id;
    }
    
    public void changeUrl(String url, int outmode)
    {
    	if(m_player_id >= 0){
    		changeVideoPath(outmode, url, m_player_id);
    	}
    }

    public void setDstRenderCrop(int height, int width)
    {
    	if(m_player_id >= 0){
	    	setRenderCropSize(height, width, m_player_id);
    	}
    }

    /**
     * Returns null when no player exists, so callers must check for null before indexing the
     * array.
     */
    public int[] getFirstFrameInfo(){
    	if(m_player_id >= 0){
	    	return getFirstFrameTimes(m_player_id);
    	}
    	return null;
    }
    
    public int getPlayerID(){
    	return m_player_id;
    }
    
    /**
     * Unlike the other wrappers this has no id check, so it passes -1 to native code if no player
     * was created.
     */
    public boolean initNativePlayer( ) {
    	return initPlayer(m_player_id);
    }
    
    /**
     * Sets the source, then binds the view, then starts playback. A null glview skips the binding
     * and leaves whatever view was bound before. Any exception ends the call silently, so a
     * failure partway through can leave the path set but playback not started.
     */
    public void startPlay(String url, int outmode, ViEAndroidGLES20 glview)
    {
    	try{
			if(m_player_id >= 0){	
				setVideoPath2(outmode, url, m_player_id);
				Log.v(sTag,"-----------sUrl-----------" + url);
				if (glview != null){
		        	setSurfaceView2(glview, m_player_id);
		    	}
				playVideo2(m_player_id);
			}
		} catch (Exception e) {
	        return;
	    }
    }
    
    public void setVideoPlayerView(ViEAndroidGLES20 glview)
    {
    	if(m_player_id >= 0){
	        setSurfaceView2(glview, m_player_id);
    	}
    }
    
    public void  stopPlay()
    {
    	try{
			if(m_player_id >= 0){
				stopVideo2(m_player_id);
			}
		} catch (Exception e) {
	        return;
	    }
    }
    
    public void network_4G_to_wifi(int newtype)
    {
    	if(m_player_id >= 0){
			networkChange(m_player_id, newtype);
		}
    }
    
    public void enableDownloadSpeedCallback(int sec)
    {
    	if(m_player_id >= 0){
    		regDownloadSpeedCallback(m_player_id, sec);
		}
    }
    
    public void enableQueueSizeCallback(int size)
    {
    	if(m_player_id >= 0){
    		EnableQueueSizeCallback(size, m_player_id);
		}
    }
    
    /**
     * Calls the static two-int native setConnectProtocol; Java picks that overload by its argument
     * count, so this method does not call itself.
     */
    public void setConnectProtocol(int connect)
    {
    	if(m_player_id >= 0){
    		setConnectProtocol(connect, m_player_id);
    	}
    }

    /**
     * Exceptions from the native free are swallowed.
     */
    public  void freePlayer() {
    	try{
			if(m_player_id >= 0){
				free2(m_player_id);
			}
		} catch (Exception e) {
	        return;
	    }
    }
    
    public  void setPlayerCacheTime(int ms, int drop_gop) {
    	if(m_player_id >= 0){
			setUnionCacheTime(m_player_id, ms, drop_gop);
		}
    }
    
    public  void setPlayerUnionLive(int union)
    {
    	if(m_player_id >=0){
    		setUnionLive(m_player_id, union);
    	}
    }
    public void setPlayerAudioResample(int stat) {
    	if(m_player_id >= 0){
			setAudioResample(m_player_id, stat);
		}
    }
       
    public void setPlayerShareAudioData(int ptr) {
    	if(m_player_id >= 0){
			setAecDataPtr(m_player_id, ptr);
		}
    }
    
    public void headsetPlug(int status) {
    	if(m_player_id >= 0){
    		setAecDataPtr(m_player_id, status);
    	}
	}

    public Surface getNativeSurface() {
    	return mSurface;
    }
    
    /**
     * Static, so native code can deliver events without an instance method lookup; the target
     * instance arrives as liv. A null liv is ignored. A non-livestream object throws
     * ClassCastException at the cast. eventType becomes the message's what field and arg1 and arg2
     * are carried unchanged, and the message is queued on the handler instead of being handled
     * inline.
     */
    public static void MessageFromNative(Object liv, int eventType, int arg1, int arg2){
        if(liv == null){
            return ;
        }
        livestream liver = (livestream) liv;
        if (liver == null) {
            return;
        }
        PlayerEvent.ListenerHandler eventHandler = (PlayerEvent.ListenerHandler)liver.mEventHandler;
        if (eventHandler != null) {
            eventHandler.sendMessage(Message.obtain(eventHandler, eventType, arg1, arg2));
        }
    }
	
    /**
     * @return 0 if succeeded, else -1
     */
    public int audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
        int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        // Bytes per frame, from 1 for 8-bit mono up to 4 for 16-bit stereo.
        int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);
        
        Log.w(sTag, " SDL audio: wanted" + (isStereo ? "  stereo" : "mono ")
                            + " " + (is16Bit ? " 16-bit" : "8-bit") + " " + (sampleRate / 1000.0f)
                            + "kHz, " + desiredFrames + " frames buffer");
        
        // Let the user pick a larger buffer if they really want -- but ye
        // gods they probably shouldn't, the minimums are horrifyingly high
        // latency already
        desiredFrames = Math.max(desiredFrames,
                            (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize);
         
        // Only the first successful call creates a track; later calls return 0 and keep the old
        // format even when given different arguments. The buffer is desiredFrames * frameSize
        // bytes. For example, a 3530-byte minimum with 4-byte frames rounds up to (3530 + 3) / 4 =
        // 883 frames, so a request for 512 frames becomes 883 frames, or 3532 bytes.
        if (mAudioTrack == null) {
        	mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
        			channelConfig, audioFormat, desiredFrames * frameSize, AudioTrack.MODE_STREAM);

        	// Instantiating AudioTrack can "succeed" without an exception and the track may still be invalid
        	if (mAudioTrack == null) {
        		Log.e((sTag), "-------------------------------------- new AudioTrack  error ");
        		return -1;
        	}else if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
        		Log.e((sTag), "Failed during initialization of Audio Track");
        		mAudioTrack = null;
        		return -1;
        	}

        	// Started at once, so each streaming write that follows is played as soon as it is
        	// queued.
        	mAudioTrack.play();
            
        	Log.w(sTag, "SDL audio: got" +
        			((mAudioTrack.getChannelCount() >= 2) ? "stereo" : "mono")
        			+ " " + ((mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit") + " "
        			+ (mAudioTrack.getSampleRate() / 1000.0f) + "kHz, " + desiredFrames
        			+ " frames buffer");
        }
        return 0;
    }
	
	/**
	 * Loops until all samples are written: a partial write moves i forward, a zero result sleeps 1
	 * ms and tries again, and a negative result stops with the rest of the buffer unwritten. An
	 * empty buffer writes nothing. A null track or buffer is only logged.
	 */
	public void audioWriteShortBuffer(short[] buffer) {
		if ((mAudioTrack != null) && (buffer != null)) {
			for (int i = 0; i < buffer.length; ) {
				int result = mAudioTrack.write(buffer, i, buffer.length - i);
				if (result > 0) {
					i += result;
				} else if (result == 0) {
					try {
						Thread.sleep(1);
					} catch(InterruptedException e) {
						// ignored, the write is retried
					}
				} else {
					Log.w(sTag, "SDL  audio:error return fr write(short)");
					return;
				}
			}
		} else {
			Log.w(sTag, "============================audioWriteShortBuffer  mAudioTrack = null");
		}
	}

	/**
	 * Uses the same retry loop as the short version but without null checks, so a null buffer or a
	 * track that was never created throws NullPointerException.
	 */
	public void audioWriteByteBuffer(byte[] buffer) {
		for (int i = 0; i < buffer.length; ) {
			int result = mAudioTrack.write(buffer, i, buffer.length - i);
			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch(InterruptedException e) {
					// ignored, the write is retried
				}
			} else {
				Log.w(sTag, "SDL audio: error return from write(byte)");
				return;
			}
		}
	}

	/**
	 * Stops, then releases, then clears the field so audioInit can build a new track. Calling it
	 * again does nothing.
	 */
	public void audioQuit() {
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
			Log.w(sTag, "-----------------------audioTrack quit");
			mAudioTrack = null;
		}
	}
}
