/*
 * Shows the user's followed anchors as a two-column grid of live-room cards, with a login prompt
 * as the list header and a FollowedHeadAdapter view as the footer. A page change asks UserApi for
 * the footer's follow list and asks the anchor list endpoint for the grid page. If the first page
 * comes back empty or failed, the grid falls back to cached or freshly requested recommendations.
 * Login state is rechecked on resume and on a "check_show_follow_recommend" message. When the user
 * follows nobody, a FollowAnchorFragment stub takes over, and while its root is shown both list
 * requests are skipped. All network callbacks write into the shared dataList.
 */
package com.cylaria.abroad.abroadlive.main

import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.LiveCardBindingBase
import com.cylaria.abroad.abroadlive.databinding.SelectFollowBinding
import com.cylaria.abroad.abroadlive.header.FollowedHeadAdapter
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ActivityData
import com.cylaria.abroad.component.model.FollowCountResponse
import com.cylaria.abroad.component.model.FollowListResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.GiftGridDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.component.api.UserApi
import java.io.IOException

class FollowListFragment : ListBindingFragment<SelectFollowBinding, LiveRoomInfo, LiveCardBindingBase>() {
    /**
     * Created on first need in updateEmptyView. Its isRootShown flag gates both
     * fetchRecommendAnchors and requestAnchorList.
     */
    private var emptyStubView: com.cylaria.abroad.abroadlive.main.FollowAnchorFragment? = null
    /**
     * Read from the "type" argument and sent as the "type" request parameter. It stays -1 when the
     * argument is absent, and then requestAnchorList returns without loading.
     */
    var pageType = 0
        private set
    private var loginPromptView: View? = null // 登录提示页面
    /**
     * Built on the first access to value and registered with registerLive at that moment. Its
     * binding root serves as the list footer.
     */
    private val presenter2: Lazy<FollowedHeadAdapter> = lazy { FollowedHeadAdapter(recyclerView, ResUtils.getString(R.string.zhengzaizhibozhong), true).also { registerLive(it) } }
    /**
     * Holds the last recommendation result. reloadFollowList reuses it instead of calling
     * find_anchorV2 again.
     */
    private val followedAnchors = arrayListOf<LiveRoomInfo>()

    /**
     * Matches the span count of 2 given to HeadGridLayoutManager in onPrepare.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle.
        pageType = arguments!!.getInt("type", -1)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_follow_list
    }

    override fun getRecyclerView(): RecyclerView = binding.listView

    override fun onBindItemWithPayload(holder: BindingViewHolder<LiveCardBindingBase>, bn: LiveRoomInfo, position: Int, payloads: List<Any>?) {
        val binding = holder.binding!!
        binding.name.text = bn?.nickName
        // The preview view is nullable in the binding, so image loading is skipped for layouts
        // that lack it. A missing starLevel falls back to 0.
        binding.preview?.let {
            PlaceholderUtils.loadImage(it, this, bn?.showImageUrl, position)
        }
        binding.district.text = bn?.district
        binding.heat.text = bn?.watchCountString
        binding.level.setImageDrawable(UserManager.getStarDrawable(bn?.starLevel ?: 0))
        binding.level.setImageDrawable(UserManager.getStarDrawable(bn?.starLevel ?: 0))

        //显示正在直播gif动画
        if (bn?.isLiving == true) {
            // Badge and animated gif appear only when isLiving is exactly true; null counts as not
            // living.
            binding.livingIcon?.visibility = View.VISIBLE
            binding.livingGif?.visibility = View.VISIBLE
            binding.livingGif?.apply { GlideUtils.loadGif(this, WelraroApplication.getInstance(), R.raw.ic_live_gif) }
        } else {
            // Both views are set back to GONE so a recycled holder that last showed a living room
            // does not keep its badge.
            binding.livingIcon?.visibility = View.GONE
            binding.livingGif?.visibility = View.GONE
        }

    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<LiveCardBindingBase> {
        return BindingViewHolder.createHolder(context, R.layout.item_follow_fragment, parent)
    }

    override fun onListItemClicked(holder: BindingViewHolder<LiveCardBindingBase>, position: Int) {
        // The clicked position indexes dataList directly to pick the room to enter.
        RoomNavigator.forceEnterRoom(context ,dataList[position])
    }

    /**
     * The header is set and its text configured first. The layout manager is then replaced and the
     * footer attached last.
     */
    override fun onPrepare() {
        super.onPrepare()
        setHeaderView(getLoginPromptView())
        initLoginPrompt()

        presenter2.value.updateNotifyTips()
        // The adapter is read from the list at this point, after super.onPrepare, and handed to
        // the grid layout manager.
        binding.listView.layoutManager = HeadGridLayoutManager(context, 2, RecyclerView.VERTICAL, false, binding.listView.adapter)
        binding.listView.addItemDecoration(GiftGridDecoration(3f))
        addFooterView(presenter2.value.binding?.root)
    }

    /**
     * The footer always reloads its first page, whatever position is; the grid then loads the
     * requested page.
     */
    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        fetchRecommendAnchors(0)
        requestAnchorList(position)
    }

    override fun onResume2() {
        super.onResume2()
        // Only a visible fragment rechecks login state and refreshes the footer tips.
        if (isVisible) {
            refreshFollowState()
            presenter2.value.updateNotifyTips()
        }
    }

    /**
     * When logged out, this removes the footer, switches the prompt to its login text (which
     * clears dataList) and ends loading with a null error. When logged in, it restores the footer,
     * shows the empty stub if the user follows nobody, and loads page 0 if the grid is empty.
     */
    private fun refreshFollowState() {
        if (!UserManager.isLoggedIn()) {
            clearFooterView()
            initLoginPrompt()
            onLoadError(null)

            // Passing false reloads an already shown stub rather than hiding it.
            updateEmptyView(false)
        } else {
            addFooterView(presenter2.value.binding?.root)
            initLoginPrompt()
            // A followList with length 0 means no follows, so the recommendation stub is shown.
            updateEmptyView(UserManager.getCurrentUser().followList.length == 0)
            if (dataList.isEmpty()) {
                onPositionChanged(0)
            }
        }
    }

    private fun updateEmptyView(show: Boolean) {
        // Work is deferred through runWhenReady, so the stub is touched only once the fragment is
        // ready.
        runWhenReady {
            if (show) {
                // The stub wraps the layout's view stub and is created once per view. Later calls
                // reuse it.
                if (emptyStubView == null) {
                    emptyStubView = com.cylaria.abroad.abroadlive.main.FollowAnchorFragment(binding.selectFollowLayout.viewStub,
                            requestNewMessage)
                    registerLive(emptyStubView!!)
                }
                emptyStubView!!.showList()
            } else if (emptyStubView != null && emptyStubView!!.isRootShown) {
                emptyStubView!!.loadInitialPage()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stub holds views of the destroyed layout, so a new view must build a new one.
        emptyStubView = null
    }

    /**
     * Requests 10 entries starting at the given index. On success the footer items are replaced. A
     * failed result toasts its description, and a null response shows nothing.
     */
    private fun fetchRecommendAnchors(position: Int) {
        if (!UserManager.isLoggedIn() || emptyStubView?.isRootShown == true) {
            return
        }
        UserApi.getFollowList(context, position, 10, object : UserApi.ResultCallback<FollowCountResponse> {
            override fun onResult(success: Boolean, response: FollowCountResponse?, exception: IOException?) {
                if (response != null && response.resultState) {
                    presenter2.value.setItems(ArrayList(response.anchorBeans))
                } else {
                    if (response != null) {
                        ToastUtils.showMessageToast(response.description)
                    }
                }
            }
        })
    }

    override fun onMessage(what: Any): Boolean {
        // The message is consumed here and reloads from the first page.
        if (requestNewMessage == what) {
            onPositionChanged(0)
            return true
        }
        if ("check_show_follow_recommend" == what) {
            // Returning false removes the idle handler after it runs once, when this thread's
            // queue is idle. The message still falls through to super.
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler { refreshFollowState(); false })
        }
        return super.onMessage(what)
    }

    private fun requestAnchorList(position: Int) {
        // For a -1 pageType this returns without calling onLoadFinish or onLoadError.
        if (pageType == -1) return
        // Here loading is ended explicitly so the refresh indicator stops without a request.
        if (!UserManager.isLoggedIn() || emptyStubView?.isRootShown == true) {
            onLoadFinish()
            return
        }
        val request = newAlternateRequest("/show/anchor_list.php") {
            addParam("page_index", position)
            addParam("type", pageType)
        }.attachContext(context)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                reportResult(response, exception)
                if (success) {
                    val activityData = GsonUtils.fromJson5(response, ActivityData::class.java)
                    // A failed or empty page triggers the recommendation fallback only for page 0.
                    // Later pages just finish loading, so page 2 coming back empty appends
                    // nothing.
                    if (!activityData.resultState || activityData.anchorBeans == null || activityData.anchorBeans!!.isEmpty()) {
                        if (position == 0) {
                            reloadFollowList()
                        }
                    } else {
                        // For the first page, the footer title is reset and old rows are cleared,
                        // so a reload replaces the grid instead of appending to it.
                        if (position == 0) {
                           presenter2.value.binding?.thirdText?.text = ResUtils.getString(R.string.zhengzaizhibozhong)
                            dataList.clear()
                        }
                        activityData.anchorBeans?.let { dataList.addAll(it) }
                    }
                    onLoadFinish()
                } else {
                    // The error callback fires only on failure. The success callback below fires
                    // after either branch.
                    request.errorCallback?.invoke(exception)
                }
                request.successCallback?.invoke()
            }
        })
        // Failures reach onLoadError, with the error cast to IOException or null when it is
        // another type.
        request.onError { onLoadError(it as? IOException) }
    }

    /**
     * Runs from onPrepare and on every refreshFollowState, so the click listener is set again each
     * time.
     */
    private fun initLoginPrompt() {
        // The description id comes from another module's R class, not this app's.
        val description = getLoginPromptView()!!.findViewById<TextView>(com.welraro.sdk.secure.R.id.description)
        val loginButton = getLoginPromptView()!!.findViewById<TextView>(R.id.goto_login)
        loginButton.setOnClickListener {
            RoomNavigator.openLogin(context)
        }
        if (UserManager.isLoggedIn()) {
            description.setText(R.string.zanshihaimeiyouzhubokaiboo)
            loginButton.visibility = View.GONE
        } else {
            // Logging out empties the grid before the prompt text changes.
            dataList.clear()
            description.setText(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong)
            loginButton.visibility = View.VISIBLE
        }
    }

    /**
     * Created once from the application context; the same view serves as the header for this
     * fragment's life.
     */
    private fun getLoginPromptView(): View? {
        if (loginPromptView == null) {
            loginPromptView = EmptyViews.createEmptyHotFollowWithText(WelraroApplication.getInstance())
        }
        return loginPromptView
    }

    private fun reloadFollowList() {
        // The grid is emptied and set to refresh mode before either source fills it.
        dataList.clear()
        onInvitation(BaseRefreshListFragment.RefreshMode.REFRESH)
        presenter2.value.binding?.thirdText?.text = ResUtils.getString(R.string.ninguanzhudezhuboshangweikaibo)
        // Cached recommendations finish the load at once, without a network call.
        if (followedAnchors.isNotEmpty()) {
            dataList.addAll(followedAnchors)
            onLoadFinish()
        } else {
            requestRecommendList()
        }
    }

    /**
     * The request is sent without login. On success the results are appended to the grid and
     * replace the cache.
     */
    private fun requestRecommendList() {
        val request = newRequest("/user/find_anchorV2.php") {
            withoutLogin()
        }.attachContext(context)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, e: IOException?) {
                reportResult(response, e)
                if (success) {
                    val followListResponse = GsonUtils.fromJson5(response, FollowListResponse::class.java)
                    if (followListResponse.resultState && followListResponse.anchorBeans != null && followListResponse.anchorBeans != null) {
                        dataList.addAll(followListResponse.anchorBeans!!)
                        followedAnchors.clear()
                        followedAnchors.addAll(followListResponse.anchorBeans!!)
                    }
                    // Even a response with resultState false ends the load, leaving the grid as it
                    // was.
                    onLoadFinish()
                } else {
                    request.errorCallback?.invoke(e)
                }
                request.successCallback?.invoke()
            }
        })
        request.onError { onLoadError(it as? IOException) }
    }
}
