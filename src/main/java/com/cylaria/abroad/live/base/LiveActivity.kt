package com.cylaria.abroad.live.base

import android.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment

/**
 * The live room ("/live/index"): BaseLiveActivity with the overlay page that its caller names in
 * "target" ("/live/operation" for the audience, "/record/operation" for the anchor's pre-record).
 */
@Route(path = "/live/index")
class LiveActivity : BaseLiveActivity() {
    override fun createBottomFragment(): BindingFragment<ViewDataBinding>? = intent.getStringExtra("target")?.let {
        RoomNavigator.buildRoute(it).navigation() as? BindingFragment<ViewDataBinding>
    }

    override fun onCreateContent() {
    }
}
