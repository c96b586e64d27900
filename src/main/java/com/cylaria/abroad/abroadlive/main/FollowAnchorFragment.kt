/*
 * Shows a refreshable grid of recommended online anchors, three per row, with a header row and a
 * footer row, and lets the user enter, follow or dismiss each one. Building with a stub inflates
 * the layout and sets up the empty and exception views. It also keeps the root hidden until
 * showList runs. onPageIndexChanged then fetches anchors, keeps the first six in groupedAnchors as
 * rows of three and queues the rest in pendingAnchors. groupedAnchors is also the base class's
 * data list, and a trailing null in it is drawn as the footer. Dismissing a card swaps in the next
 * queued anchor, or drops the card when the queue is empty, and then regroups the rows.
 */
package com.cylaria.abroad.abroadlive.main

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.header.FollowedHeadAdapter
import com.cylaria.abroad.abroadlive.databinding.ItemSelectFollowBinding
import com.cylaria.abroad.abroadlive.databinding.NextBinding
import com.cylaria.abroad.abroadlive.databinding.RecyclerRefreshBinding
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.FollowCountResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.welraro.sdk.device.DisplayUtils
import java.io.IOException
import java.util.LinkedList

/**
 * When stub is null the init block does no view setup at all, so members that read binding, such
 * as isRootShown, need a stub-built instance.
 */
class FollowAnchorFragment(
        stub: ViewStub?,
        private val requestFlag: String
) : BaseRefreshListFragment<RecyclerRefreshBinding, List<LiveRoomInfo>?, ItemSelectFollowBinding>(), View.OnClickListener {

    /**
     * Copied from requestFlag only when a stub is given, and passed to sendMessage2 by
     * loadInitialPage.
     */
    private var pageFlag = ""
    // 已经请求到的所有数据，每3个为一组，末尾的null对应底部视图
    private val groupedAnchors = ArrayList<List<LiveRoomInfo>?>()
    // 待显示数据
    private val pendingAnchors = LinkedList<LiveRoomInfo>()
    /**
     * Created in setToken; until then the safe calls skip header tip updates and thirdText
     * changes.
     */
    private var followHeader: FollowedHeadAdapter? = null
    /**
     * Assigned when the footer holder is created; setupFooterLayout dereferences it, so it must
     * run after that assignment.
     */
    private var footerBinding: NextBinding? = null


    // The page's own screen once registered (so sendMessage2 reaches FollowListFragment), else the application.
    override fun getContext2(): Context = super.getContext2() ?: getProvider()

    /**
     * Throws if binding is still null, so it only works after the stub was inflated.
     */
    val isRootShown: Boolean
        get() = binding!!.root.isShown

    init {
        if (stub != null) {
            pageFlag = requestFlag
            stub.setLayoutResource(R.layout.fragment_select_follow)
            // setBinding must come first, since loadInitialPage reads binding to hide the root.
            val binding: RecyclerRefreshBinding = DataBindingUtil.bind(stub.inflate())
            setBinding(binding)
            setRefreshMode(RefreshMode.REFRESH)
            detachEmptyView()
            createExceptionView()
            loadInitialPage()
        }
    }


    /**
     * Installs the inflated exception layout as the exception view, sized as a square one screen
     * width on each side.
     */
    private fun detachEmptyView() {
        val inflater = LayoutInflater.from(WelraroApplication.getInstance())
        val detach = inflater.inflate(R.layout.excetpion_view, null)
        detach.layoutParams = RecyclerView.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth())
        setExceptionView(detach)
    }


    /**
     * The hot-follow empty view gets the same square size and an extra description line with the
     * tap-to-refresh string. Tapping it sets REFRESH mode before calling o on the refresh layout.
     */
    private fun createExceptionView() {
        val emptyView = EmptyViews.createEmptyHotFollow(WelraroApplication.getInstance())
        emptyView.layoutParams = RecyclerView.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth())
        this.emptyView = emptyView
        val desc = this.emptyView!!.findViewById<TextView>(com.welraro.sdk.secure.R.id.description)
        desc.text = desc.text.toString() + "\n" + ResUtils.getString(R.string.dianjishuaxin)
        this.emptyView!!.setOnClickListener {
            setRefreshMode(RefreshMode.REFRESH)
            refreshLayout!!.o()
        }
    }

    /**
     * Every token assignment builds and installs a new header through showExceptionState.
     */
    override fun setToken(token: String) {
        super.setToken(token)
        showExceptionState()
    }

    private fun showExceptionState() {
        // The third argument is true only when requestFlag equals requestNewMessage; the header is
        // registered as a page and its root becomes the list header.
        val followHeader = FollowedHeadAdapter(recyclerView, ResUtils.getString(R.string.weinintuijianyixiazhubo)
                , requestFlag == requestNewMessage)
        this@FollowAnchorFragment.registerPage(followHeader)
        this@FollowAnchorFragment.followHeader = followHeader
        updateLayoutParams(this@FollowAnchorFragment.followHeader?.binding?.root)
    }

    private fun updateLayoutParams(view: View?) {
        if (view != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the row width;
            // params already set on the view are kept.
            if (view.layoutParams == null) {
                view.layoutParams = RecyclerView.LayoutParams(-1, -2)
            }
            headerView = view
            // The whole adapter is notified so the new header row is drawn.
            getRecyclerView().adapter?.notifyDataSetChanged()
        }
    }

    private fun setupFooterLayout() {
        val lp = RecyclerView.LayoutParams(-1, -2)
        lp.topMargin = dpToPx(20)
        lp.bottomMargin = dpToPx(30)
        footerBinding!!.root.layoutParams = lp
    }

    fun getProvider(): WelraroApplication = WelraroApplication.getInstance()

    override fun getDataItemViewType(position: Int): Int {
        // A null group is the footer marker added by appendNullGroup, mapped to view type -1.
        return if (groupedAnchors[position] == null) -1 else super.getDataItemViewType(position)
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<ItemSelectFollowBinding> {
        return if (viewType == -1) {
            footerBinding = DataBindingUtil.inflate(LayoutInflater.from(getProvider()), R.layout.footer_fragment_selected_follow, parent, false)
            // The footer's next button scrolls back to the top and sets REFRESH mode before
            // calling o on the refresh layout.
            footerBinding!!.next.setOnClickListener {
                getRecyclerView().scrollToPosition(0)
                setRefreshMode(RefreshMode.REFRESH)
                refreshLayout!!.o()
            }
            setupFooterLayout()
            BindingViewHolder(footerBinding!!.root, null)
        } else {
            val holder: BindingViewHolder<ItemSelectFollowBinding> = BindingViewHolder.createHolder(getProvider(), R.layout.item_select_follow, null)
            // Each delete button carries its row's binding as tag, so onClick can read the avatar
            // tags set in bindAnchorItem.
            holder.binding!!.del1.tag = holder.binding!!
            holder.binding!!.del1.setOnClickListener(this)
            holder.binding!!.del2.tag = holder.binding!!
            holder.binding!!.del2.setOnClickListener(this)
            holder.binding!!.del3.tag = holder.binding!!
            holder.binding!!.del3.setOnClickListener(this)
            holder
        }
    }

    override fun onBindItem(holder: BindingViewHolder<ItemSelectFollowBinding>, data: List<LiveRoomInfo>?, position: Int, payloads: List<Any>) {
        // The footer row has null data and nothing to bind.
        if (data == null) return

        holder.binding?.let {
            for (i in 0..2) {
                // Short rows pass null for missing slots, which bindAnchorItem hides; a row [D]
                // shows slot 1 and hides slots 2 and 3.
                val info = if (data.size > i) data[i] else null
                when (i) {
                    0 -> bindAnchorItem(it.avatar1, it.name1, it.level1, it.live1, it.liveBg1, it.follow1, info)
                    1 -> bindAnchorItem(it.avatar2, it.name2, it.level2, it.live2, it.liveBg2, it.follow2, info)
                    2 -> bindAnchorItem(it.avatar3, it.name3, it.level3, it.live3, it.liveBg3, it.follow3, info)
                }
            }
        }
    }

    private fun bindAnchorItem(avatar: ImageView, name: TextView, level: ImageView, live: ImageView, live_bg: View, follow: TextView, anchor: LiveRoomInfo?) {
        // The card container is the avatar's grandparent; it is what gets hidden and what opens
        // the room on click.
        val layout = avatar.parent.parent as View
        if (null == anchor) {
            layout.visibility = (View.GONE)
            return
        } else {
            layout.visibility = View.VISIBLE
        }

        layout.setOnClickListener { RoomNavigator.forceEnterRoom(getProvider(), anchor) }

        // Stored so getAnchorFromTag can tell which anchor a delete button belongs to.
        avatar.tag = anchor
        GlideUtils.loadImage(avatar, getProvider(), anchor.avatar)
        name.text = (anchor.nickName)
        level.setImageDrawable(UserManager.getStarDrawable(anchor.starLevel))
        if (anchor.isLiving) {
            live.visibility = View.VISIBLE
            live_bg.visibility = View.VISIBLE
            GlideUtils.loadGif(live, WelraroApplication.getInstance(), R.raw.ic_live_gif)
        } else {
            live.visibility = View.GONE
            live_bg.visibility = View.GONE
        }
        follow.setOnClickListener {
            // The action is chosen from the follow state at click time, so one button toggles
            // between delete and add.
            if (UserManager.isFollowing(anchor.id)) {
                requestFollow("delete", anchor.id)
            }else {
                requestFollow("add", anchor.id)
            }
        }
        MyFollowActivity.setFollowButton(follow, anchor.id)
    }

    fun showList() {
        this@FollowAnchorFragment.binding!!.root.visibility = View.VISIBLE
        this@FollowAnchorFragment.followHeader?.updateNotifyTips()
        // With no rows yet it calls o on the refresh layout; otherwise it goes through
        // finishRefreshing, which also ensures the footer marker.
        if (groupedAnchors.isEmpty()) {
            refreshLayout!!.o()
        } else {
            finishRefreshing()
        }
    }

    override fun onResume2() {
        super.onResume2()
        // Header tips are refreshed only while the list is on screen.
        if (isRootShown) {
            this@FollowAnchorFragment.followHeader?.updateNotifyTips()
        }
    }

    fun loadInitialPage() {
        this@FollowAnchorFragment.binding!!.root.visibility = View.GONE
        sendMessage2(pageFlag)
    }

    override fun createDataList(): MutableList<List<LiveRoomInfo>?> {
        // Hands the base class this same list, so every change to groupedAnchors is what the
        // adapter shows.
        return groupedAnchors as MutableList<List<LiveRoomInfo>?>
    }

    override fun getRecyclerView(): RecyclerView {
        return binding!!.listView
    }

    override fun onPageIndexChanged(pageIndex: Int) {
        super.onPageIndexChanged(pageIndex)
        // Asks for ten anchors without login; six are shown at first, which leaves up to four in
        // pendingAnchors as replacements.
        HttpCallManager.request(
                getProvider(),
                "/show/onlineanchor.php",
                RequestParams.create()
                        .addIntParam("count", 10)
                        .withoutLogin(),
                object : LoadCallback {
                    override fun onResult(isSuccess: Boolean, response: String?, exception: IOException?) {
                        if (isSuccess) {
                            setRefreshMode(RefreshMode.NONE)
                            val followCount = GsonUtils.fromJson5(response, FollowCountResponse::class.java)
                            // Both lists are emptied on every successful reply, so a refresh also
                            // discards queued replacements.
                            groupedAnchors.clear()
                            pendingAnchors.clear()
                            // A failed state or an empty anchor list hides thirdText, shows the
                            // server description and falls through to onRequestFinished.
                            if (!followCount.resultState || followCount.anchorBeans == null || followCount.anchorBeans!!.isEmpty()) {
                                followHeader?.binding?.thirdText?.visibility = View.GONE
                                ToastUtils.showMessageToast(followCount.description)
                            } else {
                                followHeader?.binding?.thirdText?.visibility = View.VISIBLE
                                groupAnchors(followCount.anchorBeans!!, 6)
                                finishRefreshing()
                                // Returning here means onRequestFinished runs only for failures
                                // and empty replies.
                                return
                            }
                        }
                        onRequestFinished(exception)
                    }
                }
        )
    }

    /**
     * Rows are built from the first count items and the rest go to the back of pendingAnchors. A
     * row list is appended when it receives its first anchor and is then filled in place. Because
     * contains compares contents, a row that is already appended is not added again. With four
     * items and count 6, the rows are [A,B,C],[D].
     */
    private fun groupAnchors(list: List<LiveRoomInfo>, count: Int) {
        var singleList = ArrayList<LiveRoomInfo>()
        list.forEachIndexed { index, anchor ->
            if (index + 1 <= count) {
                if (!groupedAnchors.contains(singleList)) {
                    groupedAnchors.add(singleList)
                }
                singleList.add(anchor)
                // A full row starts a fresh list, but that list is appended only if another anchor
                // within count arrives, so exactly six items leave no empty row.
                if (singleList.size == 3) {
                    singleList = ArrayList()
                }
            } else {
                pendingAnchors.add(anchor)
            }
        }
    }

    override fun onRequestFinished(exception: IOException?) {
        // The footer marker is added before the base class handles the end of the request.
        appendNullGroup()
        super.onRequestFinished(exception)
    }

    override fun finishRefreshing() {
        appendNullGroup()
        super.finishRefreshing()
    }

    private fun appendNullGroup() {
        // Adds a trailing null only when there are rows and the last is not already null, so
        // repeated calls leave one footer and an empty list gets none.
        if (groupedAnchors.size > 0 && groupedAnchors[groupedAnchors.size - 1] != null) {
            groupedAnchors.add(null)
        }
    }

    private fun requestFollow(action: String, anchorId: String) {
        // A null response is ignored; a successful reply shows a toast matching the action and
        // then calls finishRefreshing.
        UserApi.editFollow(getProvider(), action, anchorId, object : UserApi.ResultCallback<FollowActionRequest> {
            override fun onResult(isSuccess: Boolean, response: FollowActionRequest?, exception: IOException?) {
                if (response != null) {
                    if (response.resultState) {
                        if (action == "add")
                            ToastUtils.showToast(ResUtils.getString(R.string.guanzhuchenggong))
                        else if (action == "delete")
                            ToastUtils.showToast(ResUtils.getString(R.string.yiquxiaoguanzhu))
                        finishRefreshing()
                    } else {
                        ToastUtils.showMessageToast(response.description)
                    }
                }
            }
        })
    }

    /**
     * Maps the pressed delete button to its slot's avatar tag; any other id, or a tag that is not
     * an anchor, gives null.
     */
    private fun getAnchorFromTag(delId: Int, binding: ItemSelectFollowBinding): LiveRoomInfo? {
        return when (delId) {
            R.id.del1 -> {
                binding.avatar1.tag as? LiveRoomInfo
            }
            R.id.del2 -> {
                binding.avatar2.tag as? LiveRoomInfo
            }
            R.id.del3 -> {
                binding.avatar3.tag as? LiveRoomInfo
            }
            else -> {
                null
            }
        }
    }

    /**
     * With a replacement, each match by id is swapped in place; without one, matches are filtered
     * out and later anchors move up. The footer null stays null in both branches and is dropped
     * when flattening. For example, [A,B,C],[D,E,F] with B dismissed and G queued becomes
     * [A,G,C],[D,E,F]; with an empty queue it becomes [A,C,D],[E,F].
     */
    private fun replaceAnchor(oldAnchor: LiveRoomInfo?, newAnchor: LiveRoomInfo?) {
        if (oldAnchor == null) return
        val all = ArrayList<LiveRoomInfo>()
        val newData = ArrayList<List<LiveRoomInfo>?>(groupedAnchors.size)
        groupedAnchors.forEach { list ->
            newData.add(newAnchor?.let { replaceAnchor ->
                list?.map { if (it.id == oldAnchor.id) replaceAnchor else it }
            } ?: list?.filter { it.id != oldAnchor.id }
            )
        }
        newData.forEach {
            if (it != null) {
                all.addAll(it)
            }
        }
        groupedAnchors.clear()
        // Regrouping with count 6 keeps every anchor, since no more than six are ever shown, and
        // finishRefreshing then restores the footer.
        groupAnchors(all, 6)
        finishRefreshing()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.del1
                || v?.id == R.id.del2
                || v?.id == R.id.del3) {
            // A missing tag ends the click without any change.
            val binding = v.tag as ItemSelectFollowBinding? ?: return
            // The oldest queued anchor becomes the replacement; with an empty queue the card is
            // removed instead.
            val newAnchor = if (!pendingAnchors.isEmpty()) pendingAnchors.pop() else null

            replaceAnchor(getAnchorFromTag(v.id, binding), newAnchor)
        }
    }

}
