/*
 * Fragment that holds one VideoPlayer for a single stream. initPlayer builds and starts it once
 * the fragment is ready. A CallRoomMarker event stops it and sets a flag, and the next onResume2
 * calls start again only if that flag is set.
 */
package com.cylaria.abroad.live.base

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.event.CallRoomMarker
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.VideoLayoutBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerFragment: BindingFragment<VideoLayoutBinding>(){
    /**
     * Set only by a CallRoomMarker event and cleared on the next resume, so ordinary resumes do
     * not touch playback.
     */
    private var resumeFlag = false
    private var player:VideoPlayer? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_player
    }

    override fun onPrepare() {
        registerEventBus()
    }
    fun initPlayer(anchor: LiveRoomInfo?){
        runWhenReady {
            // A null anchor leaves player null, so the later start and stop calls do nothing.
            if(anchor!=null){
                player = VideoPlayer(getBinding().videoLayout, anchor, getToken()).apply { start() }
            }
        }
    }

    override fun addIdleHandler2() {
        onPrepare()
    }

    override fun onResume2() {
        super.onResume2()
        if(resumeFlag){
            resumeFlag = false
            player?.start()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallRoomMarker){
        resumeFlag = true
        player?.stop()
    }

    override fun onPreDestroy() {
        player?.stop()
    }
}
