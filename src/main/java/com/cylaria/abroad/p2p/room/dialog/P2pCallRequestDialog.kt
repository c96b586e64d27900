/*
 * Shows an incoming call invitation that the user must accept or decline, with a looping ringtone
 * while it is visible. setData drops the call when caller is null. Otherwise it stores the type,
 * room id and caller and shows the dialog. setupViews then picks the video or voice text and
 * animations, wires both buttons to RoomManager.answerConnect and starts the ring. The player is
 * created lazily and released in onDestroyView, so its lifetime follows the dialog's view.
 */
package com.cylaria.abroad.p2p.room.dialog

import android.media.MediaPlayer
import com.cylaria.abroad.component.dialog.BaseWheelDialog
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.DialogBaseBinding
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.RoomState

class P2pCallRequestDialog : BaseWheelDialog<DialogBaseBinding>() {
    override fun getLayoutId() = R.layout.dialog_p2p_call_request

    private var roomId: String? = null

    private var type: Int = 0

    private var caller: MemberStatus? = null

    private var ringPlayer: MediaPlayer? = null

    override fun setupViews() {

        // Back presses and outside taps cannot close the dialog, so the user has to choose one of
        // the two buttons.
        setCancelable(false)

        GlideUtils.loadImage(binding.avatar, context, caller?.avatar)
        // Type 2 means video; every other value falls into the voice branch.
        if (type == 2) {
            binding.title.text = ResUtils.getString(R.string.shipinyaoqingtongzhi)
            GlideUtils.loadGif(binding.anim, context, R.raw.call_video_anim)
            GlideUtils.loadGif(binding.icon, context, R.raw.call_request_video_anim)
            binding.content.text = ResUtils.getString(
                R.string._s_shenqingyunishipintonghua,
                ellipsize(caller?.nickName ?: "", 6)
            )
        } else {
            binding.title.text = ResUtils.getString(R.string.yuyinyaoqingtongzhi)
            GlideUtils.loadGif(binding.anim, context, R.raw.call_voice_anim)
            GlideUtils.loadGif(binding.icon, context, R.raw.call_request_voice_anim)
            binding.content.text = ResUtils.getString(
                R.string._s_shenqingyuniyuyintonghua,
                ellipsize(caller?.nickName ?: "", 6)
            )
        }
        // The two buttons differ only in the last argument: 1 for confirm and 0 for cancel. An
        // empty room id is sent when none was stored.
        binding.confirm.setOnClickListener {
            RoomManager.answerConnect(type, callerId, roomId ?: "", RoomState.queueSize, 1)
        }
        binding.cancel.setOnClickListener {
            RoomManager.answerConnect(type, callerId, roomId ?: "", RoomState.queueSize, 0)
        }
        startRing()
    }

    private fun ellipsize(str: String, count: Int): String {
        return if (str.length > count) str.substring(0, count) + "..." else str
    }

    private fun startRing() {
        // The null check stops a second setupViews call from starting an overlapping player.
        if (ringPlayer == null) {
            ringPlayer = MediaPlayer.create(context, R.raw.ring).apply {
                isLooping = true
                start()
            }
        }
    }

    private fun stopRing() {
        // Stop and release together free the player. Clearing the reference lets startRing create
        // a new one later.
        ringPlayer?.stop()
        ringPlayer?.release()
        ringPlayer = null
    }

    override fun onDestroyView() {
        // The ring stops before the superclass teardown, so the looping sound does not outlive the
        // dialog's view.
        stopRing()
        super.onDestroyView()
    }

    /**
     * Empty when no caller is set, which matches the empty room id fallback passed to
     * answerConnect.
     */
    val callerId: String get() = caller?.id ?: ""

    fun setData(type: Int, roomId: String, caller: MemberStatus?) {
        // With a null caller the dialog is not shown and the previously stored data stays.
        if (caller == null) return
        this.roomId = roomId
        this.type = type
        this.caller = caller
        showInCurrentActivity()
    }

}
