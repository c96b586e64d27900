/*
 * Shows a bottom dialog ranking the users who received a lucky-money packet. It also shows a level
 * progress bar and a highlighted row for the current user. bindData stores the packet id and must
 * run before the dialog shows, because initViews hands that id to the inner RankAdapter, which
 * sends the first rank request. Replies arrive through onMessage: a UserPageMessage replaces the
 * list and fills the self row, and a LuckyBagStatus.Progress updates the bar.
 */
package com.cylaria.abroad.live.effect

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BottomDialogFragment
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.widget.PressedStateTextView
import com.cylaria.abroad.component.widget.RoundCornerImageView
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.RankItemBindingBase
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.component.utils.RoomNavigator
import java.io.Serializable

class LuckyMoneyRankDialog : BottomDialogFragment() {
    /**
     * Created in initViews, so a user page that arrives before the view exists is ignored.
     */
    private var adapter: RankAdapter? = null

    private var redPacketId:String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_lucky_money_rank_list
    }

    override fun initViews() {
        adapter = RankAdapter(requireView().findViewById(R.id.listView))
        adapter?.refresh(redPacketId)
        // Opens the rule page only when the session has a non-empty rule URL; otherwise the tap
        // does nothing.
        requireView().findViewById<PressedStateTextView>(R.id.rule).setOnClickListener {
            SessionBean.getSessionBeanOrNew()?.let {
                val url = it.luckyMoneyRuleUrl
                if (url != null && url.isNotEmpty()) {
                    WebActivity.start(context, url, ResUtils.getString(R.string.guize))
                }
            }
        }
    }

    /**
     * The id is stored before showInActivity so that initViews loads this packet's ranks. The
     * progress is deferred through postWhenReady because showLevel calls requireView, which throws
     * before the view exists. A null progress leaves the bar as it was.
     */
    fun bindData(id: String?, data:LuckyBagStatus.Progress?){
        redPacketId = id

        data?.let {
            postWhenReady {
                showLevel(it)
            }
        }

        super.showInActivity()
    }

    /**
     * The message always goes on to super, and super's answer is returned whether or not it was
     * handled here.
     */
    override fun onMessage(any: Any): Boolean {

        if (any is UserPageMessage) {
            adapter?.setData(any.users, any.page)

            showUser(any.self)
        } else if (any is LuckyBagStatus.Progress) {
            showLevel(any)
        }

        return super.onMessage(any)
    }

    private fun showLevel(b:LuckyBagStatus.Progress) {
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // the default max of 100, a progress of 150 set first would become 100. The label updates
        // at once, e.g. "3/10".
        requireView().findViewById<ProgressBar>(R.id.pb_level).post {
            requireView().findViewById<ProgressBar>(R.id.pb_level).max = b.max
            requireView().findViewById<ProgressBar>(R.id.pb_level).progress = b.progress
        }
        requireView().findViewById<TextView>(R.id.tv_level).text = "${b.progress}/${b.max}"
    }


    /**
     * A null user leaves the self row unchanged. The count's text is passed as the part of the
     * sentence to color, e.g. count 5 marks "5".
     */
    private fun showUser(user: RankUser?){
        user?.let {
             requireView().findViewById<RoundCornerImageView>(R.id.avatar).run { GlideUtils.loadImage(this, this@LuckyMoneyRankDialog.context, it.avatar).into2() }

            requireView().findViewById<TextView>(R.id.name).text = it.nickName
            requireView().findViewById<ImageView>(R.id.starLevel).setImageDrawable(UserManager.getStarDrawable(it.starLevel))
            val text = ResUtils.getString(R.string.huode_d_gehongbao, it.count)
            requireView().findViewById<TextView>(R.id.description).text = SpanUtils.highlight(text, "${it.count}", ResUtils.getColor2(R.color.color_ff25a0))
            setRank(requireView().findViewById(R.id.rank), it.rank)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Drives a RecyclerView from the dialog's layout in load-more mode, rather than showing a
     * screen of its own.
     */
    private class RankAdapter(private val listView: RecyclerView)
        :BaseRefreshListFragment<ViewDataBinding, RankUser?, RankItemBindingBase>()
    {
        init {
            setBinding(null)
            setRefreshMode(RefreshMode.LOAD_MORE)
        }
        private var redPacketId:String? = null
        /**
         * Next page number to send; -1 after refresh, then replaced by the page each
         * UserPageMessage reports.
         */
        private var page = -1

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<RankItemBindingBase> {
            return BindingViewHolder.createHolder(
                group?.context,
                R.layout.item_lucky_money_rank_list,
                group
            )
        }

        override fun onItemClicked(holder: BindingViewHolder<RankItemBindingBase>, position: Int) {
            RoomNavigator.buildRoute("/video_play/anchor_profile").withSerializable("anchor_bean", (items[position] as Serializable)).navigation(context)
        }

        override fun onBindItem(holder: BindingViewHolder<RankItemBindingBase>, item: RankUser?, position: Int, payloads: List<Any>) {
            holder.binding?.let {
                setItemVisibility(it, item == null)
            }
            // A null placeholder row stops here after its views are hidden.
            item?:return

            holder.binding?.avatar?.run { GlideUtils.loadImage(this, this@RankAdapter.context, item.avatar)?.into2() }

            holder.binding?.name?.text = item.nickName

            holder.binding?.description?.text = item.signature

            holder.binding?.count?.text = "${item.count}"

            holder.binding?.rank?.let { setRank(it, item.rank) }

            holder.binding?.starLevel?.setImageDrawable(UserManager.getStarDrawable(item.starLevel))
        }

        /**
         * Replaces the list instead of appending to it. A null users list leaves the list empty
         * with no placeholder.
         */
        fun setData(users: ArrayList<RankUser>?, page: Int){
            this.page = page
            items.clear()
            users?.let {
                items.addAll(it)
                // trailing null entry is shown as an empty, non-clickable row
                items.add(null)
            }
           finishRefreshing()
        }

        private fun setItemVisibility(binding: RankItemBindingBase, gone:Boolean){
            // INVISIBLE keeps the placeholder row at full height. Every view is reset on each bind
            // because holders are reused between real rows and the placeholder.
            val visibility = if (gone) View.INVISIBLE else View.VISIBLE
            binding.avatar.visibility = visibility
            binding.name.visibility = visibility
            binding.description.visibility = visibility
            binding.count.visibility = visibility
            binding.rank.visibility = visibility
            binding.starLevel.visibility = visibility
            binding.divider.visibility = visibility
            binding.root.isEnabled = !gone
            binding.root.isClickable = !gone
        }

        /**
         * Sends the current page and then increments it: -1 is sent and the counter becomes 0.
         * Without a packet id, nothing is requested.
         */
        override fun onPageIndexChanged(pageIndex: Int) {
            super.onPageIndexChanged(pageIndex)
            redPacketId?.let {
                ".getRedPacketRank".createRequest {
                    addParam("page", page++)
                }.send(it)
            }
        }

        fun refresh(redPacketId: String?){
            this.redPacketId = redPacketId
            page = -1
            onPageIndexChanged(0)
        }

    }
}
