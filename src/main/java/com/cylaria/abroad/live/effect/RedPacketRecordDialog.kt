/*
 * Lists red packet entries in a dialog. setData stores the RedPacketResult and shows the dialog.
 * initViews then builds a LuckyUserAdapter on listView and fills it from the stored result, so
 * setData has to come first or the list is empty. The adapter binds each RedPacketEntry to a row
 * with the sender's avatar and name, an "x"-prefixed count and an image for the award.
 */
package com.cylaria.abroad.live.effect

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import com.cylaria.abroad.component.dialog.BaseDialogFragment
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.GiftItemBindingBase
import kotlinx.android.synthetic.main.dialog_lucky_user_list.*

/**
 * @描述: 获奖用户列表
 */
class RedPacketRecordDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_lucky_user_list
    }

    private var data: RedPacketResult? = null

    public override fun initViews() {
        // A null data, or one without entries, leaves the list empty; finishRefreshing still runs.
        LuckyUserAdapter(listView).setItems(data)
    }

    override fun applyLayoutParams() {
        // Keeps the soft keyboard hidden while the dialog is up; without a window this step is
        // skipped and the base layout is still applied.
        val dismissView = dialog
        val window = dismissView.window
        if (window != null) {
            window.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        super.applyLayoutParams()
    }

    /**
     * Stores the result to list and shows the dialog.
     */
    fun setData(info: RedPacketResult?) {
        data = info
        showInActivity()
    }

    private class LuckyUserAdapter(
            private val listView: RecyclerView
    ) : BaseRefreshListFragment<ViewDataBinding, RedPacketEntry?, GiftItemBindingBase>() {

        init {
            // No binding is given; getRecyclerView supplies the list view passed to the
            // constructor.
            setBinding(null)
        }

        override fun getRecyclerView(): RecyclerView? = listView

        /**
         * 5dp converted to pixels: the inset around the fixed non-gift drawable.
         */
        private val padding = dpToPx(5)

        override fun isItemClickEnabled(): Boolean = false

        fun setItems(result: RedPacketResult?) {
            // Clearing first means a second call replaces the rows instead of appending to them.
            items.clear()
            result?.entries?.let {
                items.addAll(it)
            }
            finishRefreshing()
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<GiftItemBindingBase> {
            return BindingViewHolder.createHolder(parent?.context, R.layout.item_lucky_user_list, parent)
        }

        override fun onBindItem(holder: BindingViewHolder<GiftItemBindingBase>,
                                bean: RedPacketEntry?,
                                position: Int,
                                payloads: List<Any>) {
            if (bean != null) {
                holder.binding?.avatar?.let {
                    GlideUtils.loadImage(it, context, bean.sender?.avatar)?.into2()
                }

                holder.binding?.name?.text = bean.sender?.nickName

                val gift = bean.award

                // A beanCount of 12 shows "x12"; a missing award or count shows empty text.
                holder.binding?.count?.text = gift?.beanCount?.let { "x$it" } ?: ""
                // Rows are recycled, so each branch sets its own padding. A gift image fills the
                // view, a non-gift award shows a fixed drawable inset by 5dp, and a missing award
                // or null isGift clears the view.
                if (gift?.isGift == true) {
                    holder.binding?.gift?.setPadding(0, 0, 0, 0)
                    // A null giftId is looked up as 0; an unknown id leaves giftImage null.
                    val giftData = GiftManager.findGiftById(gift?.giftId ?: 0)
                    holder.binding?.gift?.let { view ->
                        GlideUtils.load(view, context, giftData?.giftImage)
                                ?.placeholder(R.mipmap.ic_gift_default)?.
                                into2()
                    }
                } else if (gift?.isGift == false){
                    holder.binding?.gift?.setPadding(padding, padding, padding, padding)
                    holder.binding?.gift?.setImageResource(R.drawable.ic_gb)
                } else {
                    holder.binding?.gift?.setPadding(0, 0, 0, 0)
                    holder.binding?.gift?.setImageDrawable(null)
                }
            }
        }

    }

}
