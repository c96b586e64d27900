/*
 * Hosts the anchor profile reached through the "/p2p/profile" route. It passes the serializable
 * "anchor_bean" extra unchanged to AnchorProfileFragment. It finishes when an event bus message
 * names this class.
 */
package com.cylaria.abroad.p2p

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.live.binding.FrameLayoutBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/p2p/profile")
class P2PAnchorProfileActivity : BaseActivity<FrameLayoutBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_anchor_profile
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = intent.getSerializableExtra("anchor_bean")
        // Without the bean, the activity finishes before it registers on the event bus or shows
        // any fragment.
        if (bean == null) {
            finish()
            return
        }
        registerEventBus()
        showFragment(R.id.container, AnchorProfileFragment().apply {
            arguments = Bundle().apply {
                putSerializable("anchor_bean", bean)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ClassNameHolder) {
        // The match is on the simple class name, so an event carrying "P2PAnchorProfileActivity"
        // closes this screen.
        if (event.className == javaClass.simpleName) {
            finish()
        }
    }
}
