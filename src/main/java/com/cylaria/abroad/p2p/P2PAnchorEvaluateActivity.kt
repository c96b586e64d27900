/*
 * Hosts the anchor evaluation screen reached through the "/p2p/evaluate" route. It checks the
 * incoming anchor id, then hands the intent extras to P2pAnchorEvaluateFragment. It also listens
 * on the event bus for a request to close. Pressing back does not close the screen; it posts an
 * event instead.
 */
package com.cylaria.abroad.p2p

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.event.CallMediaMarker
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.FrameLayoutBinding2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/p2p/evaluate")
class P2PAnchorEvaluateActivity : BaseActivity<FrameLayoutBinding2>() {
    override fun getLayoutId(): Int = R.layout.activity_micro_video_profile
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val anchorId = intent.getStringExtra("anchorId")
        val anchorName = intent.getStringExtra("anchorName")
        // A null or empty anchorId finishes the activity before it registers on the event bus, so
        // no fragment is shown.
        if (anchorId.isNullOrEmpty()) {
            finish()
            return
        }
        registerEventBus()
        showFragment(R.id.container, P2pAnchorEvaluateFragment().apply {
            arguments = Bundle().apply {
                putString("anchorId", anchorId)
                putString("anchorName", anchorName)
                putString("cost", intent.getStringExtra("cost"))
                // A missing duration becomes 0, while a missing cost or anchorName is passed on as
                // null.
                putLong("duration", intent.getLongExtra("duration", 0))
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ClassNameHolder) {
        // Only an event whose className equals this class's simple name,
        // "P2PAnchorEvaluateActivity", closes the screen; events for other screens are ignored.
        if (event.className == javaClass.simpleName) {
            finish()
        }
    }

    /**
     * super is not called, so the back key does not finish the activity here.
     */
    override fun onBackPressed() {
        postEvent(CallMediaMarker())
    }
}
