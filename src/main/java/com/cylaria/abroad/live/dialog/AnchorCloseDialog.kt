/*
 * Shows a card about a live room's anchor once the room reports eventType 1, and adds a follow
 * button when the user does not follow that anchor yet. subscribeRoom stores the anchor and
 * listens on the room. That result, or a ShowAnchorCloseEvent, leads to showAnchorClosed, which
 * shows the dialog on the first BaseLiveActivity in the stack. Show requests made between onPause2
 * and onResume2 are queued and replayed on resume. Dismissing the card also finishes its activity.
 */
package com.cylaria.abroad.live.dialog

import android.support.v4.app.FragmentActivity
import android.view.View
import com.cylaria.abroad.component.dialog.BaseWheelDialog
import com.cylaria.abroad.component.event.ShowAnchorCloseEvent
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.EventTypeConfig
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.utils.subscribe
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.event.recordEvent
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.base.BaseLiveActivity
import com.cylaria.abroad.live.binding.FollowCardBinding
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

/**
 * 主播下播了弹窗
 */
class AnchorCloseDialog : BaseWheelDialog<FollowCardBinding>(), View.OnClickListener {

    /**
     * Set by subscribeRoom and replaced by every showAnchorClosed call. When null, setupViews
     * fills nothing in and onClick falls back to the placeholder id.
     */
    private var anchor: LiveRoomInfo? = null

    init {
        registerEventBus()
    }

    override fun getLayoutId(): Int = R.layout.dialog_anchor_close

    override fun setupViews() {
        // The default state shows only the tips text. The branch below replaces it for anchors the
        // user does not follow, so followers get no follow button and no click listener.
        anchor?.let { anchor ->
            GlideUtils.load(binding.avatar, WelraroApplication.getInstance(), anchor.avatar)
                    .cornerRadius(DisplayUtils.dpToPx(5f))
                    .into2()
            binding.name.text = anchor.nickName
            binding.id.text = "ID:${anchor.id}"

            binding.followTips.visibility = View.VISIBLE
            binding.followText.visibility = View.GONE
            binding.followTips.setText(R.string.zhubokaibohoudiyishijiantongzhini)

            if (!UserManager.isFollowing(anchor.id)) {
                binding.followTips.visibility = View.VISIBLE
                binding.followText.visibility = View.VISIBLE
                binding.followTips.setText(R.string.guanzhuta_zaiyebucuoguotadezhibo)
                binding.followText.setOnClickListener(this)
            }
        }
    }

    /**
     * Returns this so calls can be chained. The callback shows the dialog only when AudienceCache
     * has no current game, but it posts the text message whenever eventType is 1.
     */
    fun subscribeRoom(anchor: LiveRoomInfo): AnchorCloseDialog {
        this.anchor = anchor
        val message = createIntRequest(anchor.roomId, 21)
        message.subscribe(ResultCallback<EventTypeConfig> {
            if (it?.eventType == 1) {
                if (AudienceCache.currentGame == null) {
                    showAnchorClosed(anchor)
                }
                postEvent(TextMessage(ResUtils.getString(R.string.zhuboyijingxiabo)))
            }
        })
        return this
    }

    /**
     * Runs on the main thread and reuses the stored anchor, which is null if subscribeRoom was
     * never called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ShowAnchorCloseEvent) {
        this.showAnchorClosed(anchor)
    }

    /**
     * Starts true, so show requests made before the first pause run at once.
     */
    private var resumed: Boolean = true
    // Actions postponed until the dialog becomes visible again
    private val pendingActions: ArrayList<() -> Unit> = arrayListOf()
    override fun onResume2() {
        super.onResume2()
        resumed = true
        // Actions run in the order they were queued, each once. The list is cleared so a later
        // resume does not replay them.
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    override fun onPause2() {
        super.onPause2()
        resumed = false
    }

    /**
     * Closing the card also closes its activity, unless that activity is already finishing.
     */
    override fun dismiss() {
        super.dismiss()
        context.recordEvent("anchorlive_end_finish")
        this.activity?.let {
            if (!it.isFinishing) it.finish()
        }
    }

    fun showAnchorClosed(roomInfo: LiveRoomInfo?) {
        anchor = roomInfo
        runWhenVisible {
            // The lookup happens when the action runs, not when it is queued. If no
            // BaseLiveActivity is in the stack, or the one found is not a FragmentActivity,
            // nothing is shown.
            val supportFragmentManager = (ActivityStack.activities.firstOrNull { it is BaseLiveActivity } as? FragmentActivity)?.supportFragmentManager
            supportFragmentManager?.let {
                showDialog(it)
            }
        }
    }

    private fun runWhenVisible(funcs: () -> Unit) {
        if (resumed) {
            funcs()
        } else {
            pendingActions.add(funcs)
        }
    }

    /**
     * On success the button gets a new background and text. On failure it stays unchanged and the
     * IOException is ignored.
     */
    override fun onClick(v: View) {
        context.recordEvent("userlive_end_follow")
        UserApi.editFollow(context, "add", anchor?.id ?: "000000", object : UserApi.ResultCallback<FollowActionRequest> {
            override fun onResult(success: Boolean, result: FollowActionRequest?, e: IOException?) {
                if (success) {
                    binding.followText.setBackgroundResource(R.drawable.s_fill_aaaaaa_23dp)
                    binding.followText.setText(R.string.yiguanzhu)
                }
            }
        })
    }
}
