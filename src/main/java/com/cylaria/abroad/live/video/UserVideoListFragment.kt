/*
 * Shows one user's profile header above a two-column grid of that user's videos, with both loaded
 * from the server. setUserInfo stores the user and fills the header. A load in mode 0 then calls
 * loadProfile, and any other mode calls loadVideoList. The two nested callbacks write straight
 * into the fragment's user, items, page and refreshMode, then their onComplete hooks refresh the
 * adapter. setupRecyclerView must run before setUserInfo, because the header fields are lateinit.
 * Follow state reaches the header through EventBus UidAction events, which followUser posts and
 * receiverEvent consumes.
 */
package com.cylaria.abroad.live.video

import android.graphics.Color
import android.support.constraint.Group
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.VideoDetail
import com.cylaria.abroad.component.event.CallMediaMarker
import com.cylaria.abroad.component.event.UidAction
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.GiftGridDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.binding.LiveCoverBindingBase
import com.cylaria.abroad.live.R
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.io.Serializable

/**
 * The fragment is its own click listener; onClick routes the four header views registered in
 * bindHeaderViews.
 */
class UserVideoListFragment : BaseListFragment<VideoDetail, LiveCoverBindingBase>(), View.OnClickListener {

    private lateinit var emptyLayout: View
    private lateinit var avatar: ImageView
    private lateinit var userName: TextView
    private lateinit var active: Group
    private lateinit var living: ImageView
    private lateinit var follow: TextView
    private lateinit var userId: TextView
    private lateinit var signature: TextView
    private lateinit var levelStart1: ImageView
    private lateinit var levelStart2: ImageView
    private lateinit var levelNext: ImageView
    private lateinit var userVip: ImageView
    private lateinit var levelExp: TextView
    private lateinit var progressExp: ProgressBar
    private lateinit var headerHelper: ReportDialog
    /**
     * Stays null until setUserInfo; ProfileCallback later replaces it with the server's copy when
     * the ids match.
     */
    private var user: LiveRoomInfo? = null
    /**
     * Only VideoListCallback increments this, after a non-empty page of the current user;
     * ProfileCallback leaves it unchanged, and a user switch resets it to 1.
     */
    private var page = 1

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val context = binding.listView.context
        // This is a two-column grid. The layout manager is given the list's adapter.
        binding.listView.layoutManager =
            HeadGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false, binding.listView.adapter)
        binding.listView.addItemDecoration(GiftGridDecoration(5f))
        binding.listView.setBackgroundColor(Color.WHITE)
        // Disables the overscroll edge effect on the grid.
        binding.listView.overScrollMode = View.OVER_SCROLL_NEVER

        // The header and empty view are inflated without a parent. The list shows the header as
        // its first row (headerView) and the empty view through setEmptyView.
        headerView = LayoutInflater.from(this.context).inflate(R.layout.item_video_profile_header, null)
        emptyLayout = LayoutInflater.from(this.context).inflate(R.layout.empty_video_layout, null)
        setHeaderView(headerView)
        setEmptyView(emptyLayout)
        // headerView was assigned two lines above, so the non-null assertion holds here.
        bindHeaderViews(headerView!!)
    }

    /**
     * Caches the header's views into the lateinit fields. refreshProfileView and
     * updateFollowButton read these fields, so calling either before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun bindHeaderViews(rootView: View) {
        avatar = rootView.findViewById(R.id.avatar)
        userName = rootView.findViewById(R.id.name)
        // A ConstraintLayout Group, so setting its visibility toggles every view it references.
        active = rootView.findViewById(R.id.active)
        living = rootView.findViewById(R.id.active_2)
        follow = rootView.findViewById(R.id.follow)
        userId = rootView.findViewById(R.id.id)
        signature = rootView.findViewById(R.id.signature)
        levelStart1 = rootView.findViewById(R.id.level_start)
        levelStart2 = rootView.findViewById(R.id.level_start_)
        levelNext = rootView.findViewById(R.id.level_next)
        userVip = rootView.findViewById(R.id.vip)
        levelExp = rootView.findViewById(R.id.level_exp)
        progressExp = rootView.findViewById(R.id.level_progress)
        follow.setOnClickListener(this)
        rootView.findViewById<View>(R.id.back).setOnClickListener(this)
        // onClick has no case for this id, so it falls into the else branch and opens the report
        // route.
        rootView.findViewById<View>(R.id.defence).setOnClickListener(this)
        rootView.findViewById<View>(R.id.active_1).setOnClickListener(this)
        headerHelper = ReportDialog()
    }


    override fun createViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseRefreshListFragment.BindingViewHolder<LiveCoverBindingBase> {
        // Every cell uses the same layout, so viewType is ignored.
        return BaseRefreshListFragment.BindingViewHolder.createHolder(
            context,
            R.layout.item_video_profile,
            parent
        )
    }

    override fun onBindItem(
        holder: BaseRefreshListFragment.BindingViewHolder<LiveCoverBindingBase>,
        item: VideoDetail?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = holder.binding
        // The placeholder depends only on position; the holder is assumed to always carry a
        // binding.
        PlaceholderUtils.setPlaceholderBackground(binding!!.placeholderIcon, position)
        // The cover image is loaded only when the bound layout actually has that view.
        binding.coverImage?.let {
            GlideUtils.load(it, this@UserVideoListFragment, item?.pic).into2()
        }
        // A null item or missing count is shown as 0.
        LiveVideoHelper.updateCountText(item?.plays ?: 0, binding.playsCountView)
        LiveVideoHelper.updateCountText(item?.likes ?: 0, binding.likesCountView)
        binding.titleView.text = item?.title
    }

    /**
     * Opens the player with the current page, the tapped position and the whole item list. The
     * cast to Serializable throws ClassCastException if the list's runtime type is not
     * serializable.
     */
    override fun onItemClick(holder: BaseRefreshListFragment.BindingViewHolder<LiveCoverBindingBase>, position: Int) {
        RoomNavigator.buildRoute("/video_play/profile")
            .withInt("page", page)
            .withInt("position", position)
            .withInt("type", 2)
            .withSerializable("bean", user)
            .withSerializable("list", items as Serializable)
            .navigation(context)
    }

    /**
     * Picks the label and background from UserManager's follow state. refreshProfileView applies
     * the same two cases inline.
     */
    private fun updateFollowButton(uid: String) {
        if (!UserManager.isFollowing(uid)) {
            follow.text = ResUtils.getString(R.string.jiahaoguanzhu)
            follow.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80be_14dp_selector)
        } else {
            follow.text = ResUtils.getString(R.string.yiguanzhu)
            follow.setBackgroundResource(R.drawable.c_fill_fc80be_fb3a71_14dp_selector)
        }
    }

    override fun loadData(mode: Int) {
        super.loadData(mode)
        // The first load fetches the profile (with its first videos), later ones fetch more videos.
        // The list's own first refresh comes before setUserInfo: loadIfEmpty then asks for the profile.
        if (mode == 0) {
            // With no user yet, a mode-0 load does nothing beyond the base class.
            if (user != null) loadProfile()
        } else {
            loadVideoList()
        }
    }

    private fun loadVideoList() {
        // Sends the user id (null before setUserInfo) and the current page; the page only advances
        // once a response is applied.
        val request = newAlternateRequest("/app/video/user_video_list.php") {
            addParam("user_id", user?.id)
            addParam("page", page)
            addParam("type", "2")
            withoutLogin()
        }.attachContext(context)
        // onComplete is attached after execute. The callback reads successCallback only when the
        // result arrives.
        request.execute(VideoListCallback(request, this))
        // Refreshes the adapter after the callback has appended the new page to items.
        request.onComplete { refreshAdapter() }
    }

    private fun loadProfile() {
        val request = newAlternateRequest("/app/myprofile/profile.php") {
            addParam("user_id", user?.id)
            withoutLogin()
        }.attachContext(context)
        request.execute(ProfileCallback(request, this))
        // On failure the empty view's "group" is made visible; setUserInfo hides it again when the
        // user changes.
        request.onError { emptyLayout.findViewById<View>(R.id.group).visibility = View.VISIBLE }
            .onComplete { refreshAdapter() }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the follow button can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: UidAction) {
        // Events for other users, including replies that arrive after a user switch, are ignored.
        if (user?.id == event.uid) {
            updateFollowButton(event.uid)
        }
    }

    private fun followUser() {
        // Sends an empty uid when no user is set. The reply posts UidAction only if the uid still
        // matches the shown user, and receiverEvent then redraws the button.
        LiveVideoHelper.followUser(context, user?.id ?: "") { uid, action ->
            if (user?.id == uid) {
                EventBus.getDefault().post(UidAction(uid, action))
            }
        }
    }

    /**
     * Only an empty list triggers a load. Setting REFRESH first makes the base class treat it as a
     * fresh load, and mode 0 routes it to loadProfile.
     */
    fun loadIfEmpty() {
        if (items.isEmpty()) {
            refreshMode = BaseRefreshListFragment.RefreshMode.REFRESH
            loadData(0)
        }
    }

    /**
     * Has three outcomes. If no user is stored yet, it stores the new one and redraws the header.
     * If the id differs, it resets and recurses. If the id is the same, it does nothing, even when
     * other fields differ. Example: showing A and called with B sets page to 1, clears items,
     * hides the error group, nulls user, then the recursion stores B. Called with null while
     * showing A, the ids also differ, so the list is cleared and user ends as null. No request is
     * made here; the caller has to load afterwards.
     */
    fun setUserInfo(user: LiveRoomInfo?) {
        if (this.user == null) {
            this.user = user
            refreshProfileView()
        } else if (this.user!!.id != user?.id) {
            // Another user: reset the list and state, then show the new one
            page = 1
            items.clear()
            emptyLayout.findViewById<View>(R.id.group).visibility = View.GONE
            refreshAdapter()
            // Nulling first makes the recursive call take the first branch.
            this.user = null
            setUserInfo(user)
        }
    }

    private fun refreshProfileView() {
        user?.apply {
            // The live badge group is shown only while the user is live.
            active.visibility = if (isLiving) View.VISIBLE else View.GONE
            GlideUtils.loadGif(living, WelraroApplication.getInstance(), R.raw.ic_live_gif)
            GlideUtils.loadImage(this@UserVideoListFragment.avatar, context, avatar)
            userName.text = nickName
            userId.text = String.format("ID:%s", id)
            this@UserVideoListFragment.signature.text = signature
            // Both star images show the current level; the next-level image uses starLevel + 1.
            levelStart1.setImageDrawable(UserManager.getStarDrawable(starLevel))
            levelStart2.setImageDrawable(UserManager.getStarDrawable(starLevel))
            levelNext.setImageDrawable(UserManager.getStarDrawable(starLevel + 1))
            userVip.visibility = if (isVip()) View.VISIBLE else View.GONE
            // Worked example: integral 150, begin 100, next 300 gives expNow 50 and expTotal 200.
            // Float division gives 50 / 200 * 100 = 25 for the bar, and the text shows 150
            // remaining. Integer division would have truncated the ratio to 0.
            var expNow = starIntegral - starBeginIntegral
            val expTotal = starNextIntegral - starBeginIntegral
            var progress = (expNow.toFloat() * 1 / expTotal * 100).toInt()
            progressExp.progress = progress
            levelExp.text = ResUtils.getString(R.string.juxiayidengji_shuzhi_mingxingzhi, (expTotal - expNow).toInt())
            if (!UserManager.isFollowing(id)) {
                follow.text = ResUtils.getString(R.string.jiahaoguanzhu)
                follow.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80be_14dp_selector)
            } else {
                follow.text = ResUtils.getString(R.string.yiguanzhu)
                follow.setBackgroundResource(R.drawable.c_fill_fc80be_fb3a71_14dp_selector)
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.follow -> followUser()
            // Back does not pop the fragment; it only posts CallMediaMarker for whoever handles
            // it.
            R.id.back -> EventBus.getDefault().post(CallMediaMarker())
            // Enters the live room of the shown user.
            R.id.active_1 -> RoomNavigator.forceEnterRoom(context, user)
            else ->
                RoomNavigator.buildRoute("/live/report")
                    .withString("rid", user?.id)
                    .withString("name", user?.nickName)
                    .navigation(context)
        }
    }

    fun hasNextPage(): Boolean {
        return false
    }

    // Appends a page of videos; responses that belong to another user are ignored
    internal class VideoListCallback(private val request: HttpRequest, private val fragment: UserVideoListFragment) :
        LoadCallback {
        /**
         * Turns one page response into list items. A failed status toasts the server's
         * description, which may be null. A transport failure is passed to errorCallback.
         */
        override fun onResult(success: Boolean, response: String?, e: IOException?) {
            reportResult(response, e)
            if (success) {
                val jResponse =
                    GsonUtils.fromJson4<DataResponse<LiveVideoHelper.VideoListData>>(
                        response,
                        object : TypeToken<DataResponse<LiveVideoHelper.VideoListData>>() {}.type
                    )
                if (jResponse != null && jResponse.resultState) {
                    val videoData = jResponse.data
                    if (videoData != null) {
                        val list = videoData.videoList
                        if (list != null) {
                            // An empty page means the end of the list: the user gets a toast and
                            // refreshMode becomes NONE, so no further load-more is requested.
                            if (list.isEmpty()) {
                                ToastUtils.showMessageToast(ResUtils.getString(R.string.meiyougengduodeshipinle))
                                fragment.refreshMode = BaseRefreshListFragment.RefreshMode.NONE
                            } else {
                                // Ownership is judged from the first video's uid only. A page for
                                // a user who is no longer shown is dropped without advancing page.
                                val uid = list[0].uid
                                if (uid == fragment.user?.id) {
                                    fragment.page += 1
                                    fragment.items.addAll(list)
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showMessageToast(jResponse?.description)
                }
            } else {
                request.errorCallback?.invoke(e)
            }
            // successCallback runs on every path: success, a failed status or a transport error.
            request.successCallback?.invoke()
        }

    }

    // Applies the profile and its first videos if they still belong to the shown user
    internal class ProfileCallback(private val request: HttpRequest, private val fragment: UserVideoListFragment) :
        LoadCallback {
        /**
         * Decodes the same response shape as VideoListCallback, but it also carries the user,
         * which replaces the fragment's copy.
         */
        override fun onResult(success: Boolean, response: String?, e: IOException?) {
            reportResult(response, e)
            if (success) {
                val jResponse =
                    GsonUtils.fromJson4<DataResponse<LiveVideoHelper.VideoListData>>(
                        response,
                        object : TypeToken<DataResponse<LiveVideoHelper.VideoListData>>() {}.type
                    )
                if (jResponse != null && jResponse.resultState) {
                    val data = jResponse.data
                    // Applies data only if the returned user id still matches the one shown; a
                    // profile requested before a user switch is discarded.
                    if (data != null && fragment.user?.id == data.user?.id) {
                        fragment.user = data.user
                        val list = data.videoList
                        if (list != null) {
                            fragment.items.addAll(list)
                        }
                        // Load-more mode is enabled only after a matching profile arrives, so
                        // later loads go through loadVideoList.
                        fragment.refreshMode = BaseRefreshListFragment.RefreshMode.LOAD_MORE
                        // Redraws the header from the server's user, which may differ from the one
                        // passed to setUserInfo.
                        fragment.refreshProfileView()
                    }
                } else {
                    ToastUtils.showMessageToast(jResponse?.description)
                }
            } else {
                request.errorCallback?.invoke(e)
            }
            request.successCallback?.invoke()
        }
    }

}
