package com.cylaria.abroad.live.room

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.LiveBottomControlsBaseBinding
import com.cylaria.abroad.live.binding.LiveRoomBubbleBaseBinding
import com.cylaria.abroad.live.binding.LiveToolbarBaseBinding

/**
 * Puts the room's toolbar into the slide area and gives its presenter: the anchor's toolbar
 * (RoomToolbarPresenter) in a recording room, else the audience's bar (ChatTipsPresenter, with the
 * slide area's chat tip).
 */
object RoomSlideIcon {
    fun create(slide: LiveRoomBubbleBaseBinding, anchor: LiveRoomInfo, isRecord: Boolean): PageLifecycle {
        val inflater = LayoutInflater.from(slide.root.context)
        return if (isRecord) {
            val bar = DataBindingUtil.inflate<LiveToolbarBaseBinding>(inflater, R.layout.include_operation_area_record, slide.toolbar, true)
            RoomToolbarPresenter(bar, anchor)
        } else {
            val bar = DataBindingUtil.inflate<LiveBottomControlsBaseBinding>(inflater, R.layout.include_operation_area, slide.toolbar, true)
            ChatTipsPresenter(bar, slide.chatTips, anchor)
        }
    }
}
