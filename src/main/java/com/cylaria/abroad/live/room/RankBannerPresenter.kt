/*
 * Runs the rank banner carousel of a live room. setToken builds the adapter, the dot indicator and
 * click routing, fills the banner from the session's banner configs, schedules socket requests for
 * each banner's rank and subscribes to pushed RankInfo updates. The rankBeans list is shared by
 * reference with the adapter. showRankBanners rebuilds it, applyRankUpdate edits entries in place,
 * and both then call notifyDataSetChanged. The adapter and indicator stay null until setToken
 * runs, so the null-safe refresh calls do nothing before then.
 */
package com.cylaria.abroad.live.room

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.RankBanner
import com.cylaria.abroad.component.model.RankInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.PointNavigator
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.example.library.banner.BannerLayout
import com.example.library.banner.layoutmanager.BannerLayoutManager
import kotlinx.android.synthetic.main.item_rank_banner.view.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * banner hosts both the pages and the indicator, starGradeIcon shows the level badge from type 1
 * updates, and anchor supplies the room id and anchor id.
 */
class RankBannerPresenter(
    private val banner: BannerLayout,
    private val starGradeIcon:ImageView,
    val anchor:LiveRoomInfo
):BasePage(){

    /**
     * Holds one RankInfo per banner config, and the adapter reads this same instance.
     */
    private val rankBeans= ArrayList<RankInfo>()
    private var adapter:RankBannerAdapter?=null
    private var pointNavigator:PointNavigator?=null
    /**
     * Placeholder shown while each banner image loads; it is public so callers can change it
     * before binding.
     */
    var defaultBannerRes = R.mipmap.ic_rank_banner_default
    private var bannerHeight = 75.toPixelsInt()

    override fun setToken(token: String) {
        super.setToken(token)

        adapter = RankBannerAdapter(rankBeans).apply {
            setOnBannerItemClickListener(object : BannerLayout.b_2{
                override fun a(position: Int) {
                    // position is the bannerIndex from onBindViewHolder, already reduced modulo
                    // the item count.
                    val roomId = rankBeans[position].anchorId
                    val rankBannerBean = rankBeans[position].rankBannerConfig ?:return
                    if (TextUtils.isEmpty(rankBannerBean.jumpUrl))return
                    // jumpType 1 opens an in-app route with the anchor id as an extra, and
                    // jumpType 2 opens jumpUrl in a web page titled with the config's title. Any
                    // other value does nothing.
                    if (rankBannerBean.jumpType == 1){
                        RoomNavigator.buildRoute(rankBannerBean.jumpUrl)
                            .withString("anchorId",roomId)
                            .navigation(context)
                    }else if (rankBannerBean.jumpType == 2){
                        WebActivity.start(context,rankBannerBean.jumpUrl,rankBannerBean.title)
                    }
                }
            })
        }
        // Keeps the layout's height when one is set, otherwise 75 converted to pixels.
        bannerHeight = banner.layoutParams?.height ?: bannerHeight
        banner.setAdapter(adapter)
        // Dots are translucent white with a solid white selected dot and are centered; their count
        // is set later in showRankBanners from the list size.
        pointNavigator = PointNavigator(context).apply {
            circleColor = Color.parseColor("#99ffffff")
            setSelectedCircleColor(Color.WHITE)
            circleSpacing = 9.dpToPx()
            radius=2.dpToPx()
            setCenter(true)
        }
        val indicatorView = MagicIndicator(context).apply {
            navigator = pointNavigator as IPagerNavigator
        }
        // A strip 4dp tall, pinned to the bottom center and drawn over the pages.
        val flp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 4.dpToPx()).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        banner.addView(indicatorView, flp)
        banner.setOnPageChangeListener(object : BannerLayoutManager.a_2 {
            override fun b(position: Int) {
                indicatorView.a(position)
            }

            override fun a(position: Int) {

            }
        })

        // A null cached list hides the banner in showRankBanners and schedules nothing.
        val anchorRankBannerBeans = SessionBean.getSessionBeanOrNew()?.anchorRankBannerBeans
        showRankBanners(anchorRankBannerBeans)

        // Each configured banner gets its first rank request posted here, once per setToken call.
        scheduleRankBanners(anchorRankBannerBeans)

        // Listen for rank updates pushed for this room
        createIntRequest(anchor.roomId, 72).run {
            // Subscribes only when the request carries a room id, and registers the same callback
            // for every entry in types.
            if (roomId!=null){
                val cb = object :ResultCallback<RankInfo>{
                    override fun onResult(result: RankInfo?) {
                        result?.let {
                            val rankInfo = it as RankInfo
                            applyRankUpdate(rankInfo.type,rankInfo)
                            // Only type 1 updates also refresh the star grade badge.
                            if (rankInfo.type ==  1)
                            applyStarGrade(rankInfo.duanweiLevel)
                        }
                    }
                }
                types.forEach { SocketManager.subscribe(roomId, it, cb) }
            }
        }

    }
    private fun scheduleRankBanners(list: List<RankBanner>?) {
            list?.forEach {
                scheduleRankBanner(it)
            }
    }

    // Requests the banner's rank; the room's own anchor keeps requesting every timeInterval
    private fun scheduleRankBanner(rankBanner: RankBanner) {
        getSession2().postTask(object : Runnable {
            override fun run() {
                // The check runs inside the task, so a banner whose interval is zero or negative
                // sends no request at all, not even the first one.
                if (rankBanner.getTimeInterval()<=0)return
                SocketSender.send(
                    anchor.roomId,
                    ".rankBanner",
                    RequestParams.create()
                        .addIntParam("type",rankBanner.type)
                )
                if (UserManager.getUserId() == anchor.id)
                getSession2().postDelayed(this,rankBanner.getTimeInterval())
            }
        })

    }

    private fun applyStarGrade(duanweiLevel: Int) {
        starGradeIcon.setImageDrawable(UserManager.getLevelBadgeDrawable(duanweiLevel))
    }

    override fun onResume2() {
        super.onResume2()
        // Auto-play follows the page lifecycle and runs only between onResume2 and onPause2.
        banner.setAutoPlaying(true)
    }


    override fun onPause2() {
        super.onPause2()
        banner.setAutoPlaying(false)
    }

    /**
     * A null list hides the banner and leaves rankBeans untouched. An empty list shows the banner
     * with no pages and zero dots.
     */
    private fun showRankBanners(list: List<RankBanner>?) {
      if (list==null){
          banner.visibility = View.GONE
      }else{
          banner.visibility = View.VISIBLE
      }

        list?.also {
            rankBeans.clear()
            it.forEach {
                rankBeans.add(RankInfo().apply {
                    rankBannerConfig = it
                    // Every entry gets anchor.id, which the click handler passes on as the route's
                    // anchorId.
                    anchorId = anchor.id
                })
            }
            // Infinite scrolling is switched off on every rebuild.
            banner.setInfinite(false)
            pointNavigator?.apply {
                circleCount = it.size
                notifyDataSetChanged()
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Copies rank, giftScore and beforeDistance into the first entry whose config type equals
     * type. For example, a type 2 update with rank 5 changes only that banner. If no entry
     * matches, nothing changes and no refresh happens.
     */
    private fun applyRankUpdate(type: Int, rankInfo: RankInfo?) {
        rankInfo ?: return

        rankBeans
            .find { it.rankBannerConfig?.type == type }
            ?.apply {
               rank = rankInfo.rank
               giftScore = rankInfo.giftScore
               beforeDistance = rankInfo.beforeDistance
            }
            ?.also {
               adapter?.notifyDataSetChanged()
            }
    }

    /**
     * Keeps the list it is given without copying it, so edits to rankBeans show up on the next
     * notify.
     */
    inner class RankBannerAdapter(beans: List<RankInfo>) : RecyclerView.Adapter<RankBannerAdapter.RankBannerHolder>() {
        private val items = beans
        private var itemClickListener: BannerLayout.b_2? = null

        fun setOnBannerItemClickListener(onBannerItemClickListener: BannerLayout.b_2) {
            this.itemClickListener = onBannerItemClickListener
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RankBannerHolder {
            return RankBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rank_banner, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RankBannerHolder, position: Int) {
            holder.itemView.apply {
                // With 3 items and position 4, bannerIndex is 1. Clicks receive this index, not
                // the raw position.
                val bannerIndex = position % items.size
                val rankInfo = items[bannerIndex]
                // When rankBannerConfig is null, all three labels stay empty and the grey default
                // color is used.
                var picUrl = ""
                var rankStr = ""
                var giftScore = ""
                var beforeDistance = ""
                var textColor = ResUtils.getColor2(R.color.color_666666)
                rankInfo.rankBannerConfig?.also {
                    // Each label is the config's description followed by the value. For example,
                    // rankDesc "Rank" with rank 3 gives "Rank: 3".
                    rankStr = "${it.rankDesc}: ${rankInfo.rank}"
                    giftScore = "${it.scoreDesc}: ${rankInfo.giftScore}"
                    beforeDistance = "${it.distanceDesc}: ${rankInfo.beforeDistance}"
                    picUrl = it.picUrl
                    // A textColor that Color.parseColor rejects falls back to the grey default
                    // instead of failing the bind.
                    textColor = try {
                        Color.parseColor(it.textColor)
                    }catch (e:Exception){
                        e.printStackTrace()
                        textColor
                    }
                }
                image.run {
                    scaleType=ImageView.ScaleType.FIT_XY
                    GlideUtils.load(this,WelraroApplication.safeInstance,picUrl)
                        .placeholder(this@RankBannerPresenter.defaultBannerRes)
                        .cornerRadius(5.dpToPx())
                        .show()
                    setOnClickListener {
                        itemClickListener?.a(bannerIndex)
                    }
                }
                rank.run {
                    text = rankStr
                    setTextColor(textColor)
                }
                // The this qualifier picks the synthetic view, because the local giftScore string
                // shadows it; the same applies to beforeDistance.
                this.giftScore.run {
                    text = giftScore
                    setTextColor(textColor)
                }
                this.beforeDistance.run {
                    text = beforeDistance
                    setTextColor(textColor)
                }
            }

        }

        inner class RankBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }


}
