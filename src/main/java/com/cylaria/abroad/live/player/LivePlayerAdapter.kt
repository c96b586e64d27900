/*
 * Holds a page's LivePlayer and passes the holder's pause and resume callbacks on to it, so a
 * short video pauses with the page and restarts on return unless suspended.
 */
package com.cylaria.abroad.live.player

import android.databinding.ViewDataBinding
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder

class LivePlayerAdapter: DataBindingHolder<ViewDataBinding>() {

    private var player: LivePlayer ?= null

    fun registerPage(livePlayer: LivePlayer?) {
        player = livePlayer
    }

    fun getPlayer(): LivePlayer? {
        return player
    }

    override fun onPause2() {
        super.onPause2()
        player?.pause()
    }

    override fun onResume2() {
        super.onResume2()
        player?.resume()
    }
}
