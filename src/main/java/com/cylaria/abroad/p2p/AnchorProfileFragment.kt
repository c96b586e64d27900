/*
 * Shows one anchor's profile page: a head view with the anchor's details, guard-rank avatars and
 * tags, then a two-span list of comment items loaded page by page. It also offers audio or video
 * call buttons gated by balance and permissions, a follow toggle, and a delayed invitation banner.
 * The anchor passed in the arguments fills the head view at once. onPositionChanged(0) then starts
 * a chain: loadAnchorInfo rebinds the head from the server, resets commentPage and calls
 * fetchGuardRank and fetchComments. Later positions fetch further comment pages. bindHeadView must
 * run before any reply arrives, because it fills the lateinit view fields and rankImages that the
 * reply handlers write to.
 */
package com.cylaria.abroad.p2p

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.support.v4.view.animation.FastOutLinearInInterpolator
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionRequests
import com.cylaria.abroad.live.video.LiveVideoHelper
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ItemAnchorProfileBinding
import com.cylaria.abroad.p2p.binding.P2pFollowListBase
import com.cylaria.abroad.p2p.room.AnchorDetail
import com.cylaria.abroad.p2p.room.AnchorResponse
import com.cylaria.abroad.p2p.room.P2pAnchor
import com.cylaria.abroad.p2p.room.RankResponse
import com.cylaria.abroad.p2p.room.UserInfo
import com.cylaria.abroad.p2p.room.UserInfoList
import com.cylaria.abroad.p2p.room.call.InviteManager
import com.cylaria.abroad.p2p.room.dialog.P2pTopUpTipsDialog
import com.google.gson.reflect.TypeToken
import java.io.IOException

class AnchorProfileFragment : ListBindingFragment<P2pFollowListBase, UserInfo, ItemAnchorProfileBinding>(){

    /**
     * Read from the "anchor_bean" argument and may stay null; the call, follow and balance paths
     * then return early, while the requests send a null anchor id.
     */
    private var anchorBean:P2pAnchor? = null

    /**
     * Running sum of every dy the list reports, so it tracks the distance scrolled from the top,
     * not the visible position.
     */
    private var scrollOffset = 0

    private lateinit var headView:View

    /**
     * Next comment page to request; reset to 0 by loadAnchorInfo and advanced after each
     * successful comment reply.
     */
    private var commentPage = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_p2p_anchor_profile
    }

    override fun getRecyclerView(): RecyclerView {
        return m.listView
    }

    /**
     * Scroll distance in pixels before the title bar starts to fade in; alphaDistance is the extra
     * distance over which it reaches full opacity.
     */
    private var scrollThreshold = 242.dpToPx()

    private var alphaDistance = 70.dpToPxFloat()

    override fun onPrepare() {
        super.onPrepare()
        onInvitation(RefreshMode.LOAD_MORE)
        // Read after onInvitation but before anything that uses the anchor, so the head view and
        // route handlers below see it.
        anchorBean = arguments?.getSerializable("anchor_bean") as? P2pAnchor
        getRecyclerView().apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            setBackgroundColor(-0x1)

            addOnScrollListener(scrollListener)
        }
        // Inflated without a parent and added through addFooterView, while an empty-profile view
        // is passed to setHeaderView.
        headView = LayoutInflater.from(context).inflate(R.layout.fragment_p2p_anchor_profile_head,null)
        headView.findViewById<View>(R.id.guardRank).setOnClickListener {
            anchorBean?.let { anchor ->
                RoomNavigator.buildRoute("/p2p/guard_rank")
                    .withString("anchorId", anchor.id)
                    .navigation(context)
            }
        }
        setHeaderView(EmptyViews.createEmptyAnchorProfile(context))
        addFooterView(headView)
        // Must precede onPositionChanged(0): the request replies write into the view fields this
        // fills.
        bindHeadView()
        m.back.setOnClickListener {
            // Posts the class's simple name of the hosting context, or an empty string when the
            // fragment has no context.
            postEvent(ClassNameHolder(context?.javaClass?.simpleName ?: ""))
        }
        m.more.setOnClickListener {
            RoomNavigator.buildRoute("/live/report")
                    .withString("rid",anchorBean?.id)
                    .withString("name",anchorBean?.nickName)
                    .withString("room_type","2")
                    .navigation(context)
        }
        m.ignore.setOnClickListener {
            hideInvitationAnimator.value.start()
        }
        // Posted so the animator is built and started once the banner view is attached; its own
        // 16-second start delay then applies.
        m.invitation.post {
            showInvitationAnimator.value.start()
        }
        m.ivFollow.setOnClickListener {
            toggleFollow()
        }
        m.tvVideo.setOnClickListener {
            checkAndStartCall(2)
        }
        m.tvAudio.setOnClickListener {
            checkAndStartCall(1)
        }
        // Sent only when an anchor was passed in.
        anchorBean?.let { InviteManager.sendAnchorScanRecord(it.id) }
        // Starts the first load by going through the same path as a list position change.
        onPositionChanged(0)
    }

    // Fades in the title bar and switches the icons once the header has scrolled past the threshold
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Example at density 3: the threshold is 726 px and alphaDistance is 210 px, so an offset
        // of 831 gives (831 - 726) / 210 = 0.5 alpha. The Int difference divided by the Float
        // distance gives a Float, which is capped at 1.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy
            if (scrollOffset > scrollThreshold) {
                val factor = (scrollOffset - scrollThreshold) / alphaDistance
                m.alphaLayout.alpha  =  if (factor > 1) 1f else factor
                m.back.setImageResource(R.drawable.c_profile_back_stick)
                m.more.setImageResource(R.drawable.c_profile_more_stick)
            } else {
                m.alphaLayout.alpha = 0f
                m.back.setImageResource(R.drawable.c_profile_back)
                m.more.setImageResource(R.drawable.c_profile_more)
            }
        }
    }

    override fun onCreateItemViewHolder(parange: ViewGroup?, viewType: Int): BindingViewHolder<ItemAnchorProfileBinding> {
        return BindingViewHolder.createHolder(
                context,
                R.layout.fragment_p2p_anchor_profile_item,
                parange
        )
    }

    private lateinit var coverImage: ImageView
    private lateinit var name2Text: TextView
    private lateinit var messageText: TextView
    private lateinit var locationText: TextView
    private lateinit var age1Text: TextView
    private lateinit var age2Text: TextView
    private lateinit var statusText: TextView
    private lateinit var connRateText: TextView
    private lateinit var priceText: TextView
    /**
     * Shared slots rewritten on every item bind; rankImages is filled once in bindHeadView and
     * read by fetchGuardRank.
     */
    private val labelViews = arrayOfNulls<TextView?>(3)
    private val rankImages = arrayOfNulls<ImageView?>(3)

    override fun onBindItemWithPayload(holder: BindingViewHolder<ItemAnchorProfileBinding>, bean: UserInfo, position: Int, data: List<Any>?) {
        // Each label starts hidden, so a recycled holder never keeps labels from an earlier item.
        val binding = holder.binding!!
        GlideUtils.loadImage(binding.avatar,context,bean?.avatar)
        binding.nick.text = bean?.nickName
        binding.label1.visibility = View.INVISIBLE
        labelViews[0] = binding.label1
        binding.label2.visibility = View.INVISIBLE
        labelViews[1] = binding.label2
        binding.label3.visibility = View.INVISIBLE
        labelViews[2] = binding.label3
        // Split parts keep their index even when empty, so "a,,b" shows label1 "a", hides label2
        // and shows label3 "b". getOrNull drops any part beyond the third.
        bean?.label?.split(",")?.forEachIndexed { index, s ->
            if (s.isNotEmpty()){
                labelViews.getOrNull(index)?.apply {
                    text = s
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        // Position 0 reloads the whole profile, which itself restarts comments at page 0; any
        // other position asks for the next comment page.
        if (position == 0) {
            loadAnchorInfo()
        } else {
            fetchComments()
        }
    }

    /**
     * The dialog is created on the first low-balance tap and reused afterwards.
     */
    private val toastLazy = lazy { P2pTopUpTipsDialog() }

    /**
     * type 1 is audio and type 2 is video, matching the tvAudio and tvVideo buttons.
     */
    private fun checkAndStartCall(type: Int) {
        if (hasEnoughBalance(type)) {
            requestCallPermission(type)
        } else {
            toastLazy.value.setContent(ResUtils.getString(R.string.yuebuzuyifenzhong))
                .showInCurrentActivity()
        }
    }

    /**
     * Example: balance 50 against an audioPrice of 60 fails, so checkAndStartCall shows the top-up
     * dialog instead of asking for permissions. With no anchor, or any other type, the check is
     * false.
     */
    private fun hasEnoughBalance(type: Int): Boolean {
        val anchor = anchorBean ?: return false
        val user = UserManager.getCurrentUser()
        return when (type) {
            1 -> user.balance >= (anchor.audioPrice * 1)
            2 -> user.balance >= (anchor.videoPrice * 1)
            else -> false
        }

    }

    private fun requestCallPermission(type: Int) {
        // Audio needs only the record permission, while video needs camera and record. Any other
        // type requests nothing, so no setting is saved.
        when (type) {
            1 -> PermissionRequests.requestRecord(object : StateCallback {
                override fun onComplete(successful: Boolean) {
                    if (successful) {
                        saveLiveSetting(type)
                    }
                }
            })

            2 -> PermissionRequests.requestCameraAndRecord(object : StateCallback {
                override fun onComplete(successful: Boolean) {
                    if (successful) {
                        saveLiveSetting(type)
                    }
                }
            })
        }
    }

    private fun saveLiveSetting(type: Int) {
        val req = newRequest("/app/phoneroom/live_setting.php") {
            addParam("action", "set")
            addParam("chat_anchor_id", anchorBean?.id)
            addParam("link_type", type)
        }
        // Only after the server accepts the setting does the live page open, with
        // FLAG_ACTIVITY_CLEAR_TOP and the same call type. A rejected setting shows the server's
        // description instead.
        req.execute(object : LoadCallback {
            override fun onResult(successful: Boolean, content: String?, e: IOException?) {
                reportResult(content, e)
                if (successful) {
                    val resp = GsonUtils.fromJson5(content, BaseResponse::class.java)
                    if (resp.resultState) {
                        RoomNavigator.buildRoute("/p2p/live_index")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .withInt("type", type)
                            .navigation(context)
                    } else {
                        ToastUtils.showMessageToast(resp.description)
                    }
                } else {
                    req.errorCallback?.invoke(e)
                }
                // Runs after both outcomes, so whatever successCallback holds fires once per
                // reply.
                req.successCallback?.invoke()
            }
        })

    }

    private fun loadAnchorInfo() {
        val req = newRequest("/app/chat/anchor_info.php") {
            addParam("chat_anchor_id", anchorBean?.id)
            withoutLogin()
        }.attachContext(context)
        req.execute(object : LoadCallback {
            override fun onResult(successful: Boolean, content: String?, e: IOException?) {
                reportResult(content, e)
                if (successful) {
                    val resp = GsonUtils.fromJson5(content, AnchorResponse::class.java)
                    // On success the chain continues: the head is rebound, the comment paging
                    // restarts at 0, and guard ranks and the first comment page are requested.
                    if (resp.resultState) {
                        bindAnchorInfo(resp.data)
                        commentPage = 0
                        fetchGuardRank()
                        fetchComments()
                    } else {
                        ToastUtils.showMessageToast(resp.description)
                        // Ends the loading state here, since no comment fetch will follow to end
                        // it.
                        onLoadFinish()
                    }
                } else {
                    req.errorCallback?.invoke(e)
                }
                req.successCallback?.invoke()
            }
        })
        // A network failure also ends the loading state, because fetchComments is never reached.
        req.onError {
            ToastUtils.showMessageToast(getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo))
            onLoadFinish()
        }
    }

    private fun fetchGuardRank() {
        val request = newRequest("/user/get_chat_anchor_guard.php") {
            addParam("chat_anchor_id", anchorBean?.id)
            addParam("page", "0")
            addParam("type", "week")
        }
        request.execute(object : LoadCallback {
            override fun onResult(successful: Boolean, content: String?, e: IOException?) {
                // A reply already on its way when the user left the screen finds no page to fill.
                if (!isAdded) return
                reportResult(content, e)
                if (successful) {
                    // The TypeToken keeps the generic DataResponse<RankResponse> type, which a
                    // plain class literal would lose to erasure.
                    val type = object :TypeToken<DataResponse<RankResponse>>(){}.type
                    val response = GsonUtils.fromJson4<DataResponse<RankResponse>>(content,type)
                    if (response != null && response.resultState){
                        response.data?.ranks?.let {listRank ->
                            val k = if (listRank.size < 3) listRank.size else 3
                            // At most three avatars are shown. With two ranks only iv_1 and iv_2
                            // get images, and iv_3 keeps whatever it had.
                            for (i in 0 until k){
                                rankImages.getOrNull(i)?.let {
                                    GlideUtils.loadImage(it, context, listRank[i].avatar)
                                }
                            }
                        }
                    } else {
                        // Also reached when the reply could not be parsed, in which case the toast
                        // gets a null description.
                        ToastUtils.showMessageToast(response?.description)
                    }
                } else {
                    request.errorCallback?.invoke(e)
                }
                request.successCallback?.invoke()
            }
        })
    }

    private fun fetchComments() {
        val req = newRequest("/app/chat/comment_list.php") {
            addParam("chat_anchor_id", anchorBean?.id)
            addParam("page", commentPage)
            withoutLogin()
        }.attachContext(context)
        req.execute(object : LoadCallback {
            override fun onResult(successful: Boolean, content: String?, e: IOException?) {
                reportResult(content, e)
                if (successful) {
                    val resp = GsonUtils.fromJson5(content, UserInfoList::class.java)
                    if (resp.resultState) {
                        // Page 0 replaces the list, as after loadAnchorInfo; later pages append.
                        if (commentPage == 0) {
                            dataList.clear()
                        }
                        resp.list?.apply {
                            dataList.addAll(this)
                            if (this.isEmpty()) {
                                // An empty page with no header counts as a load error; with a
                                // header it only shows a toast.
                                if (getHeaderCount() == 0) {
                                    onLoadError(null)
                                } else {
                                    ToastUtils.showToast(getString(R.string.meiyougengduodepinglunle))
                                }
                            }
                        }
                        // Advances even when the page was empty, so the next request asks for the
                        // page after it.
                        commentPage++
                    } else {
                        ToastUtils.showMessageToast(resp.description)
                    }
                } else {
                    req.errorCallback?.invoke(e)
                }
                req.successCallback?.invoke()
            }
        })
        req.onError {
            ToastUtils.showMessageToast(getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo))
        }.onComplete {
            onLoadFinish()
        }
    }

    override fun getSpanCount(): Int {
        return 2
    }

    private fun setStatus(status: Int) {
        // Status 2 and 1 each get their own text and background; any other value, including 0,
        // falls to the third style.
        when (status) {
            2 -> {
                statusText.text = ResUtils.getString(R.string.fanmang)
                statusText.setBackgroundResource(R.drawable.s_fill_ff3779_8dp)
            }
            1 -> {
                statusText.text = ResUtils.getString(R.string.kongxian)
                statusText.setBackgroundResource(R.drawable.s_fill_0be083_8dp)
            }
            else -> {
                statusText.text = ResUtils.getString(R.string.lixian)
                statusText.setBackgroundResource(R.drawable.s_fill_bbbbbb_8dp)
            }
        }
    }

    private fun bindHeadView() {
        // The layout's ctl view becomes the parallax target of parallaxLayout.
        headView.findViewById<View>(R.id.ctl).let {
            m.parallaxLayout.setTarget(it)
        }
        coverImage = headView.findViewById(R.id.portrait)
        name2Text = headView.findViewById(R.id.name2)
        messageText = headView.findViewById(R.id.message)
        locationText = headView.findViewById(R.id.location)
        age1Text = headView.findViewById(R.id.age)
        age2Text = headView.findViewById(R.id.age2)
        statusText = headView.findViewById(R.id.status)
        connRateText = headView.findViewById(R.id.rate)
        priceText = headView.findViewById(R.id.price)
        rankImages[0] = headView.findViewById(R.id.iv_1)
        rankImages[1] = headView.findViewById(R.id.iv_2)
        rankImages[2] = headView.findViewById(R.id.iv_3)
        // Shows the passed-in anchor immediately; bindAnchorInfo overwrites these fields when the
        // server detail arrives.
        anchorBean?.apply {
            m.name.text = nickName
            name2Text.text = nickName
            age1Text.text = age
            age2Text.text = age
            messageText.text = roomDescription
            GlideUtils.loadImage(coverImage, context, postUrl)
            setStatus(status)

            // acceptCallType 1 shows only the audio button; any other value shows only the video
            // button.
            if (acceptCallType == 1) {
                m.tvAudio.visibility = View.VISIBLE
                m.tvVideo.visibility = View.GONE
            } else {
                m.tvVideo.visibility = View.VISIBLE
                m.tvAudio.visibility = View.GONE
            }

            // Follow state comes from UserManager's local record; toggleFollow later switches the
            // same three views.
            if (UserManager.isFollowing(this.id)) {
                m.ivFollow.setImageResource(R.drawable.ic_profile_followed)
                m.tvFollow.text = resources.getString(R.string.yiguanzhu)
                m.tvFollow.setTextColor(resources.getColor(R.color.color_ff25a0))
            } else {
                m.ivFollow.setImageResource(R.drawable.ic_profile_follow)
                m.tvFollow.text = resources.getString(R.string.guanzhuta)
                m.tvFollow.setTextColor(resources.getColor(R.color.color_666666))
            }

        }
    }

    private fun bindAnchorInfo(bean: AnchorDetail?) {
        if (bean == null) return
        m.name.text = bean.nickName
        name2Text.text = bean.nickName
        age1Text.text = bean.age
        age2Text.text = bean.age
        messageText.text = bean.roomDescription
        // Example: a connRate of 85 becomes "85%"; the doubled percent sign is a literal percent
        // in the format.
        connRateText.text = String.format("%s%%", bean.connRate)

        // The price shown is chosen by the call type of the passed-in anchor, not by any field of
        // the fetched detail.
        val avTypeIsAudio = anchorBean?.acceptCallType == 1
        priceText.text = (if (avTypeIsAudio) bean.audioPrice else bean.videoPrice).toString()
        (bean.extra?.liveInfo?.city)?.apply {
            locationText.text = this
        }
        GlideUtils.loadImage(coverImage, context, bean.postUrl)
        setStatus(bean.status)

        bindImpressions(bean.impression)

        listOf(
                headView.findViewById<LinearLayout>(R.id.layout_stature),
                headView.findViewById<LinearLayout>(R.id.layout_vocation),
                headView.findViewById<LinearLayout>(R.id.layout_topic),
                headView.findViewById<LinearLayout>(R.id.layout_character),
                headView.findViewById<LinearLayout>(R.id.layout_attire)
        ).forEachIndexed { index, linearLayout ->
            when (index) {
                0 -> bindTags(linearLayout, bean.stature)
                1 -> bindTags(linearLayout, bean.vocation)
                2 -> bindTags(linearLayout, bean.topic)
                3 -> bindTags(linearLayout, bean.character)
                4 -> bindTags(linearLayout, bean.attire)
            }
        }
    }

    private fun bindTags(container: LinearLayout, data: String) {
        // Clearing first lets a repeated bind replace the tags instead of adding duplicates; an
        // empty string leaves the row empty.
        container.removeAllViews()
        if (data.isEmpty()) return
        val tags = data.split(",")
        // One 60x26 dp LayoutParams instance is given to every tag in this row.
        val lp = LinearLayout.LayoutParams(60.dpToPx(), 26.dpToPx())
        tags.forEach {
            val tv = TextView(container.context)
            tv.textSize = 11f
            tv.setTextColor(Color.parseColor("#666666"))
            tv.gravity = Gravity.CENTER
            tv.setBackgroundResource(R.drawable.s_empty_1dp_d2d2d2_13dp)
            tv.layoutParams = lp
            tv.text = it
            container.addView(tv)
        }
    }

    companion object {
        /**
         * Impression backgrounds, picked in turn by bindImpressions.
         */
        private val colorDrawables = arrayOf(
                R.drawable.s_fill_38dabd_11dp,
                R.drawable.s_fill_fe8686_11dp,
                R.drawable.s_fill_fe6caf_11dp,
                R.drawable.s_fill_fcc370_11dp
        )
    }

    private fun bindImpressions(data: String) {
        val container = headView.findViewById<LinearLayout>(R.id.layout_impression)
        container.removeAllViews()
        if (data.isEmpty()) return
        val impressions = data.split(",")
        val lp = LinearLayout.LayoutParams(63.dpToPx(), 22.dpToPx())
        impressions.forEachIndexed { index, impression ->
            val tv = TextView(container.context)
            tv.textSize = 12f
            tv.setTextColor(-0x1)
            // Colours cycle by index: the fifth impression (index 4) gets 4 % 4 = 0, the first
            // colour again.
            tv.setBackgroundResource(colorDrawables[index % colorDrawables.size])
            tv.gravity = Gravity.CENTER
            tv.layoutParams = lp
            tv.text = impression
            container.addView(tv)
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    private val showInvitationAnimator = lazy {
        // Fades the banner from 0.1 to full alpha over 1.5 s after a 16 s delay.
        ObjectAnimator.ofFloat(m.invitation, "alpha", .1f, 1f).apply {
            duration = 1500
            startDelay = 16000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    m.invitation.visibility = View.VISIBLE
                    // The avatar is loaded with the application instance as context, at the moment
                    // the banner becomes visible.
                    GlideUtils.loadImage(m.avatar, WelraroApplication.getInstance(), anchorBean?.avatar)
                }
            })
        }
    }

    private val hideInvitationAnimator = lazy {
        // Fades from the current alpha to 0. Cancelling the show animator on start stops a
        // still-pending delayed show from bringing the banner back.
        ObjectAnimator.ofFloat(m.invitation, "alpha", 0f).apply {
            duration = 300
            interpolator = FastOutLinearInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    showInvitationAnimator.value.cancel()
                }
                override fun onAnimationEnd(animation: Animator?) {
                    m.invitation.visibility = View.GONE
                }
            })
        }
    }

    private fun toggleFollow() {
        val anchor = anchorBean ?: return
        // The callback's action decides the look: "add" shows the followed style, and any other
        // action shows the unfollowed style.
        LiveVideoHelper.followUser(context, anchor.id ,1){_,action->
            if (action == "add"){
                m.ivFollow.setImageResource(R.drawable.ic_profile_followed)
                m.tvFollow.text = resources.getString(R.string.yiguanzhu)
                m.tvFollow.setTextColor(resources.getColor(R.color.color_ff25a0))
            }else{
                m.ivFollow.setImageResource(R.drawable.ic_profile_follow)
                m.tvFollow.text = resources.getString(R.string.guanzhuta)
                m.tvFollow.setTextColor(resources.getColor(R.color.color_666666))
            }
        }
    }

    override fun onDestroy2() {
        getRecyclerView().removeOnScrollListener(scrollListener)
        // isInitialized avoids building an animator just to cancel it when its banner was never
        // shown or hidden.
        if (showInvitationAnimator.isInitialized()){
            showInvitationAnimator.value.cancel()
        }
        if (hideInvitationAnimator.isInitialized()){
            hideInvitationAnimator.value.cancel()
        }
        // The listener and animators are released before the base class tears down.
        super.onDestroy2()
    }
}
