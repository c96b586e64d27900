/*
 * Fills a call invitee card with an anchor's avatar, a call-mode label and icon, and a follow
 * button. Setup runs from setToken, which loads the avatar, wires the clicks and paints the mode
 * and follow state. Tapping the avatar posts a RankUserHolder event for the anchor. The follow
 * button reads UserManager for the current state: if not following it calls UserApi.editFollow and
 * repaints on success, otherwise it shows a toast. The card is made visible when a P2pMessage with
 * status 0 arrives.
 */
package com.cylaria.abroad.p2p.room.call

import android.view.View
import com.cylaria.abroad.component.event.RankUserHolder
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.P2pInviteeCardBase
import com.cylaria.abroad.p2p.room.P2pMessage
import java.io.IOException

class AnchorInfoHolder(val binding: P2pInviteeCardBase, val anchor: LiveRoomInfo, private val callMode: Int) : BasePage() {
    override fun setToken(token: String) {
        super.setToken(token)
        // Views are wired only after the base token is set, so calling setToken again reloads the
        // avatar and reassigns every listener.
        initViews()
    }

    private fun initViews() {
        GlideUtils.loadImage(binding.avatar, context, anchor.avatar)
        binding.avatar.setOnClickListener {
            postEvent(RankUserHolder(anchor))
        }
        updateCallMode(callMode)
        updateFollowButton()
        binding.follow.setOnClickListener {
            if (!UserManager.isFollowing(anchor.id)) {
                UserApi.editFollow(binding.root.context,"",anchor.id,object : UserApi.ResultCallback<FollowActionRequest>{
                    override fun onResult(success: Boolean, response: FollowActionRequest?, error: IOException?) {
                        if (success) {
                            // The button repaints from UserManager rather than from the response,
                            // so it changes only if UserManager already reflects the new follow.
                            updateFollowButton()
                        }
                    }

                }, 1)
            } else {
                ToastUtils.showToast(ResUtils.getString(R.string.yiguanzhu))
            }
        }
    }

    fun updateFollowButton() {
        // Text and background both come from UserManager.isFollowing, so the button keeps no
        // follow state of its own.
        if (!UserManager.isFollowing(anchor.id)) {
            binding.follow.text = "+"+ResUtils.getString(R.string.guanzhu)
            binding.follow.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80b4_12dp)
        } else {
            binding.follow.text = ResUtils.getString(R.string.yiguanzhu)
            binding.follow.setBackgroundResource(R.drawable.c_fill_149eff_7ecaff_12dp)
        }
    }

    private fun updateCallMode(mode: Int) {
        // Mode 2 selects the video label and icon; any other value falls to the voice branch.
        if (mode == 2) {
            binding.name.text = ResUtils.getString(R.string.shipinshichang)
            binding.icon.setImageResource(R.drawable.ic_call_icon_video)
        } else {
            binding.name.text = ResUtils.getString(R.string.yuyinshichang)
            binding.icon.setImageResource(R.drawable.ic_call_icon_voice)
        }
    }

    override fun onMessage(any: Any): Boolean {
        if (any is P2pMessage) {
            // Only status 0 shows the card; nothing here hides it again, and the message is still
            // passed on to the base handler.
            if (any.status == 0) {
                binding.root.visibility = View.VISIBLE
            }
        }
        return super.onMessage(any)
    }
}
