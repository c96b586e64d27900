/*
 * Shows a rating summary: the average as stars and as a number, a comment count, and a list of
 * five per-star values. setRatingBean must run before the views are set up. It fills ratingCounts
 * in five-to-one-star order, and setupViews hands that list to RatingAdapter, which binds it into
 * the dialog's RecyclerView with refreshing turned off. Each row shows its value as a progress bar
 * and as text, plus a row of star icons.
 */
package com.cylaria.abroad.component.dialog

import android.annotation.SuppressLint
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractProgressBinding2
import com.cylaria.abroad.component.binding.RatingListBindingBase
import com.cylaria.abroad.component.model.ScoreSummary
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx

class RatingDialog : BaseWheelDialog<RatingListBindingBase>() {

    /**
     * Reuses the list base only as a row binder over the RecyclerView it is given.
     */
    class RatingAdapter(private val listView: RecyclerView) : BaseRefreshListFragment<ViewDataBinding, Int, AbstractProgressBinding2>() {
        /**
         * One params object is shared by every icon in every row: a 13dp square with a 2dp left
         * margin and 3dp top and bottom margins.
         */
        private val itemParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        init {
            itemParams.width  = dpToPx(13)
            itemParams.height = dpToPx(13)
            itemParams.setMargins(dpToPx(2), dpToPx(3), dpToPx(0), dpToPx(3))
            emptyView = null
            setBinding(null)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindItem(holder: BindingViewHolder<AbstractProgressBinding2>, item: Int, position: Int, payloads: List<Any>) {
            holder.binding?.percentBar?.progress = item ?: 0

            // one "unlike" icon per missing star for this row
            if (position <= 4) {
                // Holders are recycled, so the old icons must be cleared or they would pile up on
                // each rebind.
                holder.binding?.startsLayout?.removeAllViews()
                // The range is inclusive, so row 0 (five stars) gets 5 icons and row 4 (one star)
                // gets 1.
                for (i in 0 .. 4 - position) {
                    ImageView(listView.context).apply {
                        layoutParams = itemParams
                        holder.binding?.startsLayout?.addView(this)
                        setBackgroundResource(R.drawable.ic_rating_unlike)
                    }
                }
                // The raw value is shown unchanged with a % sign, so 37 becomes "37%".
                holder.binding?.percentText?.text = "${item}%"
            }
        }

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun ensureLinearLayoutManager() {
            getRecyclerView().layoutManager = LinearLayoutManager(getRecyclerView().context, LinearLayoutManager.VERTICAL, false)
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<AbstractProgressBinding2> {
            return BindingViewHolder.createHolder(context, R.layout.item_rating, parent)
        }

        fun setData(dataList: ArrayList<Int>) {
            // Replaces the rows rather than appending to them.
            items.clear()
            items.addAll(dataList)
            notifyDataChanged()
        }
    }

    /**
     * setRatingBean appends to this list and nothing here clears it.
     */
    private val ratingCounts = ArrayList<Int>()
    /**
     * This empty default is what setupViews uses if setRatingBean was never called or got null
     * details.
     */
    private var ratingBean: ScoreSummary = ScoreSummary()
    private var adapter: RatingAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_rating
    }

    override fun setupViews() {
        adapter = RatingAdapter(binding.listView)
        binding.ratingView.apply {
            setStarLayout(dpToPx(4), dpToPx(17))
            setAnimationEnabled(false)
            setConstant(true)
            // toInt truncates, so an average of 4.7 lights 4 stars while tvRating still shows
            // "4.7".
            setStartNum(ratingBean.average.toInt())
        }

        adapter?.setData(ratingCounts)
        adapter?.setRefreshMode(BaseRefreshListFragment.RefreshMode.NONE)
        binding.tvRating.text = ratingBean.average.toString()
        binding.tvRatingNum.text = ResUtils.getString(R.string._rencanyupinglun, ratingBean.num)
    }

    fun setRatingBean(ratingBean: ScoreSummary) {
        // With null details, neither the counts nor the stored bean change.
        ratingBean.details?.let {
            ratingCounts.add(it.fiveStarCount)
            ratingCounts.add(it.fourStarCount)
            ratingCounts.add(it.threeStarCount)
            ratingCounts.add(it.twoStarCount)
            ratingCounts.add(it.oneStarCount)
            this.ratingBean = ratingBean
        }
    }
}
