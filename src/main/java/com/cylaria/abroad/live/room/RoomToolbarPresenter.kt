/*
 * Manages the broadcaster-side live toolbar. It wires clicks for the audience-fans, beauty,
 * camera-switch, sticker and share buttons to one onClick. A ToolbarIconController collapses all
 * five buttons on close and restores them on open, with share restored only when the share
 * provider has tabs. Beauty, sticker and camera-switch clicks only record analytics events here,
 * fans opens a room-specific dialog, and share hands an anchor share to the provider.
 */
package com.cylaria.abroad.live.room

import android.support.v4.app.FragmentActivity
import android.view.View
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.live.binding.LiveToolbarBaseBinding
import com.cylaria.abroad.live.dialog.AudienceFansDialog

class RoomToolbarPresenter(
    m: LiveToolbarBaseBinding,
    val anchor: LiveRoomInfo
) : DataBindingHolder<LiveToolbarBaseBinding>(), View.OnClickListener {

    /**
     * Created on the first fans click, with the room id captured at that time, and reused for
     * every later click.
     */
    private val fansDialog: AudienceFansDialog by lazy {
        AudienceFansDialog.newInstance(anchor.roomId)
    }
    private val fragmentService = RoomNavigator.findRouteTarget<FragmentProvider>("/share/main")

    init {
        // The binding is assigned before any listener is attached, so onClick never sees a null
        // binding from this presenter's own setup.
        binding = m
        val self: View.OnClickListener = this
        m.audienceFans.setOnClickListener(self)
        m.beauty.setOnClickListener(self)
        m.switchCamera.setOnClickListener(self)
        m.sticker.setOnClickListener(self)
        m.share.setOnClickListener(self)

        val iconController = ToolbarIconController(
            m.showInputButton,
            null,
            anchor
        )
        registerPage(iconController)
        // Close hides all five toolbar buttons.
        iconController.setOnCloseCallback {
            m.audienceFans.visibility = View.GONE
            m.beauty.visibility = View.GONE
            m.switchCamera.visibility = View.GONE
            m.sticker.visibility = View.GONE
            m.share.visibility = View.GONE
        }
        // Open restores four buttons outright; share follows thirdImageVisibility, so with no
        // provider or zero tabs it stays GONE.
        iconController.setOnOpenCallback {
            m.audienceFans.visibility = View.VISIBLE
            m.beauty.visibility = View.VISIBLE
            m.switchCamera.visibility = View.VISIBLE
            m.sticker.visibility = View.VISIBLE
            thirdImageVisibility(View.VISIBLE)
        }
    }

    /**
     * Same rule as the bottom-bar presenter: the requested visibility applies only when the
     * provider exists and reports at least one tab.
     */
    private fun thirdImageVisibility(visibility: Int) {
        if (fragmentService == null) {
            binding?.share?.visibility = View.GONE
            return
        }
        val size = fragmentService.getTabs()?.size ?: 0
        if (size > 0) {
            binding?.share?.visibility = visibility
        } else {
            binding?.share?.visibility = View.GONE
        }
    }

    /**
     * Views are matched by identity against the binding's fields; a click from any other view
     * falls through to the empty branch.
     */
    override fun onClick(v: View) {
        binding?.let {
            when (v) {
                it.audienceFans -> {
                    // Passes the current anchor to the shared dialog instance on each click.
                    fansDialog.onRoomInfoLoaded(anchor)
                }
                it.beauty -> {
                    AnalyticsEvents.recordEvent(getContext2(), "show_beauty")
                }
                it.sticker -> {
                    AnalyticsEvents.recordEvent(getContext2(), "show_sticker")
                }
                it.switchCamera -> {
                    AnalyticsEvents.recordEvent(getContext2(), "switch_camera")
                }
                it.share -> {
                    fragmentService?.enterWith(getContext2() as FragmentActivity, ShareUtils.createAnchorShare(anchor))
                }
                else -> {}
            }
        }
    }

}
