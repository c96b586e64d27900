package com.cylaria.abroad.p2p.callsetting

import android.databinding.ViewDataBinding
import android.os.Looper
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder

/**
 * Lazily creates the call-setting controller and shows it once the main
 * looper goes idle after a token has been set.
 */
class IdlePreloader : DataBindingHolder<ViewDataBinding>() {

    private val controllerLazy = lazy { P2pConfigFragment() }

    override fun setToken(token: String) {
        super.setToken(token)
        scheduleWarmUp()
    }

    private fun scheduleWarmUp() {
        Looper.myQueue().addIdleHandler {
            controllerLazy.value.show()
            // Returning false removes this handler after one run; the lazy keeps a single
            // controller across repeated setToken calls.
            false
        }
    }
}
