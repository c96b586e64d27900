/*
 * Shows an anchor's video list: the activity reads a LiveRoomInfo from its intent, hosts a
 * UserVideoListFragment in the container, and hands that info to the fragment once it is ready. A
 * CallMediaMarker event closes the screen.
 */
package com.cylaria.abroad.live.video

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.event.CallMediaMarker
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.FrameLayoutBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/video_play/anchor_profile")
class AnchorProfileActivity : BaseActivity<FrameLayoutBinding>() {
    override fun getLayoutId() = R.layout.activity_anchor_profile
    private var fragment: UserVideoListFragment? = null

    /**
     * Delivered on the main thread. Any CallMediaMarker posted after registerEventBus closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallMediaMarker) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        val b = intent.getSerializableExtra("anchor_bean")
        // Also catches a missing extra (null), so the screen closes before any fragment is
        // created.
        if (b !is LiveRoomInfo) {
            finish()
            return
        }
        fragment = UserVideoListFragment()
        showFragment(R.id.container, fragment!!)
        fragment?.runWhenReady(Runnable {
            fragment?.apply {
                this.setUserInfo(b)
                this.loadIfEmpty()
            }
        })
    }
}
