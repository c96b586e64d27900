/*
 * Wraps one GL renderer view and one LivePlayer stream for an anchor. The renderer is created once
 * in init. start adds it to the container if it has no parent, replaces any previous LivePlayer
 * with one built from buildStreamInfo, and attaches it to the renderer. stop pauses and drops
 * both.
 */
package com.cylaria.abroad.live.base

import android.view.SurfaceView
import android.view.ViewGroup
import com.cylaria.abroad.component.model.CdnConfig
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.player.LivePlayer
import com.example.liveview.ViEAndroidGLES20
import com.example.liveview.ViERenderer

class VideoPlayer(
        private val container: ViewGroup
        , private val anchor: LiveRoomInfo
        , val token: String) {
    private var renderer:ViEAndroidGLES20?
    private var streamPlayer: LivePlayer? = null

    init {
        renderer = ViERenderer.CreateRenderer(WelraroApplication.getApplicationInstance(), true
                , null)
    }

    fun start():SurfaceView?{
        renderer?.let{
            if(it.parent == null){
                container.addView(renderer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            val stream = buildStreamInfo()
            // Releasing the previous LivePlayer first means repeated start calls keep only one
            // player.
            streamPlayer?.release()
            streamPlayer = LivePlayer.createLive(stream.url, stream.cdn)
            streamPlayer?.setListener(object : LivePlayer.PlayerListener(){
                override fun onPlaying() {
                    // Once playback begins, posts the "livePlaying" message to the page context
                    // registered under this player's token.
                    PageManager.dispatchMessage(this,PageManager.getContext(token) , "livePlaying")
                }
            })
            streamPlayer?.attachView(it)
        }
        return renderer
    }

    fun stop(){
        try {
            renderer?.onPause()
            renderer =null
            streamPlayer?.release()
            streamPlayer = null
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Example: anchor.cdn 13 becomes 12 with format app2/%s; if cdnStart were 5, any cdn below 15
     * is raised to 15, giving cdn 15 and url app2/ followed by the anchor id.
     */
    private fun buildStreamInfo(): CdnConfig {
        var cdn = anchor.cdn
        var format = "app/%s"
        if (cdn == 13) {
            cdn = 12
            format = "app2/%s"
        }
        val addition = WelraroApplication.getApplicationInstance().resources.getInteger(R.integer.cdnStart)
        if (cdn < addition + 10) {
            cdn = addition + 10
        }
        val url = String.format(format, anchor.id)
        return CdnConfig().apply {
            this.cdn = cdn
            this.url = url
        }
    }

}
