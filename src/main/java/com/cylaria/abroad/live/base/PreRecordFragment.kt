package com.cylaria.abroad.live.base

import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.SimpleBinding

/**
 * Fills the player container while a room is being prepared for recording (pre-record mode of
 * BaseLiveActivity). It shows nothing of its own until the room starts and the activity moves on.
 */
class PreRecordFragment : BindingFragment<SimpleBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_empty
}
