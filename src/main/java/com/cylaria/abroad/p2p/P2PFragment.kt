/*
 * Shows a paged two-column grid of anchors grouped under category title rows, loading each page
 * from the server and rebuilding the list on page 0. Page 0 also decides whether an image banner
 * is added as a footer, whether the ticket button shows, and whether the ticket dialog may open
 * when the fragment becomes visible. ItemSpacingDecoration reads the same dataList live to place
 * each card in the left or right column. InviteManager invitations slide a card in from the top;
 * tapping it opens the room, and its close button slides it back out.
 */
package com.cylaria.abroad.p2p

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.dialog.P2pTicketDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.ResultCallbacks
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.p2p.binding.BaseItemBinding
import com.cylaria.abroad.p2p.binding.ListHeadBaseBinding
import com.cylaria.abroad.p2p.binding.P2pLabelBaseBinding
import com.cylaria.abroad.p2p.room.ActivityDataResponse
import com.cylaria.abroad.p2p.room.P2pAnchor
import com.cylaria.abroad.p2p.room.P2pAnchorAlt
import com.cylaria.abroad.p2p.room.P2pAnchorDefault
import com.cylaria.abroad.p2p.room.call.InviteManager
import java.io.IOException

/**
 * Receives invitations through InviteManager.InviteCallBack once onPrepare has registered this
 * fragment.
 */
class P2PFragment : ListBindingFragment<ListHeadBaseBinding, P2pAnchor, ViewDataBinding>(), InviteManager.InviteCallBack {

    /**
     * Shares the fragment's dataList, so it sees every item added or cleared by a page load
     * without being rebuilt.
     */
    private lateinit var itemDecoration: ItemSpacingDecoration<P2pAnchor>
    /**
     * Inflated once and reused as the footer each time page 0 returns a banner image.
     */
    private lateinit var bannerView: View

    /**
     * View types for list rows: TYPE_DATA for anchor cards and TYPE_TITLE for category title rows.
     */
    companion object {
        const val TYPE_DATA = 1004
        const val TYPE_TITLE = 1005
    }

    override fun getLayoutId() = R.layout.fragment_p2p_list

    override fun getRecyclerView(): RecyclerView = binding.listView

    /**
     * inflateBanner runs before super.onPrepare so the lateinit bannerView is already set when a
     * page result reads it. The layout manager is built after super.onPrepare because it reads
     * binding.listView.adapter with !!.
     */
    override fun onPrepare() {
        inflateBanner()
        super.onPrepare()

        val emptyView = EmptyViews.createEmptyHotFollow(WelraroApplication.getInstance())
        setHeaderView(emptyView)
        val rv = getRecyclerView()
        rv.layoutManager = CategoryGridLayoutManager(rv.context, 2, binding.listView.adapter!!)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        rv.setHasFixedSize(true)
        // Passes the live dataList, not a copy, so spacing always follows the current contents.
        itemDecoration = ItemSpacingDecoration(dataList)
        rv.addItemDecoration(itemDecoration)
        rv.setBackgroundColor(Color.WHITE)
        // The invite card starts hidden; the show and hide animators switch its visibility.
        binding.card.card.visibility = View.GONE
        InviteManager.setInviteCallBack(this)

        // Register click listener for ticket image
        binding.imgvTicket.setOnClickListener {
            requestTicketReward()
        }
    }

    private fun inflateBanner() {
        bannerView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_p2p_list_banner, view as ViewGroup?, false)
    }

    /**
     * Slides the card from 86dp above its resting place down to 0 over 300ms. The listener fills
     * in the card's content as the animation starts.
     */
    private fun showInviteCard(liveRoom: LiveRoomInfo, message: String, inviteType: Int) {
        val card = binding.card.card
        ObjectAnimator.ofFloat(card, "translationY", (-86).dpToPxFloat(), 0f).apply {
            duration = 300
            interpolator = LinearOutSlowInInterpolator()
            addListener(ShowCardListener(card, this@P2PFragment, inviteType, liveRoom, message))
            start()
        }
    }

    /**
     * Moves the card up by its own measured height. The overshoot interpolator with tension 3
     * first dips the card down, then throws it up. HideCardListener sets it to GONE only when the
     * animation ends.
     */
    private fun slideOutCard() {
        val card = binding.card.card
        ObjectAnimator.ofFloat(card, "translationY", 0f, -card.measuredHeight.toFloat()).apply {
            duration = 400
            interpolator = AnticipateOvershootInterpolator(3f)
            addListener(HideCardListener(card))
            start()
        }
    }

    /**
     * Only anchor cards react to taps; title rows fall through the when.
     */
    override fun onListItemClicked(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        when (holder.itemViewType) {
            TYPE_DATA -> {
                val room = dataList[position] as P2pAnchor
                val liveRoom = room.toRemoteAnchor()
                // Opening your own room is refused with a toast instead of navigating.
                if (liveRoom.id == UserManager.getUserId()) {
                    ToastUtils.showToast(ResUtils.getString(R.string.bunengjinruzijidefangjian))
                } else {
                    RoomNavigator.getP2pLivePostcard(liveRoom).navigation(context)
                }
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<ViewDataBinding> {
        return when (viewType) {
            TYPE_TITLE -> BindingViewHolder.createHolder(context, R.layout.fragment_p2p_list_title, parent)
            else -> BindingViewHolder.createHolder(context, R.layout.fragment_p2p_list_item, parent)
        }
    }

    /**
     * A NO_POSITION request is passed to the base class instead of indexing dataList with -1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == RecyclerView.NO_POSITION) {
            return super.getItemViewType(position)
        }
        // P2pAnchorAlt entries are the synthetic title rows inserted in onPositionChanged; every
        // other entry is an anchor card.
        return when (dataList[position]) {
            is P2pAnchorAlt -> TYPE_TITLE
            else -> TYPE_DATA
        }
    }

    /**
     * Dispatches on the binding type that onCreateItemViewHolder inflated, not on the item, and
     * ignores payloads.
     */
    override fun onBindItemWithPayload(holder: BindingViewHolder<ViewDataBinding>, item: P2pAnchor, position: Int, payloads: List<Any>?) {
        when (val binding = holder.binding) {
            is BaseItemBinding -> bindRoomItem(binding, item, position)
            is P2pLabelBaseBinding -> bindTitle(binding, item)
        }
    }

    private fun bindTitle(titleBinding: P2pLabelBaseBinding, item: P2pAnchor?) {
        item ?: return
        titleBinding.gTitle.text = item.category
    }

    /**
     * A blank label is hidden instead of showing an empty chip. Status 1 and status 2 each get
     * their own text, color and dot; any other value, including unknown codes, falls through to
     * the third style.
     */
    private fun bindRoomItem(itemBinding: BaseItemBinding, item: P2pAnchor?, position: Int) {
        item ?: return
        PlaceholderUtils.loadImage(itemBinding.preview, this, item.postUrl, position)
        itemBinding.levelIcon.setImageDrawable(UserManager.getStarDrawable(item.starLevel))
        itemBinding.name.text = item.nickName
        itemBinding.age.text = item.age
        if (item.label.isBlank()) {
            itemBinding.label.visibility = View.GONE
        } else {
            itemBinding.label.text = item.label
            itemBinding.label.visibility = View.VISIBLE
        }
        when (item.status) {
            1 -> itemBinding.statusText.apply {
                text = ResUtils.getString(R.string.kongxian)
                setTextColor(Color.parseColor("#ffffff"))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.s_fill_1ce66c_circle, 0, 0, 0)
            }

            2 -> itemBinding.statusText.apply {
                text = ResUtils.getString(R.string.fanmang)
                setTextColor(Color.parseColor("#cccccc"))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.s_fill_ffbb3d_circle, 0, 0, 0)
            }

            else -> itemBinding.statusText.apply {
                text = ResUtils.getString(R.string.lixian)
                setTextColor(Color.parseColor("#cccccc"))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.s_fill_b3b3b3_circle, 0, 0, 0)
            }
        }
        itemBinding.title.text = item.roomDescription
    }

    /**
     * Page 0 starts a new list, sets up the banner, the ticket button and hasTicket, and adds a
     * title row before each category that has anchors. Later pages append anchors with no title
     * rows. For example, page 0 with category A of 3 anchors and category B of none yields [title
     * A, a1, a2, a3], and B gets no title.
     */
    override fun onPositionChanged(pageIndex: Int) {
        super.onPositionChanged(pageIndex)
        val request = newRequest("/app/chat/index.php") {
            addParam("page", pageIndex)
            withoutLogin()
        }.attachContext(context)
        val callbacks = ResultCallbacks<ActivityDataResponse>()
        // Both transport failures and a false resultState reach onError through PageLoadCallback.
        callbacks.onError = { onLoadError(null) }
        callbacks.onSuccess = {
            when {
                it.resultState -> {
                    if (pageIndex == 0) {
                        // Clearing happens only after a successful page-0 reply, so a failed
                        // refresh keeps the old rows.
                        this.dataList.clear()
                    }
                    it.data?.let { info ->
                        if (pageIndex == 0) {
                            // A blank activities value means no banner: the decoration stops
                            // shifting positions and the footer is removed.
                            if (info.activities.isBlank()) {
                                itemDecoration.setHasBanner(false)
                                clearFooterView()
                            } else {
                                itemDecoration.setHasBanner(true)
                                addFooterView(bannerView)
                                GlideUtils.load(
                                    bannerView.findViewById<ImageView>(R.id.iv),
                                    WelraroApplication.getInstance(),
                                    info.activities,
                                )
                                    .cornerRadius(dpToPx(10))
                                    .show()
                            }
                            // isRewardData true hides the ticket button and also sets hasTicket,
                            // which setUserVisibleHint uses to decide on the dialog.
                            binding.imgvTicket.visibility = if (info.isRewardData) View.GONE else View.VISIBLE
                            hasTicket = info.isRewardData
                        }
                        info.listInfo?.forEach { data ->
                            if (pageIndex == 0 && !data.list.isNullOrEmpty()) {
                                dataList.add(P2pAnchorAlt().apply {
                                    category = data.name
                                })
                            }
                            data.list?.let { p2pList ->
                                dataList.addAll(p2pList)
                            }
                        }
                    }
                    // A successful reply that leaves the list empty is still reported as a load
                    // error.
                    if (dataList.isNotEmpty()) {
                        onLoadFinish()
                    } else {
                        onLoadError(null)
                    }
                }
            }
        }
        request.execute(PageLoadCallback(callbacks))
    }

    /**
     * Written only by page-0 results and read in setUserVisibleHint; false until the first page 0
     * arrives.
     */
    private var hasTicket = false
    /**
     * Lazy, so the dialog object is built only the first time it is needed.
     */
    private val ticketHelper by lazy {
        P2pTicketDialog()
    }

    override fun onInvitation(inviter: InviteManager.InvitationInfo) {
        // The invitation's count field is passed as the invite type, which selects the card icon
        // (1 gives the alternate icon).
        showInviteCard(inviter.anchor, inviter.invitations, inviter.count)
    }

    /**
     * The request carries no parameters; RewardCallback handles the reply and hides the button on
     * success.
     */
    private fun requestTicketReward() {
        val request = newRequest("/user/get_chat_user_reward.php") {
        }.attachContext(context)
        request.execute(RewardCallback(request, this))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The cached p2p_guide flag defaults to true, so the dialog shows unless that key holds
        // something other than true.
        if (isVisibleToUser && hasTicket && CacheHelper.getOrDefault("p2p_guide", true) == true) {
            ticketHelper.attachLiveSource(P2pTicketDialog.Mode.TICKET)
        }
    }

    override fun isLoadMoreEnabled(): Boolean = true

    /**
     * Title rows and view types 1001–1003 span the whole row; everything else takes one of the
     * spanCount columns.
     */
    inner class CategoryGridLayoutManager(context: Context, spanCount: Int, adapter: RecyclerView.Adapter<*>) : GridLayoutManager(context, spanCount) {
        init {
            spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        1001,
                        1002,
                        1003,
                        TYPE_TITLE -> this@CategoryGridLayoutManager.spanCount

                        else -> 1
                    }
                }
            }
        }
    }

    /**
     * Places anchor cards in the left or right column from their index within their own category,
     * not from their adapter position.
     */
    inner class ItemSpacingDecoration<T>(private val items: ArrayList<T>) : RecyclerView.ItemDecoration() {
        /**
         * Scans items up to position for the last title row and uses its index as offset, then
         * returns position minus offset minus one, the 0-based index inside that section. For
         * example, with [title, a, b, c], position 2 gives offset 0 and a result of 1 (odd, so the
         * right column). With a second title at index 4, position 6 gives 6−4−1=1.
         */
        private fun getDataPosition(position: Int): Int {
            var offset = 0
            if (position >= 0) {
                for (index in 0..position) {
                    when (items[index]) {
                        is P2pAnchorAlt, is P2pAnchorDefault -> offset = index
                    }
                }
            }
            // With no title row found, offset stays 0, so the first item after position 0 counts
            // as index 0.
            return position - offset - 1
        }

        private val horizontalSpacing = dpToPx(5)
        private val verticalSpacing = dpToPx(6)
        private var hasBanner = false

        fun setHasBanner(hasBanner: Boolean) {
            this.hasBanner = hasBanner
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            when (val layoutManager = parent.layoutManager) {
                is GridLayoutManager -> {
                    val position = layoutManager.getPosition(view)
                    when (layoutManager.getItemViewType(view)) {
                        TYPE_DATA -> {
                            // When a banner is present, the position is reduced by one before the
                            // section index is worked out.
                            val itemPosition = getDataPosition(if (hasBanner) position - 1 else position)
                            outRect.bottom = verticalSpacing
                            // Even indices are left cards: full spacing on the outer left edge and
                            // half spacing toward the gap. Odd indices mirror this. With 5dp as
                            // 15px, left cards get 15/7 and right cards 7/15.
                            when (itemPosition % 2) {
                                0 -> {
                                    outRect.left = horizontalSpacing
                                    outRect.right = outRect.left / 2
                                }

                                else -> {
                                    outRect.right = horizontalSpacing
                                    outRect.left = outRect.right / 2
                                }
                            }
                        }

                        TYPE_TITLE -> {
                            // A negative top offset pulls each title row up by the same spacing
                            // that cards leave below them.
                            outRect.top = -verticalSpacing
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the data for one invitation and fills the card when the show animation starts, so the
     * content is in place before the card becomes visible.
     */
    class ShowCardListener(
        private val layout: ConstraintLayout,
        private val fragment: P2PFragment,
        private val inviteType: Int,
        private val liveRoom: LiveRoomInfo,
        private val message: String
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            with(fragment.binding.card) {
                inviteTypeIcon.apply {
                    // An inviteType of 1 selects the alternate icon; every other value uses the
                    // default icon.
                    if (inviteType == 1) {
                        setImageResource(R.drawable.ic_invite_type_1)
                    } else {
                        setImageResource(R.drawable.ic_invite_type)
                    }
                }
                name.text = liveRoom.nickName
                age.text = liveRoom.age
                this.message.text = this@ShowCardListener.message
                GlideUtils.loadImage(avatar, layout.context, liveRoom.avatar)
                closeButton.setOnClickListener {
                    fragment.slideOutCard()
                }
            }
            layout.visibility = View.VISIBLE
            // Tapping the card opens the room with fromInvite set to true and also slides the card
            // away.
            layout.setOnClickListener {
                RoomNavigator.getP2pLivePostcard(liveRoom).withBoolean("fromInvite", true).navigation(layout.context)
                fragment.slideOutCard()
            }
        }
    }

    class HideCardListener(private val layout: ConstraintLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            layout.visibility = View.GONE
        }
    }

    /**
     * Reports the result, then either hides the ticket button on success or shows the server's
     * description. Transport failures go to the request's errorCallback.
     */
    class RewardCallback(private val request: HttpRequest, private val fragment: P2PFragment) : LoadCallback {
        override fun onResult(success: Boolean, content: String, error: IOException?) {
            reportResult(content, error)
            if (success) {
                val response = GsonUtils.fromJson5(content, BaseResponse::class.java)
                if (response.resultState) {
                    ToastUtils.showToast(ResUtils.getString(R.string.yilingqutiyanquan))
                    fragment.binding.imgvTicket.visibility = View.GONE
                } else {
                    ToastUtils.showToast(response.description)
                }
            } else {
                request.errorCallback?.invoke(error)
            }
            // successCallback runs on every outcome, including failures, so it acts as a
            // completion hook.
            request.successCallback?.invoke()
        }
    }

    /**
     * Turns a raw response into ResultCallbacks calls: parsed success goes to onSuccess, and a
     * false resultState shows a toast and goes to onError with the description. A transport
     * failure goes to onError with the exception message, and onComplete runs in every case.
     */
    class PageLoadCallback(private val callbacks: ResultCallbacks<ActivityDataResponse>) : LoadCallback {
        override fun onResult(success: Boolean, content: String?, error: IOException?) {
            reportResult(content, error)
            if (success) {
                val response = GsonUtils.fromJson5(content, ActivityDataResponse::class.java)
                if (response.resultState) {
                    callbacks.onSuccess?.invoke(response)
                } else {
                    ToastUtils.showMessageToast(response.description)
                    callbacks.onError?.invoke(response.description)
                }
            } else {
                callbacks.onError?.invoke(error?.message)
            }
            callbacks.onComplete?.invoke()
        }
    }
}
