/*
 * Wraps two native players behind one API. Type 1 plays a short video through ShortVideoPlayer
 * onto a DbVideoTextureView, and type 0 plays a live stream through livestream onto a GL view. The
 * constructor creates and initializes the native player, attachView starts rendering, and native
 * events return through onShortVideoEvent, which handles the surface and forwards states to an
 * optional PlayerListener. The pause flag marks a suspension that resume respects, while
 * pendingPause marks a transient pause around surface loss. After release, playerId is -1, so
 * pause and onForeground do nothing.
 */
package com.cylaria.abroad.live.player

import android.util.Log
import android.view.View
import com.cylaria.abroad.component.manager.CameraFiles
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.example.liveview.DbVideoTextureView
import com.example.liveview.PlayerEvent
import com.example.liveview.ShortVideoPlayer
import com.example.liveview.ViEAndroidGLES20
import com.example.liveview.livestream
import java.io.File

class LivePlayer(private val playerType: Int, private val url: String, private var cdn: Int = 0) : PlayerEvent.EventListener {

    private var shortPlayer: ShortVideoPlayer?= null
    private var listener: PlayerListener ?= null
    private var pause = false
    private var pendingPause = false
    private var stop = false
    private var playerId = -1
    private var firstPlay = true
    private var liveStream: livestream ?= null

    //当前view
    private var view: View? = null

    init {
        if (playerType == 1) {
            initShortVideo()
        } else {
            liveStream = livestream()
            liveStream?.setEventListener(this)
            // A playerId of -1 means there is no native player; pause, onForeground and release
            // check for it.
            playerId = liveStream?.newNativePlayer(url, cdn) ?: -1
            val res = liveStream?.initNativePlayer() ?: false
            if (res) {
                // Download speed callbacks are enabled only after a successful native init.
                liveStream?.enableDownloadSpeedCallback(1)
            }
        }
    }

    fun isPause(): Boolean {
        return pause
    }
    fun attachView(view: View): LivePlayer {
        if (playerType == 0) {//播放直播
            // The cast is unchecked, so live playback needs a ViEAndroidGLES20 and any other view
            // throws ClassCastException.
            liveStream?.startPlay(url, cdn, view as ViEAndroidGLES20)
        } else {//播放短视频
            this.view = view
            (view as? DbVideoTextureView)?.setTextureViewListener(this)
            // Plays at once if the texture surface already exists; otherwise the 800 event starts
            // playback later.
            playByTexture()
        }
        return this
    }

    fun setListener(listener: PlayerListener): LivePlayer {
        this.listener = listener
        return this
    }

    /**
     * Matches a code linearly against the PlayState types and returns null when none match.
     */
    fun findState(type: Int): PlayState? {
        for (state in PlayState.values())
            if (state.type == type)
                return state
        return null
    }

    private fun initShortVideo() {
        shortPlayer = ShortVideoPlayer()
        shortPlayer?.setEventListener(this)
        playerId = shortPlayer?.newNativePlayer(url) ?: -1
        val res = shortPlayer?.initNativePlayer() ?: false
        if (res) {
            val sdCardRoot = CameraFiles.getCacheDirPath(WelraroApplication.getInstance())
            // Fetching into the cache directory, with a trailing separator added, starts only
            // after a successful native init.
            shortPlayer?.recvShortVideo(url, sdCardRoot + File.separator, 1024 * 3)
        }
    }

    private fun updateSurface() {
        pendingPause = false
        (view as? DbVideoTextureView)?.apply {
            shortPlayer?.setSurfaceWindow(this.selfSurface, this.textureWidth, this.textureHeight)
            resume()
        }
    }

    fun resume() {
        // Unpauses only a short video whose texture exists and that was not suspended; after
        // suspend, only onForeground restarts it.
        if (playerType == 1 && (view as? DbVideoTextureView)?.surfaceTexture != null) {
            if (!pause) {
                shortPlayer?.pauseShortVideoPlay(pause)
                pendingPause = false
            }
        }
    }

    fun pause() {
        // Marks a transient pause but leaves pause false, so a later resume plays again.
        pendingPause = true
        if (playerId != -1 && playerType == 1)
            shortPlayer?.pauseShortVideoPlay(pendingPause)

    }

    fun suspend() {
        // pause is set first, so resume refuses to restart until onForeground clears it.
        pause = true
        pause()
    }

    /**
     * 重新进入前台
     */
    fun onForeground() {
        // Applies only to short videos with a native player; it clears both flags and unpauses.
        if (playerId == -1 || playerType != 1) return
        pause = false
        pendingPause = false
        shortPlayer?.pauseShortVideoPlay(pause)
    }

    fun release() {
        try {
            pause = true
            pendingPause = false
            stop = true
            // The native players are stopped and dropped only when an id was obtained.
            if (playerId != -1) {
                shortPlayer?.stopPlay()
                shortPlayer = null

                liveStream?.stopPlay()
                liveStream = null
                playerId = -1
            }
        } catch (e: Exception) {
            Log.e("LiveReConnect", "xxx", e)
        }
    }

    override fun onShortVideoEvent(msg: Int, code: Int, res: Int) {
        when (msg) {
            // 800 means a surface is available: the first time it starts playback, and later it
            // binds the new surface and resumes.
            800 -> if (firstPlay) playByTexture() else updateSurface()
            801 -> {
                // 801 means the surface is gone, so playback is marked pending-paused and the
                // native surface is released before the listener hears of it.
                pendingPause = true
                shortPlayer?.destroySurface()
                listener?.onSurfaceDestroyed()
            }
            600 -> listener?.onDisconnected()
            502 -> listener?.onPlaying()
            503 -> listener?.onBufferStart()
            504 -> listener?.onBufferEnd()
            501 -> listener?.onConnected()
            else -> {

            }
        }
        // The low 16 bits are decoded as a state, and for SPEED the high 16 bits are decoded as a
        // second value; msg 0x00050020 gives SPEED with vs 5 and kps taken from res.
        findState(msg and 0x0000FFFF)?.also { state ->
            when (state) {
                PlayState.CONNECTED -> listener?.onConnected()
                PlayState.PLAYING -> listener?.onPlaying()
                PlayState.DISCONNECTED -> listener?.onDisconnected()
                PlayState.RECONNECT -> listener?.onReconnecting()
                PlayState.SPEED -> listener?.onSpeedChanged(res, (msg shr 16) and 0x0000FFFF)
            }
        }
    }

    private fun playByTexture() {
        pendingPause = false
        (view as? DbVideoTextureView)?.apply {
            // With no surface nothing happens and firstPlay stays true, so the next 800 event
            // retries this path.
            if (this.selfSurface != null) {
                firstPlay = false
                shortPlayer?.playShortVideoByTexture(this.selfSurface, this.textureWidth, this.textureHeight)
            }
        }
    }

    /**
     * Type values are compared with the low 16 bits of native event codes.
     */
    enum class PlayState(val type: Int) {
        CONNECTED(3),
        PLAYING(6),
        DISCONNECTED(7),
        RECONNECT(12),
        SPEED(32)
    }

    companion object LivePlayerFactory {
        /**
         * Short videos use type 1 and the default cdn 0.
         */
        fun createShort(url: String): LivePlayer {
            return LivePlayer(1, url)
        }

        fun createLive(url: String, cdn: Int): LivePlayer {
            return LivePlayer(
                0,
                url,
                cdn
            )
        }
    }

    /**
     * Each callback has an empty default, so a listener overrides only what it needs.
     */
    abstract class PlayerListener {
        open fun onPlaying() {}
        open fun onSurfaceDestroyed() {}
        open fun onDisconnected() {}
        open fun onConnected() {}
        open fun onBufferStart() {}
        open fun onBufferEnd() {}
        open fun onReconnecting() {}
        open fun onSpeedChanged(kps: Int, vs: Int) {}
    }

}
