/*
 * Shows a ranking of anchors that is fetched once from the weekstar endpoint and then paged
 * locally. A request at position 0 downloads the whole ranking into allData along with a focus
 * entry. appendRankPage then puts the first four entries into headerBinding, which is attached as
 * a footer view, and feeds later entries into dataList twenty at a time on each later position.
 * The header view set in onPrepare is an empty-rank view that setHeaderVisible shows only when
 * there are fewer than four entries. List rows and top slots share one click rule: the current
 * anchor closes the activity, a live anchor opens its room, and any other anchor opens a profile
 * route.
 */
package com.cylaria.abroad.live.room

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.RankListData
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.FocusRankBinding
import com.cylaria.abroad.live.binding.ItemAnchorRankBinding
import com.cylaria.abroad.live.binding.ItemAnchorRankHeadBinding
import com.welraro.sdk.device.DisplayUtils
import java.io.IOException

class AnchorRankFragment : ListBindingFragment<FocusRankBinding, RankListData.RankEntry, ItemAnchorRankBinding>() {
    /**
     * Binding of the top-four block. It is inflated in onPrepare and attached as a footer view
     * only after a request succeeds, so bindHeaderItems must not run before onPrepare.
     */
    private lateinit var headerBinding: ItemAnchorRankHeadBinding
    /**
     * Full ranking from the last successful fetch. dataList holds a window of it starting at index
     * 4, so paging ends when dataList.size + 4 reaches allData.size.
     */
    private val allData = ArrayList<RankListData.RankEntry>()
    private lateinit var anchorId: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_anchor_rank
    }

    override fun getRecyclerView(): RecyclerView? {
        return m.root.findViewById<View>(R.id.listView) as RecyclerView?
    }

    override fun getSpanCount(): Int {
        return 2
    }

    override fun onPrepare() {
        // Read before super.onPrepare(), whose first refresh already requests with it.
        anchorId = arguments?.getString("anchorId") ?: ""
        super.onPrepare()
        onInvitation(RefreshMode.BOTH)
        headerBinding = inflateBinding(R.layout.item_anchor_rank_head)
        // The header slot holds the empty-rank placeholder, which setHeaderVisible later shows
        // with a no-data message or hides.
        setHeaderView(EmptyViews.createEmptyRank(context, false))
    }

    override fun onLoadFinish() {
        super.onLoadFinish()
        // The background turns grey once a page is shown, and onLoadError resets it to white.
        m.pullToList.root.setBackgroundColor(ResUtils.getColor2(R.color.color_e2e2e2))
    }

    override fun onLoadError(e: IOException?) {
        super.onLoadError(e)
        m.pullToList.root.setBackgroundColor(ResUtils.getColor2(R.color.white))
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<ItemAnchorRankBinding> {
        return BindingViewHolder.createHolder(context, R.layout.item_anchor_rank, parent)
    }

    override fun onBindItemWithPayload(
        holder: BindingViewHolder<ItemAnchorRankBinding>,
        item: RankListData.RankEntry,
        position: Int,
        payloads: List<Any>?
    ) {
        // holder.m is asserted non-null here; holders come from onCreateItemViewHolder with the
        // row layout.
        val binding = holder.m!!
        item?.userInfo?.let { info ->

            GlideUtils.loadImage(
                binding.avatar,
                context,
                info.avatar
            )
            binding.name.text = info.nickName
            binding.liveStatus.setBackgroundResource(if (info.isLiving) R.mipmap.ic_live else R.mipmap.ic_rest)
            binding.starIcon.setImageDrawable(UserManager.getStarDrawable(info.starLevel))
            binding.description.text = ResUtils.getString(R.string.juliqianyiminghaicha__zifuchuan, info.beforeDistance)
            binding.number.text = item.rank

            // Clicking the anchor whose id equals anchorId only closes the activity. A live anchor
            // is cast to LiveRoomInfo to enter its room, and the activity then closes. An offline
            // anchor opens the profile route with the entry serialized, and the activity stays
            // open.
            binding.itemLayout.setOnClickListener {
                if (info.id == anchorId) {
                    activity?.finish()
                } else {
                    if (info.isLiving) {
                        RoomNavigator.enterRoom(
                            context,
                            info as LiveRoomInfo
                        )
                        activity?.finish()
                    } else {
                        RoomNavigator.buildRoute("/video_play/anchor_profile")
                            .withSerializable("anchor_bean", item.userInfo)
                            .navigation(context)
                    }
                }
            }
        }

        // Only the last row of dataList shows the footer panel and gets 84dp of bottom padding.
        // Every other row resets both, which matters because holders are recycled.
        if (position == dataList.size - 1) {
            //添加面板
            binding.clItemFooter.visibility = View.VISIBLE
            binding.itemRoot.setPadding(0, 0, 0, DisplayUtils.dpToPx(84f))
        } else {
            binding.clItemFooter.visibility = View.GONE
            binding.itemRoot.setPadding(0, 0, 0, 0)
        }


    }

    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        // Positions above 0 are load-more pages served from allData without another request.
        if (position != 0) {
            appendRankPage(position, null)
            return
        }

        // Without an anchor id, no request is made and the load reports an error.
        if (TextUtils.isEmpty(anchorId)) {
            onLoadError(null)
            return
        }

        HttpCallManager.request(
            context,
            "/app/weekstar/weekstar.php",
            RequestParams.create()
                .addStringParam("anchor_id", anchorId)
                .addStringParam("action", "rank")
                .withoutLogin(),
            object : LoadCallback {
                override fun onResult(success: Boolean, json: String?, e: IOException?) {
                    if (success) {
                        // The top-four block is attached as soon as the call succeeds. It is
                        // removed again by clearFooterView below if the parsed result has no
                        // success state.
                        addFooterView(headerBinding.root)
                        val result = GsonUtils.fromJson5(json, RankListData::class.java)
                        if (result.resultState) {
                            allData.clear()
                            // rankData and focusInfo are asserted non-null whenever resultState is
                            // true.
                            allData.addAll(result.rankData!!)
                            setFocusInfo(result.focusInfo!!)
                            appendRankPage(position, e)
                            return
                        }
                    }
                    clearFooterView()
                    onLoadError(e)
                }
            }
        )
    }

    /**
     * 追加列表数据
     * @param position:前段传入的页数
     */
    private fun appendRankPage(position: Int, e: IOException?) {
        // Position 0 starts over, so dataList.size is 0 below and the list starts again from
        // allData[4].
        if (position == 0) {
            dataList.clear()
        }

        val allCount = allData.size//总数量
        val remainCount = allCount - dataList.size - 4//剩余没有显示 - 4去掉上面的4个数据
        // Example with 30 entries: position 0 gives remainCount 26 and the window allData[4,24).
        // The next page gives remainCount 6 and adds allData[24,30). The page after that hits the
        // finished check below.
        val localSize = when {
            remainCount > 20 -> 20
            else -> allCount - dataList.size - 4
        }

        // Only later pages can finish here; position 0 falls through so the top block is rebound
        // on each refresh.
        if (dataList.size + 4 == allCount && position != 0) {//说明已经加载完了
            onLoadFinish()
            return
        }

        when {
            // An empty ranking is an error on the first page but only ends paging on later ones.
            allCount < 1 -> {
                if (position == 0) {
                    clearFooterView()
                    onLoadError(e)
                } else {
                    onLoadFinish()
                }
            }
            allCount > 4 -> {//说明超过了4个，需要显示4个头部信息

                if (position == 0) {
                    // On position 0 dataList is empty, so this takes allData[4, 4 + localSize).
                    // The empty-rank header is hidden because the top block is full.
                    dataList.addAll(allData.subList(4, dataList.size + 4 + localSize))
                    val headData = allData.subList(0, 4)
                    headerBinding.clTab4.visibility = View.VISIBLE
                    headerBinding.clLine.visibility = View.VISIBLE
                    setHeaderVisible(false)
                    bindHeaderItems(headData)
                } else {
                    dataList.addAll(allData.subList(dataList.size + 4,dataList.size + 4 + localSize))
                }
                onLoadFinish()
            }
            // With exactly four entries the list stays empty, so the top block shows its own
            // footer panel instead of a last row doing it.
            allCount == 4 -> {//说明正好是4个
                headerBinding.clTab4.visibility = View.VISIBLE
                headerBinding.clLine.visibility = View.VISIBLE
                val headData = allData.subList(0, allCount)
                bindHeaderItems(headData)
                setHeaderVisible(false)
                headerBinding.clItemFooter.visibility = View.VISIBLE
                onLoadFinish()
            }
            // With one to three entries, the fourth slot and its line are hidden and the
            // empty-rank header shows the no-more-data text.
            allCount < 4 -> {//说明不够四个，需要补满头部
                headerBinding.clTab4.visibility = View.GONE
                headerBinding.clLine.visibility = View.GONE
                setHeaderVisible(true)
                val headData = allData.subList(0, allCount)
                bindHeaderItems(headData)
                onLoadFinish()
            }
        }
    }

    /**
     * Header
     */
    private fun setHeaderVisible(visity: Boolean) {
        // Does nothing if the base fragment has no header view.
        val headerView = getHeaderView()
        if (headerView != null) {
            if (visity) {
                headerView.visibility = View.VISIBLE
                headerView.findViewById<TextView>(com.cylaria.abroad.component.R.id.description)?.text =
                    ResUtils.getString(R.string.zanwugengduopaihangshuju)
            } else headerView.visibility = View.GONE
        }
    }

    private fun setFocusInfo(focus: RankListData.RankEntry) {
        // The focus panel keeps its layout state unless the entry has user info and a non-empty
        // beforeDistance.
        val user = focus.userInfo ?: return
        val distance = user.beforeDistance
        if (TextUtils.isEmpty(distance)) return

        m.rootLayout.visibility = View.VISIBLE
        var nickName = user.nickName
        // Names over six characters are cut to six plus an ellipsis; for example, a nine-character
        // name shows its first six characters and "...".
        if (nickName.length > 6) {
            val temp = nickName.substring(0, 6)
            nickName = "$temp..."
        }
        m.textViewThird.text = nickName
        GlideUtils.loadImage(m.imageView, context, user.avatar)
        // rangeType 1 shows the rank in 14sp dark text; any other value shows the not-ranked
        // string in 12sp grey.
        if (focus.rangeType == 1) {//上榜
            m.textView.setTextColor(ResUtils.getColor2(R.color.color_333333))
            m.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            m.textView.text = focus.rank
        } else {
            m.textView.setTextColor(ResUtils.getColor2(R.color.color_878787))
            m.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            m.textView.text = ResUtils.getString(R.string.weishangbang)
        }
        m.imageViewSecond.setImageDrawable(UserManager.getStarDrawable(user.starLevel))
        // rangeType 0 requires beforeDistance to be integer text, because it is converted with
        // toInt and shortened by formatCount before going into the colored template.
        if (focus.rangeType == 0) {
            m.textViewSecond.text =
                SpanUtils.colorize(
                    ResUtils.getString(
                        R.string.haicha_zifuchuan_mingxingzhishangbang,
                        formatCount(user.beforeDistance.toInt())
                    ), Color.parseColor("#FF25A0")
                )
        } else {
            // The literal 冠军 value is shown as plain text; any other distance goes into the
            // colored gap template.
            m.textViewSecond.text = if (distance == "冠军") "冠军" else SpanUtils.colorize(
                ResUtils.getString(
                    R.string.juliqianyiminghaicha__zifuchuan,
                    distance
                ), Color.parseColor("#FF25A0")
            )
        }
    }

    /**
     * headData must hold at most four entries, since slot i indexes four-element lists; callers
     * pass subList(0, 4) or smaller.
     */
    private fun bindHeaderItems(headData: MutableList<RankListData.RankEntry>) {

        val topRootList =
            listOf(headerBinding.clTab1, headerBinding.clTab2, headerBinding.clTab3, headerBinding.clTab4)
        val topImageList = listOf(
            headerBinding.avatarTab1, headerBinding.avatarTab2,
            headerBinding.avatarTab3, headerBinding.avatarTab4
        )
        val topNameList =
            listOf(headerBinding.nameTab1, headerBinding.nameTab2, headerBinding.nameTab3, headerBinding.nameTab4)
        val topDistanceList = listOf(headerBinding.distanceTab1, headerBinding.distanceTab2, headerBinding.distanceTab3)

        var i = 0
        headData.forEach { item ->
            val userinfo = item.userInfo!!
            GlideUtils.loadImage(topImageList[i], context, userinfo.avatar)
            var name = userinfo.nickName
            // With i in 0..3 this test always holds: slot 0 keeps six characters and the other
            // slots keep five.
            if (i != 4) {
                val maxNum = when (i) {
                    0 -> 6
                    else -> 5
                }
                if (name.length > maxNum) name = name.substring(0, maxNum) + "..."
            }
            topNameList[i].text = name
            // Slot 3 has its own live status, star level and distance sentence. Slots 0 to 2 show
            // the raw distance, matching the three entries of topDistanceList.
            if (i == 3) {
                headerBinding.liveStatus4.setImageResource(if (userinfo.isLiving) R.mipmap.ic_live else R.mipmap.ic_rest)
                headerBinding.starIcon4.setImageDrawable(UserManager.getStarDrawable(userinfo.starLevel))
                headerBinding.description4.text = ResUtils.getString(R.string.juliqianyiminghaicha__zifuchuan, userinfo.beforeDistance)
            } else {
                topDistanceList[i].text = userinfo.beforeDistance
            }

            // Uses the same click rule as list rows, reading userInfo again at click time.
            topRootList[i].setOnClickListener {
                val info = item.userInfo!!
                if (info.id == anchorId) {
                    activity?.finish()
                } else {
                    if (item.userInfo!!.isLiving) {
                        RoomNavigator.enterRoom(
                            context,
                            item.userInfo as LiveRoomInfo
                        )
                        activity?.finish()
                    } else {
                        RoomNavigator.buildRoute("/video_play/anchor_profile")
                            .withSerializable("anchor_bean", item.userInfo)
                            .navigation(context)
                    }
                }
            }
            i++
        }
    }

    /**
     * Values from 0 to 10000 print as they are. Values above 100000000, and negative values (which
     * fail the first test and are below 10001), are divided by 100000000 for the yi string. All
     * other values are divided by 10000; for example, 25000 gives 2.5 in the wang string.
     */
    private fun formatCount(num: Int): String {
        val minNum = 10000L
        val maxNum = 100000000L
        val targetNum = num.toLong()
        return when {
            (minNum >= targetNum && 0 <= targetNum) -> num.toString()
            (maxNum < targetNum || minNum.plus(1) > targetNum) -> ResUtils.getString(
                com.cylaria.abroad.component.R.string._shuliang_yi,
                num / 100000000f
            )
            else -> ResUtils.getString(com.cylaria.abroad.component.R.string._shuliang_wang, num / 10000f)
        }
    }

    companion object AnchorRankCompanion {

    }

}
