/*
 * Shows one anchor's weekly star ranking, taking the anchor id from the fragment arguments. Each
 * load posts anchor_id and action=info to the weekstar endpoint and parses a GiftRankInfo. Only
 * when all four parts of the response are present does it fill the header and the list. The header
 * holds the profile, a level progress bar, a four-column gift grid and the best-gift block, and is
 * attached as a list footer. Each list row shows a gift and up to three receiving users. onPrepare
 * must build the header binding, the popup and the grid adapter, because the load callback, the
 * rank badges and addGifts all use them.
 */
package com.cylaria.abroad.live.room

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.cylaria.abroad.component.binding.HeadAnchorWeekRankBinding
import com.cylaria.abroad.component.model.AnchorRankUser
import com.cylaria.abroad.component.model.GiftRankInfo
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.UserInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.GiftRankBindingBase
import com.cylaria.abroad.live.binding.PullToListContainerBinding
import java.math.BigDecimal

/**
 * 个人信息界面的周星榜
 *
 */
class AnchorInfoFragment:ListBindingFragment<PullToListContainerBinding,GiftRankInfo.ReceiveRankItem,GiftRankBindingBase>(),View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_anchor_info

    override fun getRecyclerView(): RecyclerView? = binding.root.findViewById<RecyclerView>(R.id.listView)

    /**
     * Inflated in onPrepare after the first refresh is started; the load callback, bindHeaderUser
     * and registerLive all write into it.
     */
    private lateinit var headerBinding:HeadAnchorWeekRankBinding

    private lateinit var headAdapter: GiftAdapter

    /**
     * Backing list shared by reference with GiftAdapter, so addGifts changes its contents in place
     * instead of replacing it; constructing the adapter clears it.
     */
    private val giftList = ArrayList<GiftRankInfo.GiftRankItem>()

    /**
     * Built once by initRankPopup and reused by every showRankPopup call, which only swaps the
     * image in levelIcon.
     */
    private lateinit var pwRank: PopupWindow

    private lateinit var levelIcon:ImageView

    /**
     * Empty when the argument is missing, which makes onPositionChanged report an error without
     * sending a request.
     */
    private lateinit var anchorId:String


    override fun onPrepare() {
        // Read before super.onPrepare(), whose first refresh already requests with it.
        anchorId = arguments?.getString("anchorId")?:""
        super.onPrepare()
        onInvitation(RefreshMode.REFRESH)
        initRankPopup()
        headerBinding = inflateBinding(R.layout.head_anchor_week_rank) as HeadAnchorWeekRankBinding
        // Numbers the five badges 1 to 5 through the image view's tag; showRankPopup turns that
        // number into a rank icon.
        var dex: Int = 1
        listOf(
                headerBinding.imgvRank1 to headerBinding.tvRank1,
                headerBinding.imgvRank2 to headerBinding.tvRank2,
                headerBinding.imgvRank3 to headerBinding.tvRank3,
                headerBinding.imgvRank4 to headerBinding.tvRank4,
                headerBinding.imgvRank5 to headerBinding.tvRank5).forEach {
            // Post-increment stores the value before raising it, so the first pair gets tag 1 and
            // the fifth gets tag 5.
            it.first.tag = dex++
            with(it.first) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showRankPopup(this@with, it.first.tag as Int)
                    }

                })
            }
            // Tapping the text label also anchors the popup to its paired image, so both views
            // show it in the same place.
            with(it.second) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showRankPopup(it.first, it.first.tag as Int)
                    }

                })
            }
        }
        // Must follow the header inflation because initGiftList reads headListView from
        // headerBinding.
        initGiftList()
        setHeaderView(EmptyViews.createEmptyRank(context,true))
        headerBinding.headListView.setFocusableInTouchMode(false)
    }

    /**
     * Loads one page for the given position; load-more is disabled, so in practice this runs for
     * refreshes.
     */
    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        if (TextUtils.isEmpty(anchorId)){
            this.onLoadError(null)
            return
        }
        HttpCallManager.request(context,"/app/weekstar/weekstar.php", RequestParams.factory.create().addStringParam("anchor_id", anchorId)
                        .addStringParam("action", "info").withoutLogin(),
                LoadCallback { resultState, response, error ->

                    if (resultState) {
                        // The header is attached before the body is checked; every failure branch
                        // below calls clearFooterView, so the footer stays only for valid data.
                        addFooterView(headerBinding.root)
                        val homeInfo = GsonUtils.fromJson5<GiftRankInfo>(response, GiftRankInfo::class.java)
                        if (homeInfo.resultState) {
                            // Position 0 is a fresh load, so old rows are dropped before new ones
                            // are appended.
                            if (position == 0) {
                                dataList.clear()
                            }
                            // All four parts are required; for example, a response with an empty
                            // giftData but valid users is treated as empty.
                            val isValid = homeInfo.run { receiveRank?.isNotEmpty() == true && userInfo != null && giftData?.isNotEmpty() == true && bestGift != null }

                            // 无效内容视为空布局
                            if (isValid) {
                                // The non-null assertions here rely on the isValid check above.
                                bindHeaderUser(homeInfo.userInfo!!)
                                addGifts(homeInfo.giftData!!)
                                registerLive(homeInfo.bestGift!!)
                                dataList.addAll(homeInfo.receiveRank!!)
                            } else {
                                clearFooterView()
                                onLoadError(error)
                            }
                            // Reached for both valid and invalid parsed bodies, so invalid content
                            // gets onLoadError followed by onLoadFinish; the other failure
                            // branches call only onLoadError.
                            onLoadFinish()
                        } else {
                            clearFooterView()
                            onLoadError(error)
                        }
                    } else {
                        clearFooterView()
                        onLoadError(error)
                    }

                })
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRefreshListFragment.BindingViewHolder<GiftRankBindingBase> {
        return BaseRefreshListFragment.BindingViewHolder.createHolder(context,R.layout.item_gift_rank,parent)
    }

    override fun onBindItemWithPayload(holder: BaseRefreshListFragment.BindingViewHolder<GiftRankBindingBase>, data: GiftRankInfo.ReceiveRankItem, position: Int, payloads: List<Any>?) {

        data?.let {
            val binding = holder.binding
            GlideUtils.loadGift(binding!!.giftImg, context, data.giftImage)
                    .placeholder(R.mipmap.ic_gift_default)
                    .load()

            binding.giftName.text = data.giftName
            binding.giftBase.text = ResUtils.getString(R.string.huojiangjishu_zifuchuan_ge, data.giftBase)

            // A row has three fixed user slots; if userInfos is null, none of them are rebound.
            val giftReceiveList = data.userInfos
            val avatarList = listOf(binding.avatar1, binding.avatar2, binding.avatar3)
            val nameList = listOf(binding.nickname1, binding.nickname2, binding.nickname3)
            val statusList = listOf(binding.liveStatus1, binding.liveStatus2, binding.liveStatus3)
            val countList = listOf(binding.count1, binding.count2, binding.count3)
            if (giftReceiveList != null) {
                val size = giftReceiveList.size
                (0..2).forEach {
                    val receive = if (it < size) giftReceiveList[it] else AnchorRankUser()
                    bindRankUser(receive, avatarList[it], nameList[it], countList[it], statusList[it])
                }
            }
        }

    }

    /**
     * 给榜单上的用户赋值
     */
    private fun bindRankUser(user: AnchorRankUser, avatar: ImageView, name: TextView, count: TextView, status: ImageView) {
        GlideUtils.loadAvatar(avatar, context, user.avatar)
        name.text = user.nickName
        // The avatar's parent is the click target; the user is stored in its tag so onClick can
        // read it back.
        val item = avatar.parent as View
        item.setOnClickListener(this)
        item.tag = user
        // Only users with an id get a colored count and a clickable row; others get an empty count
        // and no click.
        if (!TextUtils.isEmpty(user.id)) {
            count.text = SpanUtils.colorize(ResUtils.getString(R.string.shoudao__shuliang_ge, user.spValue), Color.parseColor("#FF25A0"))
            item.isClickable = true
        } else {
            count.text = ""
            item.isClickable = false
        }
        status.setBackgroundResource(if (user.isLiving) R.mipmap.ic_live else R.mipmap.ic_rest)
    }

    /**
     * Checked in order: tapping the anchor this screen is about finishes the activity; a live user
     * opens their room and then finishes; anyone else opens the anchor_profile route.
     */
    override fun onClick(v: View?) {
        // Only rows bound in bindRankUser register this listener, and they always carry an
        // AnchorRankUser tag.
        val data = v!!.tag as AnchorRankUser
        when{
            // 点击自己
            data.id == anchorId -> this.activity?.finish()
            // 点击的是直播
            data.isLiving -> {
                RoomNavigator.enterRoom(context,data as LiveRoomInfo)
                this.activity?.finish()
            }
            // 点击主播
            else -> RoomNavigator.buildRoute("/video_play/anchor_profile")
                    .withSerializable("anchor_bean",data)
                    .navigation(context)
        }
    }

    /**
     * 给header赋值
     * @param info 贡献榜上的用户
     */
    private fun bindHeaderUser(info: AnchorRankUser) {
        GlideUtils.loadAvatar(headerBinding.avatar, context, info.avatar)

        headerBinding.tvNickname.text = info.nickName

        headerBinding.imgvStarLevel.setImageDrawable(UserManager.getStarDrawable(info.starLevel))

        headerBinding.imgvWealthLevel.setImageDrawable(UserManager.getWealthDrawable(info.wealthLevel))

        // getVipIcon takes a UserInfo, so the rank user is cast before the call.
        val vipIconRes = UserManager.getVipIcon((info as UserInfo))
        headerBinding.vipIcon.setImageResource(vipIconRes)
        headerBinding.vipIcon.visibility=if (info.vip==0) View.GONE else View.VISIBLE
        // LevelProgress turns the score into the bar value, the level icon and the points still
        // needed.
        val levelProgress = LevelProgress(info.spValue.toInt(), info.spLevel)
        headerBinding.pbLevel.progress = levelProgress.progress
        headerBinding.imgvLevel.setImageResource(levelProgress.iconRes)
        headerBinding.tvTip.text = info.run {
            // A remaining of -1 means the score is outside the level bands, so the string without
            // a next-level distance is used.
            if (levelProgress.remaining == -1)ResUtils.getString(R.string.dangqianjingyan_, spValue.toInt(), levelProgress.remaining)
            else ResUtils.getString(R.string.dangqianjingyan_julixiayidengjihaixu, spValue.toInt(), levelProgress.remaining)
        }
    }

    /**
     * 列表添加的元素
     * @param list 需要加进来的元素集
     */
    private fun addGifts(list: List<GiftRankInfo.GiftRankItem>){
        // Refilled in place because the adapter holds this same list object; notifyDataSetChanged
        // redraws the whole grid.
        giftList.clear()
        giftList.addAll(list)
        headAdapter.notifyDataSetChanged()
    }

    /**
     * 今日登上魅力榜
     */
    private fun registerLive(info:GiftRankInfo.BestGift){
        // The best-gift block shows the server's strings as they arrive, with no formatting.
        GlideUtils.loadGift(headerBinding.imgvHeadGiftIcon, context, info.giftImage)
                .placeholder(R.mipmap.ic_gift_default)
                .load()

        headerBinding.tvRankNow.text=info.bestRank
        headerBinding.tvCountBefore.text=info.beforeDistance
        headerBinding.tvCountAfter.text=info.nextDistance
        headerBinding.tvGiftGetCount.text=info.giftCount
    }

    /**
     * Maps a score onto a 0–100 bar in five bands and picks a level icon from spLevel.
     */
    private class LevelProgress(val spValue: Int, spLevel: Int) {
        /**
         * spLevel 0 to 4 selects ic_rank_1 to ic_rank_5; any other value falls back to ic_rank_1.
         */
        val iconRes =
                when (spLevel) {
                    0 -> R.drawable.ic_rank_1
                    1 -> R.drawable.ic_rank_2
                    2 -> R.drawable.ic_rank_3
                    3 -> R.drawable.ic_rank_4
                    4 -> R.drawable.ic_rank_5
                    else -> R.drawable.ic_rank_1
                }

        /**
         * 用户等级进度
         */
        val progress: Int

        /**
         * 剩余到升级的进度
         */
        val remaining:Int

        /**
         * Takes the score's position within a band, rounds it half-up to two decimals, scales it
         * into the band's bar range and truncates the result. For example, 1305 in 510..2100 gives
         * 795/1590 = 0.50, and 0.50 × 14 + 10 = 17.
         */
        private fun interpolate(minValue: Int, maxValue: Int, minProgress: Int, maxProgress: Int): Int {
            val rate = (spValue - minValue).toDouble() / (maxValue - minValue).toDouble()
            val rate2 = (BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() * (maxProgress - minProgress) + minProgress)
            return rate2.toInt()
        }

        init {
            // Bands are 0..510 (bar 0–10), ..2100 (10–24), ..20000 (24–42), ..120000 (42–66) and
            // ..300000 (66–100). remaining is the distance to the band's top, except exactly at
            // the top, where it is the distance to the next band's top; for example, 510 gives
            // 2100 − 510 = 1590.
            when {
                spValue in 0..510 -> {
                    progress = interpolate(0, 510, 0, 10)
                    remaining = if (spValue == 510) 2100 - spValue else 510 - spValue
                }
                spValue in 511..2100 -> {
                    progress = interpolate(510, 2100, 10, 24)
                    remaining = if (spValue == 2100) 20000 - spValue else 2100 - spValue
                }
                spValue in 2101..20000 -> {
                    progress = interpolate(2100, 20000, 24, 42)
                    remaining = if (spValue == 20000) 120000 - spValue else 20000 - spValue
                }
                spValue in 20001..120000 -> {
                    progress = interpolate(20000, 120000, 42, 66)
                    remaining = if (spValue == 120000) 300000 - spValue else 120000 - spValue
                }
                spValue in 120001..300000 -> {
                    progress = interpolate(120000, 300000, 66, 100)
                    // At the top band's upper bound there is no next band, so nothing remains.
                    remaining = if (spValue == 300000) 0 else 300000 - spValue
                }
                else -> {
                    // Any score outside 0..300000, negatives included, shows a full bar with
                    // remaining -1.
                    progress = 100
                    remaining=-1
                }
            }
        }
    }

    /**
     * 礼物的展示
     */
    class GiftAdapter(private val context: Context, private val gifts: ArrayList<GiftRankInfo.GiftRankItem>)
        : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

        /**
         * Clears the caller's list, which is the fragment's giftList, so creating the adapter
         * empties the grid data.
         */
        init {
            gifts.clear()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_anchor_week_rank_gift, parent, false))
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val info = this.gifts[position]
            GlideUtils.loadGift(holder.cover, context, info.giftImage)
                    .placeholder(R.mipmap.ic_gift_default)
                    .load()
            holder.count.text = ResUtils.getString(R.string.shoudao__shuliang_ge, info.giftCount)
            holder.name.text = info.giftName
            holder.rank.text = info.rankDes
            // The divider is hidden only at positions 3, 6, 9 and so on; position 0 keeps it even
            // though 0 % 3 is 0.
            holder.line.visibility = if (position == 0 || position % 3 != 0) View.VISIBLE else View.GONE

        }

        override fun getItemCount(): Int {
            return gifts.size
        }

        class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cover:ImageView = view.findViewById(R.id.gift_img)
            val name:TextView = view.findViewById(R.id.gift_name)
            val count:TextView = view.findViewById(R.id.get_count)
            val rank:TextView = view.findViewById(R.id.rank)
            val line:View = view.findViewById(R.id.line)
        }

    }

    /**
     * 初始化等级查看弹框
     */
    private fun initRankPopup(){
        // Inflated with no parent because the view is handed straight to the PopupWindow.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_rank_level, null)
        levelIcon = view.findViewById(R.id.imgv_icon)
        // 创建PopupWindow对象，宽高包裹内容
        pwRank = PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 设置点击窗口外边窗口消失
        pwRank.setTouchable(true)
        pwRank.setOutsideTouchable(true)
    }

    /**
     * 展示等级图片
     */
    private fun showRankPopup(view: View, level: Int) {
        // level is a badge tag from 1 to 5, mapped to ic_rank_1..ic_rank_5, with ic_rank_1 as the
        // fallback.
        val levelIconRes = when(level) {
            1 -> R.drawable.ic_rank_1
            2 -> R.drawable.ic_rank_2
            3 -> R.drawable.ic_rank_3
            4 -> R.drawable.ic_rank_4
            5 -> R.drawable.ic_rank_5
            else -> R.drawable.ic_rank_1
        }
        levelIcon.setImageResource(levelIconRes)
        // 设置背景，否则无法响应点击事件
        pwRank.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 在指定View之下展示
        pwRank.showAsDropDown(view, -dpToPx(15), -dpToPx(68))
    }

    /**
     * Requires a non-null context; the adapter and the fragment share giftList, laid out four
     * items per row.
     */
    private fun initGiftList(){
        headAdapter = GiftAdapter(context!!, giftList)
        headerBinding.headListView.adapter = headAdapter
        headerBinding.headListView.layoutManager = GridLayoutManager(context, 4)
    }

}
