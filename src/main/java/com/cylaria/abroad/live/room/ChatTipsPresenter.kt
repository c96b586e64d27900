/*
 * Manages the bottom control bar of a live room and a one-time-per-day tips bubble (chatTipsView).
 * The init block binds the views, wires the share click, and registers a ToolbarIconController
 * whose close and open callbacks hide or restore the gift, share and game buttons. Ten seconds
 * after construction, postHandler checks that no CallSignalMarker event has arrived and that the
 * tip has not yet been shown today; only then does checkBoxAnimator record today's date and play
 * the bubble animation. Shown state is shared across rooms through the "showPhraseTips"
 * CacheHelper key.
 */
package com.cylaria.abroad.live.room

import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.event.CallSignalMarker
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.dongbysdk.utils.thenRun
import com.cylaria.abroad.dongbysdk.utils.withDelay
import com.cylaria.abroad.live.binding.LiveBottomControlsBaseBinding
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe

class ChatTipsPresenter(
    m: LiveBottomControlsBaseBinding,
    private val chatTipsView: View,
    private val anchor: LiveRoomInfo
) : DataBindingHolder<LiveBottomControlsBaseBinding>(),
    View.OnClickListener {

    /**
     * Looked up once by route. When the lookup gives null, the share button is kept hidden and
     * share clicks do nothing.
     */
    private val fragmentService = RoomNavigator.findRouteTarget<FragmentProvider>("/share/main")

    /**
     * The format is date-only, so every moment of the same calendar day gives the same string, and
     * the tip check below fires at most once per day.
     */
    private var fmt: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd")


    /**
     * setBinding must run before hasGame, because hasGame writes through binding; if binding were
     * still null, the game button would keep its layout default.
     */
    init {
        registerEventBus()
        setBinding(m)
        m.share.setOnClickListener(this)
        hasGame()
        // The cast throws a ClassCastException if pressedImage is not an ImageView.
        val iconController = ToolbarIconController(m.showInputButton, m.pressedImage as ImageView, anchor)
        iconController.setOnCloseCallback {
            m.giftButton.visibility = View.GONE
            m.share.visibility = View.GONE
            m.gameButton.visibility = View.GONE
        }
        // On reopening, share and game are not forced visible: each reapplies its own rule (the
        // provider has tabs; the session has games).
        iconController.setOnOpenCallback {
            m.giftButton.visibility = View.VISIBLE
            thirdImageVisibility(View.VISIBLE)
            hasGame()
        }
        registerPage(iconController)

        // The delay is in milliseconds, so the tip is considered 10 seconds after the presenter is
        // built.
        postHandler(10000)
    }

    /**
     * The requested visibility is applied only when the provider exists and reports at least one
     * tab. A null tab list counts as size 0, so the button becomes GONE.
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
     * Set by any CallSignalMarker event and never cleared in this class, so one call signal before
     * the delay ends suppresses the tip for this presenter's lifetime.
     */
    private var mIsCall: Boolean = false
    @Subscribe
    fun recieverEvent(event: CallSignalMarker) {
        mIsCall = true
    }
    override fun onClick(v: View) {
        binding?.let {
            when (v) {
                it.share -> {
                    // Throws a ClassCastException if the context is not a FragmentActivity.
                    fragmentService?.enterWith(getContext2() as FragmentActivity, ShareUtils.createAnchorShare(anchor))
                }
                else -> {}
            }
        }
    }

    /**
     * A null session, a null game list and an empty list all hide the button.
     */
    private fun hasGame() {
        if (SessionBean.getSessionBeanOrNew()?.games?.isNotEmpty() == true) {
            binding?.gameButton?.visibility = View.VISIBLE
        } else {
            binding?.gameButton?.visibility = View.GONE
        }

    }

    /**
     * 动画
     */
    private var mAnimator: ViewPropertyAnimatorCompat? = null

    /**
     * Saves today's date first, so a repeat call on the same day is blocked by postHandler's
     * check. The bubble starts 18dp low and transparent, then runs three chained stages. mAnimator
     * always holds the running stage, so cancel() stops whichever stage is current.
     */
    private fun checkBoxAnimator() {
        saveDate()
        chatTipsView.visibility = View.VISIBLE
        chatTipsView.alpha = 0f
        chatTipsView.translationY = 18.dpToPxFloat()
        mAnimator?.cancel()
        // Stage 1 takes 860 ms: the bubble bounces up to -11dp and fades in to full alpha.
        mAnimator = ViewCompat
                .animate(chatTipsView)
                .translationY((-11).dpToPxFloat())
                .setInterpolator(BounceInterpolator())
                .alpha(1.0f)
                .setDuration(860)
                .withEndAction {
                    // Stage 2 animates alpha from 1 to 1, so in effect it holds the bubble in
                    // place for 3000 ms.
                    mAnimator =
                            ViewCompat.animate(chatTipsView)
                                    .alpha(1.0f)
                                    .setDuration(3000)
                                    .withEndAction {
                                        // Stage 3 takes 240 ms: the bubble slides back to 18dp and
                                        // fades out, then is set to GONE.
                                        mAnimator =
                                                ViewCompat.animate(chatTipsView)
                                                        .translationY((18).dpToPxFloat())
                                                        .alpha(0.0f)
                                                        .setDuration(240)
                                                        .withEndAction {
                                                            chatTipsView.visibility = View.GONE
                                                        }
                                            mAnimator?.start()
                                    }
                            mAnimator?.start()
                }
        mAnimator?.start()
    }

    private fun saveDate() {
        val date = Date()
        val currentTimeMillis = fmt.format(date)
        // The put is skipped when today's date is already stored, which avoids a redundant cache
        // write.
        if ((CacheHelper.getOrDefault("showPhraseTips","") as String) != currentTimeMillis) {
            CacheHelper.put("showPhraseTips", currentTimeMillis)
        }
    }

    // After the delay, show the tips once per day unless a call is in progress.
    private fun postHandler(i: Int) {
        getSession2().withDelay(i.toLong()).thenRun {
            if (!mIsCall) {
                var date = fmt.format(Date())
                // Shows the tip only when the stored day differs from today's formatted date.
                if ((CacheHelper.getOrDefault("showPhraseTips", "") as String) != date) {
                    checkBoxAnimator()
                }
            }
        }
    }
}
