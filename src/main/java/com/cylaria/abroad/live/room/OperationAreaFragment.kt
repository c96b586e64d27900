/*
 * Provides the control overlay for a live room, wired up for the current anchor. onPrepare does
 * all the setup in one pass: it registers with EventBus, binds the anchor header, and registers
 * chat, gift, lucky-bag, danmaku and rank presenters through registerLive. It also sets click and
 * tap handlers, starts two polling runnables that re-post themselves on getContextHolder(), and
 * may slide in the room title. After that, main-thread EventBus handlers drive the screen by
 * opening dialogs, refreshing follow state and moving layouts. Fields shared across calls include
 * the lazily built dialogs, titleAnimator and operationPanel, plus enterTime, which onPrepare sets
 * and onPreDestroy reads to report stay time.
 */
package com.cylaria.abroad.live.room

import android.annotation.SuppressLint
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.GoldInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.dialog.BuyGuardDialog
import com.cylaria.abroad.component.dialog.GotGiftListDialog
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.component.event.IntPair
import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.MessageWithExtra
import com.cylaria.abroad.component.event.OpenFlag
import com.cylaria.abroad.component.event.RankUserHolder
import com.cylaria.abroad.component.event.ScreenTapEvent
import com.cylaria.abroad.component.event.ShowGuardEvent
import com.cylaria.abroad.component.event.TextValue
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.sendRequest
import com.cylaria.abroad.component.utils.withTag
import com.cylaria.abroad.component.widget.DanmakuPresenter
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.event.ShowLoginDialogEvent
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.base.BaseBindingFragment
import com.cylaria.abroad.live.binding.LiveRoomBinding
import com.cylaria.abroad.live.dialog.AnchorCloseDialog
import com.cylaria.abroad.live.dialog.PlayerExceptionDialog
import com.cylaria.abroad.live.effect.LuckyBagPresenter
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter registers this fragment under "/live/operation", so other code reaches it by path rather
 * than by class.
 */
@Route(path = "/live/operation")
class OperationAreaFragment : BaseBindingFragment<LiveRoomBinding>(), View.OnClickListener {
    /**
     * Stays null until onPrepare builds it, so the ItemHolder handler calls it through a safe
     * call.
     */
    private var operationPanel: RoomGameController? = null
    private var enterTime: Long = 0L
    /**
     * Holds whichever title animation stage is running. Each stage replaces it, so cancel() in
     * showRoomTitle stops only the current stage.
     */
    private var titleAnimator: ViewPropertyAnimatorCompat? = null

    override fun getLayoutId(): Int = R.layout.fragmnet_operation_area

    /**
     * The gift list dialog is created on the first currentPeriod click and reused after that. It
     * takes anchor.roomId as it is at that moment.
     */
    private var roomInfoLazy = lazy {
        GotGiftListDialog.newInstance(anchor.roomId)
    }

    /**
     * One guard-purchase dialog is shared by ShowGuardEvent and by the follow button once the user
     * already follows.
     */
    private var roomStateLazy = lazy {
        BuyGuardDialog.newInstance(anchor.roomId)
    }

    /**
     * One user-info dialog is reused for avatar and name clicks and for RankUserHolder events.
     */
    private var dialogLazy = lazy {
        UserInfoDialog()
    }

    /**
     * The share provider is resolved once and may be null, in which case the login handler falls
     * back to RoomNavigator.openLogin.
     */
    private val shareProvider = lazy {
        RoomNavigator.findRouteTarget<FragmentProvider>("/share/main")
    }

    override fun addIdleHandler2() {
        onPrepare()
    }

    override fun onPrepare() {
        registerEventBus()
        bindAnchorInfo()
        registerLive(RoomChatFragment(binding.slide.chatArea, binding.slide.bubbleView, anchor))
        registerLive(GiftListPresenter(binding.listView,anchor))
        registerLive(PlayerExceptionDialog().setRoomInfo(anchor))
        registerLive(AnchorCloseDialog().subscribeRoom(anchor))
        registerLive(
            LuckyBagPresenter(
                anchor,
                LuckyBagPresenter.LuckyBagViewImpl(
                    binding.luckyMoney,
                    binding.luckyMoneyBlink,
                    binding.tvLevel,
                    binding.pbLevel
                )
            )
        )

        // The cast throws ClassCastException if create returns any other type. Its binding may be
        // null, so the two checkboxes passed below can be null.
        val tipsPresenter = RoomSlideIcon
            .create(binding.slide, anchor, false) as ChatTipsPresenter
        registerLive(tipsPresenter)
        operationPanel = RoomGameController(tipsPresenter.binding?.secondCheckBox, tipsPresenter.binding?.firstCheckBox, binding.slide.giftContainer, binding.slide.gameContainer,anchor)
            .also { registerLive(it) }

        // These five views all route to onClick, which picks the action by comparing the clicked
        // view.
        binding.currentPeriod.setOnClickListener(this)
        binding.anchorInfo.name.setOnClickListener(this)
        binding.anchorInfo.avatar.setOnClickListener(this)
        binding.slide.chatArea.imageView.setOnClickListener(this)
        binding.starGradeIcon.setOnClickListener(this)

        initAnchorView()
        setupTouchGesture()
        //更新实时数据
        getContextHolder().post(periodUpdater)
        // Both updaters run once right away and then reschedule themselves with their own
        // intervals.
        getContextHolder().post(audienceUpdater)
        binding.liveRoomNotice.loadRoom(anchor.roomId)
        // Start of the stay-time measurement that onPreDestroy reports.
        enterTime = System.currentTimeMillis()
        SocketSender.send(anchor.roomId,".checkUserStatus", RequestParams.factory.create())
        registerLive(DanmakuPresenter(binding.layoutDanmaku,anchor.roomId))
        registerLive(RankBannerPresenter(binding.banner, binding.starGradeIcon,anchor))
        // The title only appears when the description has non-blank text. It is posted so it runs
        // after onPrepare returns.
        if(anchor.roomDescription.trim().isNotEmpty()) {
            getContextHolder().post {
                showRoomTitle()
            }
        }
    }

    /**
     * Plays three chained stages. The title slides in from -182 dp to 10 dp in 280 ms, holds for
     * 10 s, slides back to -182 dp in 280 ms and is then hidden. Each stage starts from the
     * previous stage's end action.
     */
    private fun showRoomTitle(){
        val titleView = binding.roomTitle
        titleView.visibility = View.VISIBLE
        titleView.text = SpanUtils().appendImage(R.mipmap.ic_room_title_ring_icon, 1)
            .append("  " + ResUtils.getString(R.string.fangjianbiaoti) + ": ")
            .append(anchor.roomDescription).create()
        titleView.translationX = -(180 + 2).dpToPxFloat()
        titleAnimator?.cancel()
        titleAnimator = ViewCompat.animate(titleView)
            .translationX(10.dpToPxFloat())
            .setInterpolator(AccelerateInterpolator())
            .setDuration(280)
            .withEndAction {
                // This stage changes no property, so it acts only as a 10,000 ms delay before the
                // slide-out.
                titleAnimator = ViewCompat.animate(titleView)
                    .setDuration(10 * 1000)
                    .withEndAction {
                        titleAnimator = ViewCompat.animate(titleView)
                            .translationX(-(180 + 2).dpToPxFloat())
                            .setInterpolator(AccelerateInterpolator())
                            .setDuration(280)
                            .withEndAction {
                                titleView.visibility = View.GONE
                            }
                        titleAnimator?.start()
                    }
                titleAnimator?.start()
            }
        titleAnimator?.start()
    }

    /**
     * If the user does not follow the anchor, followCheckTask is scheduled to run after 2*60*1000
     * = 120,000 ms. This method runs again on every TextValue event, so several copies can be
     * queued. refreshFollowButton removes all of them once the user follows.
     */
    private fun initAnchorView() {
        binding.anchorInfo.followTip.roomId = anchor.roomId
        if (!UserManager.isFollowing(anchor.id))
            getContextHolder().postDelayed(followCheckTask, 2 * 60 * 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ShowGuardEvent) {
        roomStateLazy.value.showInCurrentActivity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ShowLoginDialogEvent) {
        val provider = shareProvider.value
        if (provider != null)
            provider.enter(activity)
        else
            RoomNavigator.openLogin(context)

    }

    /**
     * Follow state is checked again when the task runs, so following during the two-minute wait
     * stops the tip from appearing.
     */
    private val followCheckTask = Runnable {
        if (!UserManager.isFollowing(anchor.id))
            binding.anchorInfo.followTip.fadeInAlarm()
    }

    /**
     * The follow button's success callback also calls this directly with TextValue("add").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: TextValue) {
        refreshFollowButton()
        initAnchorView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: OpenFlag) {
        // An open panel hides the banner and lifts the danmaku layer 158 dp in 300 ms. A closed
        // panel shows the banner and returns the layer to 0.
        val visibility = if (event.open) View.GONE else View.VISIBLE
        binding.banner.visibility = visibility
        if (event.open) {
            ViewCompat.animate(binding.layoutDanmaku)
                .translationY(-158.dpToPxFloat())
                .setInterpolator(AccelerateInterpolator())
                .setDuration(300).start()
        } else {
            ViewCompat.animate(binding.layoutDanmaku)
                .translationY(0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(300).start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: RankUserHolder) {
        if (event.user != null) {
            // Dismissing first lets showWithSource reopen the dialog with the new user instead of
            // acting on a dialog that is already showing.
            if(dialogLazy.value.isViewAdded()) {
                dialogLazy.value.dismiss()
            }
            dialogLazy.value.showWithSource(
                AudienceCache.cacheUserOrGetExisting(anchor.roomId, event.user),
                anchor.roomId
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: MessageWithExtra) {
        // The text must match this exact string. Any other text, including null, hides the head
        // layout.
        if (event.text == "ShowInputEvent.SHOW")
            showHeadLayout()
        else
            hideHeadLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ItemHolder) {
        // Star values are copied only when the item's id matches this anchor. The balance update
        // and releaseWidget run for every ItemHolder event.
        if (event.item != null && event.item.id == anchor.id) {
            anchor.starBeginIntegral = event.item.starBeginIntegral
            anchor.starIntegral = event.item.starIntegral
            anchor.starNextIntegral = event.item.starNextIntegral
            bindAnchorInfo()
        }
        sendToPage("updateGameBalance")
        operationPanel?.releaseWidget()
    }

    private fun bindAnchorInfo() {
        GlideUtils.loadImage(binding.anchorInfo.avatar, context, anchor.avatar)
        // Names longer than four characters are cut, so "Streamer" shows as "Stre..." and "Anna"
        // stays as it is.
        var n = anchor.nickName
        if (n.length > 4) n = n.substring(0, 4) + "..."
        binding.anchorInfo.name.text = n
        binding.anchorInfo.watchCount.text = ResUtils.getString(R.string.shuliang_renqi, anchor.watchCount)
        refreshFollowButton()
        // Each call to bindAnchorInfo replaces the follow listener, so only one listener is ever
        // attached.
        binding.anchorInfo.follow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!UserManager.isFollowing(anchor.id)) {
                    // A successful follow calls the TextValue handler, which refreshes the button
                    // and reruns initAnchorView. The button is then refreshed once more.
                    UserApi.editFollow(context, "add", anchor.id,
                        object : UserApi.ResultCallback<FollowActionRequest> {
                            override fun onResult(succeeded: Boolean, response: FollowActionRequest?, error: IOException?) {
                                if (succeeded) {
                                    receiverEvent(TextValue("add"))
                                    refreshFollowButton()
                                }
                            }
                        })
                } else {
                    roomStateLazy.value.showInCurrentActivity()
                }
            }
        })
    }

    /**
     * Shows a "+follow" label while the user does not follow the anchor and a guard label once
     * they do. The followed branch also cancels any pending follow-tip tasks.
     */
    fun refreshFollowButton() {
        if (!UserManager.isFollowing(anchor.id)) {
            binding.anchorInfo.follow.text = "+${ResUtils.getString(R.string.guanzhu)}"
            binding.anchorInfo.follow.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80b4_15dp)
        } else {
            binding.anchorInfo.follow.text = ResUtils.getString(R.string.shouhuta)
            binding.anchorInfo.follow.setBackgroundResource(R.drawable.c_fill_149eff_7ecaff_15dp)
            getContextHolder().removeCallbacks(followCheckTask)
        }
    }

    private val periodUpdater = object : Runnable {
        // The interval is read once when the fragment object is built, so later session changes do
        // not affect it. For example, 30000 means polling every 30 s.
        private val updateInterval = SessionBean.getSessionBeanOrNew().currentPeriodUpdateTime
        override fun run() {
            // On a response, the current gold amount is shown and the popularity text is rebuilt
            // from anchor.watchCount.
            sendRequest(".onlineGold".createRequest(null).withTag(anchor.roomId)) { request: GoldInfo ->
                binding.currentPeriod.text = request.gold
                binding.anchorInfo.watchCount.text =
                    ResUtils.getString(R.string.shuliang_renqi, anchor.watchCount)
            }
            // The next run is queued right after the request is sent, whatever the outcome, so
            // polling continues through failed requests.
            getContextHolder().postDelayed(this, updateInterval.toLong())
        }
    }

    private val audienceUpdater = object : Runnable {
        private val updateInterval = SessionBean.getSessionBeanOrNew().liveRoomAudienceUpdateTime
        override fun run() {
            // Sends ".updateTime" over the socket on each run, using the same self-rescheduling
            // pattern as periodUpdater.
            SocketSender.send(anchor.roomId, ".updateTime", RequestParams.factory.create())
            getContextHolder().postDelayed(this, updateInterval.toLong())
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.currentPeriod -> {
                roomInfoLazy.value.showInCurrentActivity()
            }
            binding.anchorInfo.avatar, binding.anchorInfo.name -> {
                dialogLazy.value.showWithSource(anchor, anchor.roomId)
            }
            binding.slide.chatArea.imageView -> {
                // A null session gives a null URL, which is passed on as it is.
                WebActivity.start(context, SessionBean.getSessionBean()?.firstPayActivityUrl, "")
            }
            binding.starGradeIcon -> {
                RoomNavigator.buildRoute("/live/rank")
                    .withString("anchorId", anchor.id)
                    .navigation(context);
            }
        }
    }

    override fun onPreDestroy() {
        // Integer division truncates to whole seconds, so a 95,400 ms stay is recorded as 95.
        AnalyticsEvents.recordStayTime(context, ((System.currentTimeMillis() - enterTime) / 1000).toInt())
    }

    private fun showHeadLayout() {
        // The head layout is raised only from rest at 0. While it is moving, translationY is
        // nonzero, so repeated show calls are ignored.
        if (binding.rootLayout.translationY != 0f)
            return
        // Moves the layout up by its full height over 500 ms, taking it off the top.
        ViewCompat
                .animate(binding.rootLayout)
                .translationY(-binding.rootLayout.height.toFloat())
                .setDuration(500).start()
    }

    private fun hideHeadLayout() {
        // Returns early when the layout is already at rest, so only a raised or moving layout
        // animates back to 0.
        if (binding.rootLayout.translationY == 0f)
            return
        ViewCompat
                .animate(binding.rootLayout)
                .translationY(0f)
                .setDuration(500).start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchGesture() {
        val gestureDetectorCompat = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Each single tap posts IntPair(-1, 1) and a ScreenTapEvent. Returning false marks the
            // tap as not consumed by this listener.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                postEvent(IntPair(-1, 1))
                postEvent(ScreenTapEvent())
                return false
            }
        })
        // The touch listener returns the detector's own result, so events the detector does not
        // consume can still reach the layout's normal touch handling.
        binding.slide.coordinatorLayout.setOnTouchListener { view, event ->
            gestureDetectorCompat.onTouchEvent(event)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
