/*
 * A popup for setting up and starting a one-to-one call with the anchor in RoomState.callConfig.
 * When it is shown it registers for events, binds the avatar and name, keeps the root invisible
 * and requests the anchor's room settings with action "get". A good response fills in the prices,
 * tags and cover, and for video it also starts a preview player. The radio group and the settings
 * set callType. The start button then asks for the matching permissions and posts action "set".
 * Close, dismiss(), a successful save and a TypeHolder event all end in closeAndLeave, which also
 * releases the player.
 */
package com.cylaria.abroad.p2p.callsetting

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BasePopupWindow
import com.cylaria.abroad.component.event.TypeHolder
import com.cylaria.abroad.component.model.RoomSettingsResponse
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionRequests
import com.cylaria.abroad.live.player.LivePlayer
import com.cylaria.abroad.live.player.LivePlayerAdapter
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.P2pCallPageBase
import com.cylaria.abroad.p2p.room.P2pAnchor
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.RoomState
import com.cylaria.abroad.p2p.room.dialog.P2pPriceRuleDialog
import com.cylaria.abroad.p2p.room.dialog.P2pTestKickDialog
import com.cylaria.abroad.p2p.room.dialog.P2pTopUpTipsDialog
import com.welraro.sdk.device.DisplayUtils
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2pConfigFragment : BasePopupWindow<P2pCallPageBase>(), View.OnClickListener {
    /**
     * 1 means voice and 2 means video. It stays 0 until the settings load or the user picks a
     * type, and requestPermissionForType ignores 0, so the start button does nothing before then.
     */
    private var callType = 0
    /**
     * Set only when the "get" response has resultState true. Until then the price text falls back
     * to "" and the profile route uses accept type 2 and an empty cover.
     */
    private var anchorData: RoomSettingsResponse? = null
    /**
     * Holds the preview player that playVideo registers and onDestroy2 releases. getPlayer() is
     * null whenever no player is registered.
     */
    private val player = LivePlayerAdapter()
    /**
     * Each dialog is built on first use and the same instance is reused after that.
     */
    private val tipsLazy =
        lazy { P2pTopUpTipsDialog() }
    private val roomHelperLazy =
        lazy { P2pPriceRuleDialog() }
    private val memberLazy =
        lazy { P2pTestKickDialog() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_p2p_config_user
    }

    override fun onPopupShown() {
        registerEventBus()
        // The profile page gets a P2pAnchor built from callConfig, with the accept type and cover
        // taken from the loaded settings when they exist.
        binding.infoBg.setOnClickListener {
            RoomNavigator.buildRoute("/p2p/profile")
                .withSerializable("anchor_bean",P2pAnchor(RoomState.callConfig).apply {
                    acceptCallType = anchorData?.data?.acceptType ?: 2
                    coverUrl=anchorData?.data?.coverUrl?:""
                })
                .navigation(tokenContext)
        }
        GlideUtils.load(binding.avatar, tokenContext, RoomState.callConfig?.avatar)
            .placeholder(R.mipmap.ic_user_default_3)
            .show()
        binding.name.text = RoomState.callConfig?.nickName
        // Only bindAnchorData makes the root visible. A failed or rejected settings load therefore
        // leaves the content hidden.
        binding.root.visibility = View.INVISIBLE
        binding.close.setOnClickListener(this)
        binding.startP2pBtn.setOnClickListener(this)
        binding.cameraSetting.isSelected = true
        // RoomState.muted always holds the inverse of the camera toggle's selected state, so it
        // starts as false.
        RoomState.muted = !binding.cameraSetting.isSelected
        binding.cameraSetting.setOnClickListener {
            it.isSelected = !it.isSelected
            RoomState.muted = !it.isSelected
        }
        // Checking a button in code also fires this listener, so choosing a type in bindAnchorData
        // sets the same callType, label and price again.
        binding.callTypeSwitchRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.video) {
                callType = 2
                binding.coverParent.visibility = View.GONE
                binding.cameraSetting.visibility = View.VISIBLE
                // Resumes only a paused player. If no video URL was given, getPlayer() is null
                // and both branches skip the player.
                if (player.getPlayer()?.isPause() == true) {
                    player.getPlayer()?.onForeground()
                }
                binding.callTypeLabel.text=ResUtils.getString(R.string.shipintonghua)
                binding.price.text=ResUtils.getString(R.string.d_xingbimeifenzhong,anchorData?.data?.videoPrice?:"")
            } else if (checkedId == R.id.voice) {
                callType = 1
                binding.coverParent.visibility = View.VISIBLE
                binding.cameraSetting.visibility = View.GONE
                // Voice mode suspends the preview. Switching back to video resumes it only if it
                // is paused.
                player.getPlayer()?.suspend()
                binding.callTypeLabel.text=ResUtils.getString(R.string.yuyintonghua)
                binding.price.text=ResUtils.getString(R.string.d_xingbimeifenzhong,anchorData?.data?.voicePrice?:"")
            }
        }
        loadSetting()
    }

    private fun loadSetting() {
        // Reads the anchor's settings by id. attachContext binds the request to tokenContext.
        val request = newRequest("/app/phoneroom/live_setting.php") {
            addParam("chat_anchor_id", RoomState.callConfig?.id)
            addParam("action", "get")
        }.attachContext(tokenContext)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, error: IOException?) {
                response.reportResult(error)
                if (success) {
                    val data =
                        GsonUtils.fromJson5(response, RoomSettingsResponse::class.java)
                    // On a false resultState the description is shown as a toast and anchorData is
                    // left unchanged.
                    if (data.resultState) {
                        anchorData = data
                        bindAnchorData(data)
                    } else {
                        ToastUtils.showMessageToast(data.description)
                    }
                } else {
                    request.errorCallback?.invoke(error)
                }
                // successCallback runs after both success and failure. reportResult is called first for
                // every response.
                request.successCallback?.invoke()
            }
        })
    }

    private fun bindAnchorData(anchor: RoomSettingsResponse) {
        anchor.data?.coverUrl?.let {
            // Copies the cover URL into the shared call config, but only when the response has
            // one.
            RoomState.callConfig?.p2pCoverUrl = it
        }
        binding.root.visibility = View.VISIBLE
        binding.roomDesc.text = anchor.data?.roomDesc
        binding.priceHelp.setOnClickListener {
            roomHelperLazy.value.showInCurrentActivity()
        }
        binding.p2pTerms.setOnClickListener {
            WebActivity.start(tokenContext, anchor.data?.protocolUrl, ResUtils.getString(R.string.xieyitiaokuan))
        }
        // The anchor id is converted to an Int for the placeholder, and 0 is used when the id is
        // missing.
        PlaceholderUtils.loadImage(binding.cover, tokenContext, anchor.data?.postUrl, RoomState.callConfig?.id?.toInt() ?: 0)
        renderTags(binding.tagsContainer, anchor.data?.tags)
        // With 1 the call is voice only, and the radio group is hidden so the user cannot switch.
        // With 2 the group stays visible for switching. Any other value, including null, checks
        // nothing and leaves callType as it was.
        when (anchor.data?.acceptType) {
            1 -> {
                binding.voice.isChecked = true
                callType = 1
                binding.callTypeSwitchRadioGroup.visibility = View.INVISIBLE
                binding.callTypeLabel.text = ResUtils.getString(R.string.yuyintonghua)
                binding.price.text = ResUtils.getString(R.string.d_xingbimeifenzhong, anchor.data?.voicePrice ?: "")
            }
            2 -> {
                // The view size is set from the resolution before the player attaches to the view.
                anchor.data?.videoResolution?.let {
                    adjustVideoSize(it)
                }
                anchor.data?.videoUrl?.let {
                    playVideo(it)
                }
                GlideUtils.load(binding.videoCover, tokenContext, anchor.data?.videoCoverUrl).show()
                showCameraSwitchTips()
                binding.video.isChecked = true
                callType = 2
                binding.callTypeLabel.text = ResUtils.getString(R.string.shipintonghua)
                binding.price.text = ResUtils.getString(R.string.d_xingbimeifenzhong, anchor.data?.videoPrice ?: "")
            }
        }
    }

    private fun playVideo(url: String) {
        // A blank URL registers no player, so getPlayer() stays null and the resume, suspend and
        // release calls are skipped.
        if (url.isBlank()) {
            return
        }
        val playSafety = LivePlayer.createShort(url)
        player.registerPage(playSafety)
        setFrameworkListener(player)
        playSafety.setListener(object : LivePlayer.PlayerListener() {

            override fun onPlaying() {
                binding.videoCover.visibility = View.GONE
                binding.videoLoadingTips.visibility = View.GONE
            }

            override fun onDisconnected() {
                ToastUtils.showMessageToast(ResUtils.getString(R.string.shipinbofangwangluoyichang))
            }
        }).attachView(binding.dbVideoView)

    }

    /**
     * Parses a "W*H" string and sizes the video view and its cover; -1 is MATCH_PARENT. For
     * "1280*720" on a 1080-wide screen the ratio is about 1.78, so the height is 607 and the width
     * fills the screen. For "720*1280" on a 1080x2340 screen the ratio is 0.5625 and the scaled
     * height of 1920 is less than 2340. The height then fills the screen and the width becomes
     * 1316, which is wider than the screen.
     */
    private fun adjustVideoSize(s: String) {
        val split = s.split("*")
        // A string without a "*" leaves the layout as it is.
        if (split.size < 2) {
            return
        }
        val videoWidth = split[0].toFloat()
        val videoHeight = split[1].toFloat()
        val videoRatio = videoWidth / videoHeight
        var width = -1
        var height = DisplayUtils.getScreenWidth().toFloat() / videoRatio
        //竖屏视频按屏宽缩放后高度不足屏高时，改为按屏高等比缩放
        if (videoRatio < 1 && height < DisplayUtils.getScreenHeight()) {
            height = -1f
            width = (DisplayUtils.getScreenHeight() * videoRatio).toInt()
        }
        binding.dbVideoView.layoutParams.apply {
            this.width = width
            this.height = height.toInt()
        }
        binding.videoCover.layoutParams.apply {
            this.width = width
            this.height = height.toInt()
        }
    }

    private fun showCameraSwitchTips() {
        // The flag is stored before the animation is posted, so the tip shows at most once even if
        // the popup closes during the 1500 ms delay.
        if (CacheHelper.getOrDefault("isCameraSwitchTipsShowed", false) == false) {
            CacheHelper.put("isCameraSwitchTipsShowed", true)
            binding.cameraSwitchTips.postDelayed({
                binding.cameraSwitchTips.animate().translationY(0f).alpha(1f).setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
            }, 1500)
            binding.closeTips.setOnClickListener {
                binding.cameraSwitchTips.visibility = View.GONE
            }
        }
    }

    /**
     * Builds one 60x21 label for each comma-separated tag. For "a,b,c" there are three labels: the
     * first two have an 8 margin after them and the last has none. Null or empty tags hide the
     * container, and this method never sets it back to visible.
     */
    private fun renderTags(container: ViewGroup, tags: String?) {
        if (tags.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        // Clears the labels from any earlier call so they are not duplicated.
        container.removeAllViews()
        val split = tags.split(",")
        val total = split.size
        split.forEachIndexed { index, s ->
            val tagView = TextView(container.context).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#dddddd"))
                gravity = Gravity.CENTER
                layoutParams =
                    LinearLayout.LayoutParams(60.toPixelsInt(), 21.toPixelsInt()).apply {
                        marginEnd = if (index == total - 1) 0 else 8.toPixelsInt()
                    }
                text = s
                setBackgroundResource(R.drawable.s_fill_20_000000_11dp)
            }

            container.addView(tagView)
        }
    }

    override fun onClick(v: View) {
        // The popup is dismissed and the player released before the leave message is sent.
        if (v === binding.close) {
            closeAndLeave()
            sendData("P2P_MESSAGE_leave")
        } else if (v === binding.startP2pBtn) {
            //开始P2P
            requestPermissionForType(callType)
        }
    }

    /**
     * Type 1 needs record permission and type 2 needs camera and record. Any other type does
     * nothing, and a denied permission makes no save request.
     */
    private fun requestPermissionForType(type: Int) {
        when (type) {
            1 -> {
                PermissionRequests.requestRecord(object : StateCallback {
                    override fun onComplete(b: Boolean) {
                        if (b) {
                            //设置P2P
                            saveSetting()
                        }
                    }
                })
            }
            2 -> {
                PermissionRequests.requestCameraAndRecord(object : StateCallback {
                    override fun onComplete(b: Boolean) {
                        if (b) {
                            saveSetting()
                        }
                    }
                })
            }
        }
    }

    /**
     * An outside dismissal is sent through the close button, so it also sends the leave message.
     * closeAndLeave calls super.dismiss, which avoids looping back here, and once the popup is no
     * longer showing a second call does nothing.
     */
    override fun dismiss() {
        if (isShowing) {
            binding.close.performClick()
        }
    }

    private fun closeAndLeave() {
        // super.dismiss skips the override above, so no second click or leave message happens.
        super.dismiss()
        onDestroy2()
    }

    private fun saveSetting() {
        // Without a room connection no request is sent and only a toast is shown.
        if (!RoomManager.isConnected()) {
            ToastUtils.showMessageToast("网络异常，请稍后重试!")
            return
        }
        val request = newRequest("/app/phoneroom/live_setting.php") {
            addParam("action", "set")
            addParam("chat_anchor_id", RoomState.callConfig?.id)
            // Sends the current callType. Because of the permission step it is 1 or 2 here.
            addParam("link_type", callType)
        }
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, error: IOException?) {
                response.reportResult(error)
                if (success) {
                    val data = GsonUtils.fromJson5(response, BaseResponse::class.java)
                    // Code 1 hands callType on and closes. Code 2 opens the top-up tips dialog
                    // with the R.string.yuebuzuyifenzhong text and keeps the popup open. Any other
                    // code shows the description as a toast.
                    when (data.resultCode) {
                        1 -> {
                            sendData(callType)
                            closeAndLeave()
                        }
                        2 -> {
                            tipsLazy.value
                                .setContent(ResUtils.getString(R.string.yuebuzuyifenzhong))
                                .showInCurrentActivity()
                        }
                        else -> {
                            ToastUtils.showToast(data.description)
                        }
                    }
                } else {
                    // A transport failure goes to the request's own error callback. The success
                    // callback runs afterwards in both cases.
                    request.errorCallback?.invoke(error)
                }
                request.successCallback?.invoke()
            }
        })
    }

    override fun onDestroy2() {
        // The player is released before it is unregistered, because getPlayer() is null
        // afterwards.
        player.getPlayer()?.release()
        // Unregistering makes getPlayer() null, so any later resume, suspend or release call does
        // nothing.
        player.registerPage(null)
        super.onDestroy2()
    }

    /**
     * Delivered on the main thread. The event's type is forwarded and the popup closes without
     * saving any setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: TypeHolder) {
        sendData(event.type)
        closeAndLeave()
    }

}
