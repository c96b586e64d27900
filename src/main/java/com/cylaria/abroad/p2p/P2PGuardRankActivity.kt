/*
 * Shows an anchor's guard ranking in three swipeable tabs, one each for the day, week and month
 * lists, with a bar for the viewer's own place under the pager. Each tab is a GuardRankFragment
 * that loads the ranking from the server page by page, using its type and anchorId, then posts a
 * MineRankData through sendToPage. The activity takes MineRankData in onMessage, caches it by type
 * and shows it only when that type's tab is the current one. Switching tabs redraws the bar from
 * the cache, and the pager's bottom margin follows the bar's visibility.
 */
package com.cylaria.abroad.p2p

import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.ResultCallbacks
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.RoundCornerImageView
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.p2p.binding.BaseUserInfoBinding
import com.cylaria.abroad.p2p.binding.RankPageBaseBinding
import com.cylaria.abroad.p2p.binding.RankUserBaseBinding
import com.cylaria.abroad.p2p.room.ZListResponse
import com.cylaria.abroad.p2p.room.RankUser
import java.io.IOException

/**
 * Hosts the pager and the viewer's own rank bar, and is opened with an "anchorId" extra.
 */
@Route(path = "/p2p/guard_rank")
class P2PGuardRankActivity : BaseActivity<RankPageBaseBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_p2p_guard_rank
    }

    /**
     * The tab at position i uses titles[i] and types[i], so both arrays must stay the same length
     * and in the same order; getCount follows titles.size.
     */
    private val titles = arrayOf(ResUtils.getString(R.string.ribang), ResUtils.getString(R.string.zhoubang), ResUtils.getString(R.string.yuebang))
    private val types = arrayOf("day", "week", "month")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This may be null when the extra is missing; the fragment then reads null from its Bundle
        // and keeps its "" default.
        val anchorId = intent.getStringExtra("anchorId")
        m.back.setOnClickListener {
            finish()
        }
        m.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The cache is checked for the selected tab's type; if that tab has not reported
                // yet, the method returns without touching the bar.
                val type = types.getOrNull(position) ?: return
                val data = mineRankCache[type] ?: return
                showMineRank(data)
            }
        })
        m.vp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): String? {
                return titles.getOrNull(position)
            }

            override fun getItem(position: Int): Fragment {
                val fragment = GuardRankFragment()
                fragment.arguments = Bundle().apply {
                    putString("anchorId", anchorId)
                    putString("type", types.getOrNull(position))
                }
                // type is set as a field and also travels through the Bundle with anchorId, so a
                // restored fragment still has it.
                fragment.type = types.getOrNull(position)
                return fragment
            }

            override fun getCount(): Int {
                return titles.size
            }
        }
        TabIndicatorUtils.setupRoundedWhiteTabs(m.tab, m.vp)
        // The layout's starting visibility decides the first margin, 50 dp when the bar shows and
        // 0 otherwise.
        setVpBottomMargin(if (m.mineRank.visibility == View.VISIBLE) 50 else 0)
        // With three pages, a limit of 2 keeps every fragment alive around any current page, so
        // each one loads and reports its MineRankData without waiting for the user to swipe.
        m.vp.offscreenPageLimit = 2
    }

    /**
     * Holds the latest MineRankData per type key ("day", "week", "month"); a newer report for the
     * same type replaces the older one.
     */
    private val mineRankCache = hashMapOf<String, MineRankData>()

    override fun onMessage(message: Any): Boolean {
        if (message is MineRankData) {
            handleMineRank(message)
        }
        // MineRankData is handled here but still handed to super, and super's answer is returned.
        return super.onMessage(message)
    }

    private fun handleMineRank(data: MineRankData) {
        val type = data.type
        if (type != null) {
            mineRankCache[type] = data
            // An unknown type gives -1, which never equals currentItem, so that data is cached but
            // not shown.
            val index = types.indexOf(type)
            if (index == m.vp.currentItem) {
                showMineRank(data)
            }
        }
    }

    private fun showMineRank(data: MineRankData) {
        val user = data.user
        // A null user means that tab reported no rank for the viewer or its load failed, so the
        // bar is hidden and the margin dropped.
        if (data.type == null || user == null) {
            m.mineRank.visibility = View.GONE
            setVpBottomMargin(0)
            return
        }
        m.mineRank.visibility = View.VISIBLE
        setVpBottomMargin(50)
        m.rank.text = user.rank
        m.name.text = user.nickname
        m.contribution.text = ResUtils.getString(R.string.gongxian_s_xingbi, user.cost)
        GlideUtils.loadAvatar(m.avatar, this, user.avatar).show()
        m.wealth.setImageDrawable(UserManager.getWealthDrawable(user.wealthLevel))
        m.vip.setImageResource(UserManager.getVipIconRes(user.vip))
    }

    private fun setVpBottomMargin(bottomMarginDp: Int) {
        // If the pager is not laid out in a ConstraintLayout, the margin is left as it is.
        val lp = m.vp.layoutParams as? ConstraintLayout.LayoutParams ?: return
        lp.bottomMargin = bottomMarginDp.toPixelsInt()
        // Setting the params again requests a new layout so the changed margin takes effect.
        m.vp.layoutParams = lp
    }

    class MineRankData(val type: String?, val user: RankUser?)

    class GuardRankFragment : BaseListFragment<RankUser, ViewDataBinding>() {

        companion object

        /**
         * Stays "" when no anchorId argument exists, and is then sent as chat_anchor_id.
         */
        private var anchorId: String = ""

        override fun setupView() {
            listView().overScrollMode = View.OVER_SCROLL_NEVER
            listView().setHasFixedSize(true)
            listView().setBackgroundColor(Color.WHITE)
            refreshMode = BaseRefreshListFragment.RefreshMode.BOTH
            setEmptyView(EmptyViews.createEmptyP2pGuardRank(context))
            (listView().parent as View).setBackgroundColor(Color.TRANSPARENT)
            listView().setBackgroundColor(Color.TRANSPARENT)
            super.setupView()
            arguments?.getString("anchorId")?.let { anchorId = it }
        }

        /**
         * The adapter sets this field directly; after the fragment is recreated the field is null
         * and the getter falls back to the "type" argument.
         */
        var type: String? = null
            get() = field ?: arguments?.getString("type")

        /**
         * Appends only; the list is cleared in onSuccess when page 0 loads.
         */
        fun addRanks(list: ArrayList<RankUser>?) {
            if (list != null) {
                items.addAll(list)
            }
        }

        override fun createViewHolder(group: ViewGroup?, viewType: Int): BaseRefreshListFragment.BindingViewHolder<ViewDataBinding> {
            // -1000 gives the header layout and -1001 the item layout, matching getItemViewType.
            val holder = when (viewType) {
                -1001 -> {
                    BaseRefreshListFragment.BindingViewHolder.createHolder<ViewDataBinding>(context, R.layout.item_p2p_guard_rank_list, group)
                }
                -1000 -> {
                    BaseRefreshListFragment.BindingViewHolder.createHolder<ViewDataBinding>(context, R.layout.head_p2p_guard_rank_list, group)
                }
                else -> {
                    BaseRefreshListFragment.BindingViewHolder.createHolder<ViewDataBinding>(context, R.layout.item_p2p_guard_rank_list, group)
                }
            }
            return holder
        }

        override fun onBindItem(holder: BaseRefreshListFragment.BindingViewHolder<ViewDataBinding>, item: RankUser?, position: Int, payloads: MutableList<Any>?) {
            // Null items and holders without a binding are skipped.
            val item = item?:return
            val b = holder.binding?:return
            // Only these two binding types are filled; a binding of any other type is left as
            // inflated.
            when (b) {
                is BaseUserInfoBinding -> {
                    bindUser(b, item)
                }
                is RankUserBaseBinding -> {
                    bindRank(b, item, position)
                }
            }
        }

        private fun bindUser(m: BaseUserInfoBinding, item: RankUser) {
            m.name.text = item.nickname
            m.contribution.text = ResUtils.getString(R.string.gongxian_s_xingbi, item.cost)
            GlideUtils.loadAvatar(m.avatar, context, item.avatar).show()
            m.wealth.setImageDrawable(UserManager.getWealthDrawable(item.wealthLevel))
            m.vip.setImageResource(UserManager.getVipIconRes(item.vip))
        }

        private fun bindRank(m: RankUserBaseBinding, item: RankUser, position: Int) {
            applyHeadStyle(m.headIcon, m.avatar, position)
            m.rank.text = item.rank
            m.name.text = item.nickname
            m.contribution.text = ResUtils.getString(R.string.gongxian_s_xingbi, item.cost)
            GlideUtils.loadAvatar(m.avatar, context, item.avatar).show()
            m.wealth.setImageDrawable(UserManager.getWealthDrawable(item.wealthLevel))
            m.vip.setImageResource(UserManager.getVipIconRes(item.vip))
        }

        // Second and third places get a badge and a colored avatar border
        private fun applyHeadStyle(headIcon: ImageView, avatar: RoundCornerImageView, position: Int) {
            // The else branch clears the badge and border, because holders are reused and would
            // otherwise keep the look of rows 1 and 2.
            when (position) {
                1 -> {
                    headIcon.setImageResource(R.drawable.ic_p2p_guard_head_no2)
                    headIcon.visibility = View.VISIBLE
                    avatar.setBorderColor(Color.parseColor("#c2c6c9"))
                }
                2 -> {
                    headIcon.setImageResource(R.drawable.ic_p2p_guard_head_no3)
                    headIcon.visibility = View.VISIBLE
                    avatar.setBorderColor(Color.parseColor("#c6a587"))
                }
                else -> {
                    headIcon.visibility = View.GONE
                    avatar.setBorderColor(Color.TRANSPARENT)
                }
            }
        }

        override fun onPageIndexChanged(newPage: Int) {
            super.onPageIndexChanged(newPage)
            // Without a type no request is made, so the tab stays empty.
            if (TextUtils.isEmpty(type)) {
                return
            }
            // newPage is sent as "page", and the same value decides below whether the list is
            // cleared.
            val request = newRequest("/user/get_chat_anchor_guard.php") {
                addParam("chat_anchor_id", anchorId)
                addParam("page", newPage)
                addParam("type", type)
            }.attachContext(context)
            val callbacks = ResultCallbacks<ZListResponse>()
            callbacks.onSuccess = { result ->
                if (newPage == 0) {
                    items.clear()
                }
                if (result.data?.ranks == null || result.data!!.ranks!!.isEmpty()) {
                    // Only an empty first page reports a null user, which hides the bar; an empty
                    // later page sends nothing.
                    if (newPage == 0) {
                        listView().setBackgroundColor(Color.TRANSPARENT)
                        sendToPage(MineRankData(type, null))
                    }
                } else {
                    // The list background image is set only when the first page has ranks.
                    if (newPage == 0) {
                        listView().setBackgroundResource(R.drawable.ic_p2p_guard_rank_list_bg)
                    }
                    addRanks(result.data!!.ranks)
                    // mineRank may be missing from the reply; showMineRank then hides the bar for
                    // this type.
                    sendToPage(MineRankData(type, result.data?.mineRank))
                }
                onLoadFinish()
            }
            // A failed load also reports a null user, and ends through onRequestFinished(null)
            // instead of onLoadFinish.
            callbacks.onError = {
                sendToPage(MineRankData(type, null))
                onRequestFinished(null)
            }
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                    // A reply already on its way when the user left the screen finds no page to fill.
                    if (!isAdded) return
                    // Every reply goes through reportResult before it is parsed.
                    reportResult(response, exception)
                    if (success) {
                        // A transport success can still be a failure: when the parsed resultState
                        // is false, its description is shown as a toast and sent down the error
                        // path.
                        val result = GsonUtils.fromJson5(response, ZListResponse::class.java)
                        if (result.resultState) {
                            callbacks.onSuccess?.invoke(result)
                        } else {
                            ToastUtils.showMessageToast(result.description)
                            callbacks.onError?.invoke(result.description)
                        }
                    } else {
                        callbacks.onError?.invoke(exception?.message)
                    }
                    callbacks.onComplete?.invoke()
                }
            })
        }

        // Position 0 is the header row, the rest are plain rank items
        override fun getItemViewType(position: Int): Int {
            // Row 0 takes the header type and every other row the item type; createViewHolder
            // matches these values.
            return if (position == 0) -1000 else -1001
        }
    }
}
