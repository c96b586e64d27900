/*
 * Shows a ranking screen. Loading starts in onPrepare: onPositionChanged requests the ranking
 * endpoint without login, parses the JSON into four RankItem rows (star, wealth, week star, week
 * wealth) and calls onLoadFinish. Rows with id 0 or 1 use the three-entry item_rank layout, and
 * higher ids use the four-avatar week layout, chosen through view type 100. A header panel
 * inflated from head_rank holds a horizontal HeadGameAdapter that lists the session's games; it is
 * added as a footer only while the session has games, and it is refreshed again in setup.
 */
package com.cylaria.abroad.abroadlive.main

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.AbstractListPanelBinding
import com.cylaria.abroad.abroadlive.databinding.AbstractWeekStarBinding2
import com.cylaria.abroad.abroadlive.databinding.AvatarBindingBase
import com.cylaria.abroad.abroadlive.databinding.ItemRankBinding
import com.cylaria.abroad.abroadlive.databinding.RecyclerHeaderBinding
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.RankList
import com.cylaria.abroad.component.model.RankedRoom
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.createRequest
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.welraro.sdk.device.DisplayUtils
import java.io.IOException

class RankFragment : ListBindingFragment<RecyclerHeaderBinding, RankFragment.RankItem, ViewDataBinding>() {

    /**
     * Stays null until initHeadBinding inflates head_rank, and refreshGameHeader does nothing
     * while it is null.
     */
    private var headBinding: AbstractListPanelBinding? = null

    override fun getRecyclerView(): RecyclerView = binding.listView

    override fun onPrepare() {
        super.onPrepare()
        onInvitation(RefreshMode.REFRESH)

        // The 4dp spacing is converted to pixels before it is handed to the decoration.
        binding.listView.addItemDecoration(LinearSpacingDecoration(DisplayUtils.dpToPx(4F).toFloat(), true))

        (binding.bar.findViewById<View>(R.id.title) as TextView).setText(R.string.faxian)
        binding.bar.findViewById<View>(R.id.home).visibility = View.GONE

        initHeadBinding()
        // Triggers the first network load; position 0 only reaches the base class, since the
        // request does not depend on it.
        onPositionChanged(0)

    }

    /**
     * Created once, on the first header refresh that finds games, and registered through
     * registerLive; later refreshes only call reloadGames on the same instance.
     */
    private var gameAdapter: HeadGameAdapter? = null

    private fun initHeadBinding() : Unit {
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.head_rank, null, false)
        refreshGameHeader()
    }

    override fun setup(): BindingFragment<RecyclerHeaderBinding> {
        refreshGameHeader()
        return super.setup()
    }

    private fun refreshGameHeader(): Unit {
        // This local binding is the header panel and shadows the fragment's own binding for the
        // rest of the method.
        val binding = headBinding ?: return
        val pluginInfoList = SessionBean.getSessionBeanOrNew().games
        // With no games, whether the list is null or empty, the header panel is removed as a
        // footer and nothing else changes.
        if (pluginInfoList.isNullOrEmpty()) {
            clearFooterView()
            return
        }
        addFooterView(binding.root)
        binding.root.visibility = View.VISIBLE
        // The "more" entry appears only past three games: with four games it is visible and
        // tapping the panel opens the games route, while with three it is hidden.
        if (pluginInfoList.size > 3) {
            binding.more.visibility = View.VISIBLE
            binding.rootLayout.setOnClickListener {
                RoomNavigator.buildRoute("/rank/games").navigation()
            }
        } else {
            binding.more.visibility = View.GONE
        }

        if (gameAdapter == null) {
            val adapter = HeadGameAdapter(binding.listView)
            registerLive(adapter)
            gameAdapter = adapter
        }
        gameAdapter?.reloadGames()
    }


    /**
     * Ids 0 and 1 (star and wealth) keep the base view type, and ids 2 and 3 (the weekly boards)
     * get 100, which onCreateItemViewHolder maps to the week layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].id <= 1) {
            super.getItemViewType(position)
        } else {
            100
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val layoutId = if (viewType == 100) {
            R.layout.item_rank_fragment_week
        } else {
            R.layout.item_rank
        }
        // The parent is required to be non-null here.
        return BindingViewHolder.createHolder(parent!!.context, layoutId, parent)
    }

    /**
     * The layout is chosen by the binding's generated class, so the row's view type decides which
     * bind method runs; payloads are not used.
     */
    override fun onBindItemWithPayload(holder: BindingViewHolder<ViewDataBinding>, item: RankItem, position: Int, payloads: List<Any>?) {
        val binding = holder.binding
        when (binding) {
            is ItemRankBinding -> bindRankItemViews(binding, item)
            is AbstractWeekStarBinding2 -> bindWeekStarViews(binding, item)
        }
    }

    private fun bindWeekStarViews(binding: AbstractWeekStarBinding2, item: RankItem?) {
        item ?: return
        binding.title.setText(item.titleRes)
        val rankList = item.rankList ?: return
        // The avatar views are listed in rank order, so rankList[0] goes to no1Avatar and rankList[3]
        // goes to no4Avatar. Entries past the end of rankList are skipped.
        val avatarViews = listOf(binding.no1Avatar, binding.no2Avatar, binding.no3Avatar, binding.no4Avatar)
        for ((index, imageView) in avatarViews.withIndex()) {
            val roomModel = rankList.getOrNull(index) ?: continue
            GlideUtils.load(imageView, this, roomModel.avatar)
        }
    }

    /**
     * Shows up to three entries, and each entry after the first is told how far it trails the one
     * above.
     */
    private fun bindRankItemViews(binding: ItemRankBinding, item: RankItem?): Unit {
        item ?: return
        binding.title.setText(item.titleRes)
        val rankList = item.rankList ?: return
        val avatarViews = listOf(binding.avatar1, binding.avatar2, binding.avatar3)
        val nameViews = listOf(binding.name1, binding.name2, binding.name3)
        val descViews = listOf(binding.desc1, binding.desc2, binding.desc3)
        val levelViews = listOf(binding.icon1, binding.icon2, binding.icon3)
        // Holds the previous entry's spValue, so the first entry is measured against 0.
        var secondValue = 0L
        for ((index, roomModel) in rankList.withIndex()) {
            // Only three slots of views exist, so entries beyond the third are never shown.
            if (index >= avatarViews.size) { // 现在用不了这么大的数值
                break
            }
            val isFirst = index == 0
            // The gap to the previous entry: with spValues 500 then 300, the first gets 0 - 500 =
            // -500 and the second gets 500 - 300 = 200. The first entry's value is not displayed,
            // because it shows the champion text instead.
            roomModel.fromThePreviousOne = secondValue - roomModel.spValue
            secondValue = roomModel.spValue.toLong()
            bindRankEntry(nameViews[index], avatarViews[index], roomModel, item.id, descViews[index], isFirst, item.titleRes, levelViews[index])
        }
    }

    private fun bindRankEntry(nameView: TextView, avatarView: ImageView, roomModel: RankedRoom, rankId: Int, descView: TextView, isFirst: Boolean, titleRes: Int, levelView: ImageView): Unit {
        nameView.text = roomModel.nickName
        GlideUtils.load(avatarView, this, roomModel.avatar)
        // The star board (id 0) shows the star-level icon at 31dp wide, and any other board shows
        // the wealth-level icon at 38dp.
        val levelIcon = if (rankId == 0) {
            levelView.layoutParams.width = 31.dpToPx()
            UserManager.getStarDrawable(roomModel.starLevel)
        } else {
            levelView.layoutParams.width = 38.dpToPx()
            UserManager.getWealthDrawable(roomModel.wealthLevel)
        }
        levelView.setImageDrawable(levelIcon)

        // The top entry reads as this week's champion of the named board, while the others show
        // the formatted gap from getFormatFromThePreviousOne.
        if (isFirst) {
            descView.text = ResUtils.getString(R.string.benzhoubangguanjun, ResUtils.getString(titleRes))
        } else {
            descView.text = ResUtils.getString(R.string.juliqianyiminghaicha__zifuchuan, roomModel.getFormatFromThePreviousOne())
        }
    }

    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        // If the call fails or the parsed result reports failure, the callback returns early and
        // the current rows stay as they are.
        HttpCallManager.request(context, "/hall_fame/ranking.php",
                RequestParams.factory.create().withoutLogin(),
                object : LoadCallback {
                    override fun onResult(success: Boolean, json: String?, tr: IOException?) {
                        if (!success) {
                            return
                        }
                        val rankList = GsonUtils.fromJson5(json, RankList::class.java)
                        if (!rankList.resultState) {
                            return
                        }
                        // The rows are rebuilt with ids 0 to 3 in a fixed order; the same ids
                        // drive getItemViewType, the level icon choice and the type passed to the
                        // detail screen.
                        dataList.clear()
                        dataList.add(RankItem(0, R.mipmap.ic_star, R.string.mingxingbang, rankList.star))
                        dataList.add(RankItem(1, R.mipmap.ic_wealth, R.string.caifubang, rankList.wealth))
                        dataList.add(RankItem(2, R.mipmap.ic_week_star, R.string.zhouxingmingxingbang, rankList.weekStar))
                        dataList.add(RankItem(3, R.mipmap.ic_week_wealth, R.string.zhouxingfuhaobang, rankList.weekWealth))
                        onLoadFinish()
                    }
                })
    }

    override fun onListItemClicked(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // The row's id becomes the detail type, and its title resource is resolved to text for the
        // route.
        val item = dataList[position]
        openRankDetail(item.id, ResUtils.getString(item.titleRes))
    }

    private fun openRankDetail(type: Int, title: String?): Unit {
        // Without a title nothing is opened.
        title ?: return
        RoomNavigator.buildRoute("/rank/rank_detail")
                .withString("title", title)
                .withInt("type", type)
                .navigation(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank_v2
    }

    /**
     * id selects the layout, the level icon and the detail type; rankList may be null, in which
     * case the bind methods set only the title.
     */
    class RankItem(val id: Int, private val resId: Int, val titleRes: Int, val rankList: ArrayList<RankedRoom>?)

    /**
     * Pull-to-refresh is off, so rows are loaded only through onPositionChanged.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    /**
     * Uses the list-fragment base as a controller for the header's own RecyclerView, passed in
     * from the header binding, instead of inflating its own layout.
     */
    class HeadGameAdapter(private val listView: RecyclerView) : BaseRefreshListFragment<ViewDataBinding, PluginInfo, AvatarBindingBase>() {

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun setToken(token: String) {
            super.setToken(token)
            setBinding(null)
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<AvatarBindingBase> {
            return BindingViewHolder.createHolder(context, R.layout.item_head_game, parent)
        }

        override fun onBindItem(holder: BindingViewHolder<AvatarBindingBase>, item: PluginInfo, position: Int, payloads: List<Any>) {
            // Loads each game's enter icon, and the default game image is used as a placeholder.
            holder.binding?.avatar?.let { v -> v.createRequest(this, item?.enterIcon)?.placeholder(R.mipmap.ic_game_default)?.into2() }
        }

        fun reloadGames(): Unit {
            // Replaces the items with the session's current games; if there is no session or it
            // has no games, the list is left empty.
            items.clear()
            SessionBean.getSessionBean()?.games?.let { items.addAll(it) }
            finishRefreshing()
        }

        override fun onItemClicked(holder: BindingViewHolder<AvatarBindingBase>, position: Int) {
            val pluginInfo = items[position]
            // Tapping a game enters the room given by its roomId.
            RoomNavigator.enterRoomById(context, pluginInfo?.roomId, true)
        }

        override fun ensureLinearLayoutManager() {
            // Sets up the header list as a horizontal row with 10.5 spacing between games.
            recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, RecyclerView.HORIZONTAL, false)
            listView.addItemDecoration(LinearSpacingDecoration(10.5F, 2))
        }
    }
}
