/*
 * Hosts IncomeDetailFragment in flContainer, gives it the "chat_percent" extra as an argument, and
 * opens a MonthPickerDialog from the calendar icon. When a Message with what 1 reaches onMessage,
 * its Int obj plus one becomes the month string handed to the fragment. The fragment requests
 * income_list.php, adding the month only when it is non-blank. It binds the gift and interaction
 * percentages, the call percent and the first record into a header, then lists any remaining
 * records followed by one FooterItem. An empty or null list shows the header with a "no records"
 * text instead.
 */
package com.cylaria.abroad.p2p.mine

import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.dialog.MonthPickerDialog
import com.cylaria.abroad.component.model.ContributionItem
import com.cylaria.abroad.component.model.ContributionResponse
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding
import com.cylaria.abroad.p2p.binding.BasePercentBinding
import com.cylaria.abroad.p2p.binding.ToolbarBaseBinding
import java.io.IOException

@Route(path = "/p2p/income_detail")
class IncomeDetailActivity : BaseActivity<ToolbarBaseBinding>() {

    override fun getLayoutId() = R.layout.activity_income_detail

    /**
     * Lazy, so the dialog is built on the first calendar tap and the same instance is reused
     * afterwards.
     */
    private val managerLazy = lazy { MonthPickerDialog() }
    /**
     * Kept as a field so that onMessage calls setMonth on the same instance that was shown in the
     * container.
     */
    private val detailFragment = IncomeDetailFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = Bundle()
        args.putString("chat_percent", intent.getStringExtra("chat_percent"))
        showFragment(R.id.flContainer, detailFragment.apply { arguments = args })
        binding.apply {
            backButton.setOnClickListener { finish() }
            calendarIcon.setOnClickListener { managerLazy.value.showInCurrentActivity() }
        }
    }

    override fun onMessage(message: Any): Boolean {
        when (message) {
            is Message -> {
                when (message.what) {
                    1 -> {
                        // obj must be an Int, otherwise the cast throws. For example, obj 4
                        // becomes the month string "5".
                        detailFragment.setMonth("${message.obj as Int + 1}")
                    }
                }
            }
        }
        // Always delegates to super after handling, so the base class still sees every message,
        // including what 1.
        return super.onMessage(message)
    }

    class IncomeDetailFragment : BaseListFragment<Any, BaseIncomeItemBinding>() {

        /**
         * Assigned once in setupView and reused on every load, so setupView must run before
         * loadData or onLoadError touch it.
         */
        private lateinit var headerBinding: BasePercentBinding

        /**
         * While blank, no month parameter is sent and the empty-state text uses the dangyue
         * string.
         */
        private var month = ""

        override fun setupView() {
            super.setupView()
            refreshMode = RefreshMode.REFRESH
            headerBinding = inflateBinding(R.layout.item_income_detail_header)
            setEmptyView(EmptyViews.createEmptyIncomeRecord(context))
            recyclerView.setBackgroundColor(ResUtils.getColor2(R.color.color_ededed))
        }

        fun setMonth(month: String) {
            this.month = month
            // Stores the new month before calling onPositionChanged(0), so the next loadData sends
            // that month.
            onPositionChanged(0)
        }

        /**
         * FooterItem maps to type 1 (foot_view) and every other item to type 2
         * (item_income_detail). createViewHolder relies on exactly these two values.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is FooterItem) {
                1
            } else 2
        }

        override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<BaseIncomeItemBinding> {
            return when (viewType) {
                1 -> {
                    BindingViewHolder.createHolder(
                            context, R.layout.foot_view, group)
                }
                2 -> {
                    BindingViewHolder.createHolder(
                            context, R.layout.item_income_detail, group)
                }
                else -> {
                    super.createViewHolder(group, viewType)
                }
            }
        }

        override fun onBindItem(holder: BindingViewHolder<BaseIncomeItemBinding>, item: Any?, position: Int, payloads: MutableList<Any>?) {
            super.onBindItem(holder, item, position, payloads)
            // Footer rows skip this block. Total income is chat plus gift plus interaction, with
            // withdraw shown separately and not subtracted. For example, 10, 5 and 2 display "17".
            if (item is ContributionItem) {
                holder.binding!!.apply {
                    tvDate.text = item.date
                    tvChatIncome.text = "${item.chatIncome}"
                    tvInteractionIncome.text = "${item.interactionIncome}"
                    tvGiftIncome.text = "${item.giftIncome}"
                    tvWithdraw.text = "${item.withdraw}"
                    tvIncome.text = "${item.chatIncome + item.giftIncome + item.interactionIncome}"
                }
            }
        }

        override fun loadData(page: Int) {
            super.loadData(page)
            headerView = headerBinding.root
            val params = RequestParams.factory.create()
            if (!month.isBlank()) {
                params.addStringParam("month", month)
            }
            HttpCallManager.request(activity, "/app/chat/income_list.php", params, object : LoadCallback {
                override fun onResult(success: Boolean, json: String?, error: IOException?) {
                    if (success) {
                        // Page 0 clears the old rows, so a refresh or a month change replaces the
                        // list instead of appending to it.
                        if (page == 0) {
                            items.clear()
                        }
                        val dataBean = GsonUtils.fromJson5(json, ContributionResponse::class.java)
                        headerBinding.apply {
                            tvGiftPercent.text = dataBean.data?.giftPercent
                            tvInteractionPercent.text = dataBean.data?.interactionPercent
                            // The call percent always comes from the fragment arguments, not from
                            // the response.
                            tvCallPercent.text = arguments?.getString("chat_percent")
                        }

                        // Null and empty lists are both treated as no data. The header is shown on
                        // a white background with its record row hidden, and onLoadError is called
                        // with error, which is null here because the request succeeded.
                        if (dataBean.data?.list == null || dataBean.data?.list!!.size == 0) {
                            getHeaderView()?.visibility = View.VISIBLE
                            headerBinding.apply {
                                headerLayout.setBackgroundColor(ResUtils.getColor2(R.color.white))
                                headerItem.itemContent.visibility = View.GONE
                            }
                            onLoadError(error)
                        } else {
                            val detailList = dataBean.data?.list!!
                            when {
                                // With exactly one record, it is bound into the header, the header
                                // view is hidden, and no rows or footer are added.
                                detailList.size == 1 -> {
                                    bindHeader(detailList[0])
                                    getHeaderView()?.visibility = View.GONE
                                }
                                // With four records, for example, the first goes to the header,
                                // the remaining three become rows, and one FooterItem is appended
                                // after them.
                                detailList.size > 1 -> {
                                    bindHeader(detailList[0])
                                    items.addAll(detailList.subList(1, detailList.size))
                                    items.add(FooterItem())
                                }
                            }
                            // Restores the record row that an earlier empty load may have hidden.
                            headerBinding.headerItem.itemContent.visibility = View.VISIBLE
                            onLoadFinish()
                        }
                    } else {
                        onLoadError(error)
                    }
                }
            })
        }

        override fun onLoadError(error: IOException?) {
            super.onLoadError(error)
            // Uses the dangyue string when no month is set. Otherwise it uses the month number
            // followed by the character for code point 0x6708, so month "5" gives "5" plus that
            // character.
            getHeaderView()?.findViewById<TextView>(R.id.description)?.text = ResUtils.getString(R.string._meiyoushouyimingxi,
                    if (month.isBlank()) ResUtils.getString(R.string.dangyue) else "$month${0x6708.toChar()}")
            // A white background marks the empty or error state; onLoadFinish switches back to
            // color_ededed, the same color setupView uses.
            recyclerView.setBackgroundColor(ResUtils.getColor2(R.color.white))
        }

        override fun onLoadFinish() {
            super.onLoadFinish()
            recyclerView.setBackgroundColor(ResUtils.getColor2(R.color.color_ededed))
        }

        private fun bindHeader(item: ContributionItem) {
            // Resets the header background to color_ededed, replacing the white set by an earlier
            // empty load.
            headerBinding.headerLayout.setBackgroundColor(ResUtils.getColor2(R.color.color_ededed))
            headerBinding.headerItem.apply {
                tvDate.text = item.date
                tvIncome.text = "${item.giftIncome + item.chatIncome + item.interactionIncome}"
                tvChatIncome.text = "${item.chatIncome}"
                tvGiftIncome.text = "${item.giftIncome}"
                tvInteractionIncome.text = "${item.interactionIncome}"
                tvWithdraw.text = "${item.withdraw}"
            }
        }
    }

    // Marker item that is shown as the list footer
    class FooterItem
}
