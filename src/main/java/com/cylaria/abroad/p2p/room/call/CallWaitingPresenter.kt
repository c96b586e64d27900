/*
 * Drives the waiting card shown while a one-to-one call is being set up. It fills in the cover
 * image and a counting status line, and offers a redial prompt while the wait goes on. The
 * constructor sets the first text and the cover, setToken loads the loading animation and arms the
 * chronometer's tick handler, and onMessage starts or stops that chronometer as call messages
 * arrive. Every twentieth tick, while the room is connected, the presenter sends itself a message
 * that may open the warning dialog, whose buttons send start or stop messages back out.
 * elapsedSeconds and the lazily built dialog are shared by these paths.
 */
package com.cylaria.abroad.p2p.room.call

import android.os.SystemClock
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.P2pTimerCardBase
import com.cylaria.abroad.p2p.room.RoomManager

class CallWaitingPresenter(
    private val binding: P2pTimerCardBase,
    private val anchor: LiveRoomInfo?
) : BasePage() {

    /**
     * The dialog is built on first use only; onMessage checks isInitialized first, so a response
     * message never creates a dialog just to dismiss it.
     */
    private val dialog = lazy { WarningDialog() }

    /**
     * Decided once, at construction; when anchor is null this compares the current user's id with
     * null. It picks the host or guest wording for the status text and the dialog.
     */
    private val isOwnRoom = UserManager.getCurrentUser().id == anchor?.id

    private var elapsedSeconds = 0

    init {
        binding.timer.text = ResUtils.getString(
            if (isOwnRoom) R.string.zhengzaichuangjianfangjianzhong else R.string.zhengzaiyuzhubolianjiezhong,
            "0"
        )
        GlideUtils.load(binding.firstImage, WelraroApplication.getInstance(), anchor?.p2pCoverUrl)
            .start()
    }

    override fun setToken(token: String) {
        super.setToken(token)

        GlideUtils.loadGif(binding.secondImage, context, R.raw.call_loading)
        binding.timer.apply {
            // Only the base is reset here; the text is replaced on every tick, so the number shown
            // comes from elapsedSeconds, not from this base.
            base = SystemClock.elapsedRealtime()
            setOnChronometerTickListener {
                ++elapsedSeconds
                it.text = ResUtils.getString(
                    if (isOwnRoom) R.string.zhengzaichuangjianfangjianzhong else R.string.zhengzaiyuzhubolianjiezhong,
                    "$elapsedSeconds"
                )
                // The text is set before this wrap, so the 60th tick still shows 60; the counter
                // then becomes 0, which also passes the check below. Ticks 20, 40 and 60 therefore
                // each raise the prompt, and the cycle repeats.
                if (elapsedSeconds >= 60) {
                    elapsedSeconds = 0
                }
                if (elapsedSeconds % 20 == 0) {
                    if (RoomManager.isConnected()) {
                        sendMessage2("P2P_MESSAGE_show_recall_dialog")
                    }
                }
            }
        }
    }

    private fun showRecallDialog() {
        dialog.value.setTitle(ResUtils.getString(R.string.wenxintishi))
            .setContent(
                ResUtils.getString(
                    if (isOwnRoom) {
                        R.string.kaiboyichang_shifouyaochongbo
                    } else {
                        R.string.dangqianzhubokenenglikaileshouji_shifouyaochongbo
                    }
                )
            )
            .setConfirmText(
                ResUtils.getString(
                    if (isOwnRoom) {
                        R.string.chongbo_
                    } else {
                        R.string.chongbo
                    }
                )
            )
            .setCancelText(ResUtils.getString(R.string.likai))
            .setCancelListener {
                sendMessage2("P2P_MESSAGE_stop_call")
            }
            .setConfirmListener { _ ->
                dialog.value.dismiss()
                sendMessage2("P2P_MESSAGE_start_call")
            }.showInCurrentActivity()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        binding.timer.stop()
    }

    private fun showCallingState() {
        binding.timer.visibility = View.VISIBLE
        binding.secondImage.visibility = View.VISIBLE
        (binding.secondImage.drawable as? GifDrawable)?.start()
    }

    private fun hideCallingState() {
        // Returns early when the card's container has no parent, leaving the views and the
        // animation untouched.
        if (binding.container.parent == null) {
            return
        }
        binding.timer.visibility = View.GONE
        binding.secondImage.visibility = View.GONE
        (binding.secondImage.drawable as? GifDrawable)?.stop()
    }

    override fun onMessage(any: Any): Boolean {
        if (any == "P2P_MESSAGE_call_online") {
            showCallingState()
            binding.timer.start()
        } else if (any == "P2P_MESSAGE_call_request") {
            showCallingState()
            binding.timer.start()
        } else if (any == "P2P_MESSAGE_call_response") {
            hideCallingState()
            binding.timer.stop()
            // Clearing the counter makes the next call_online or call_request count again from 1.
            elapsedSeconds = 0
            if (dialog.isInitialized() && dialog.value.isViewAdded()) {
                dialog.value.dismiss()
            }
        } else if (any == "P2P_MESSAGE_show_recall_dialog") {
            // Prompts only while the calling state is visible, and never opens a second dialog
            // over one already shown.
            if (binding.timer.visibility == View.VISIBLE) {
                if (dialog.isInitialized() && dialog.value.isViewAdded()) {
                    return super.onMessage(any)
                }

                showRecallDialog()
            }
        }

        return super.onMessage(any)
    }
}
