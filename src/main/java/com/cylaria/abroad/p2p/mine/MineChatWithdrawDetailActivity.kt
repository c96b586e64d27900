/*
 * Shows the user's paged withdrawal history. The activity sets the title and puts
 * WithdrawDetailFragment into flContainer. The fragment requests pages by index: page 0 replaces
 * the list, and later pages are appended before the adapter refreshes. Each record shows an icon
 * and label chosen by its type, the amount with a "+" sign, a formatted time and the amount scaled
 * by 1000.
 */
package com.cylaria.abroad.p2p.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.model.RecordListData
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.IncomeRecordBaseBinding
import com.cylaria.abroad.p2p.binding.P2pContainerBaseBinding
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/p2p/withdraw_detail")
class MineChatWithdrawDetailActivity : ToolbarFragment<P2pContainerBaseBinding>() {
    override fun getLayoutId(): Int { return R.layout.activity_withdraw_detail }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResUtils.getString(R.string.tixianmingxi))
        showFragment(R.id.flContainer, WithdrawDetailFragment())
    }

    class WithdrawDetailFragment:BaseListFragment<RecordListData.RecordItem,IncomeRecordBaseBinding>(){

        override fun setupView() {
            super.setupView()
            // BOTH is set here, together with an empty view for a history with no records.
            refreshMode = RefreshMode.BOTH
            setEmptyView(EmptyViews.createEmptyWithdrawRecord(context))
            listView().layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        }

        override fun createViewHolder(
            group: ViewGroup?,
            viewType: Int
        ): BindingViewHolder<IncomeRecordBaseBinding> {
            return BindingViewHolder.createHolder(context, R.layout.item_withdraw_detail, group)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindItem(
            holder: BindingViewHolder<IncomeRecordBaseBinding>,
            item: RecordListData.RecordItem?,
            pos: Int,
            list: MutableList<Any>?
        ) {
            item?.let {

                val accountIconId:Int
                val accountType:String

                // Only type "1" gets the Ali icon and label; every other value falls through to
                // the ic_wechat pair.
                if(it.type == "1"){
                    accountIconId = R.mipmap.ic_ali
                    accountType = ResUtils.getString(R.string.zhifubaotixian)
                }else{
                    accountIconId = R.mipmap.ic_wechat
                    accountType = ResUtils.getString(R.string.weixintixian)
                }

                holder.m!!.ivIcon.setImageResource(accountIconId)
                holder.m!!.tvMoney.text = "+" + it.amount
                holder.m!!.tvType.text = accountType
                // ctime is in seconds and is multiplied by 1000 because formatTime expects
                // milliseconds.
                holder.m!!.tvTimeLine.text = formatTime(it.ctime.toLong() * 1000)
                // The amount is scaled by the same 1000 ratio used for the balance, so "12.5"
                // shows as "12500.0".
                holder.m!!.tvXbValue.text = ResUtils.getString(R.string.shuliang_xingbi, (it.amount.toFloat() * 1000).toString())
            }

        }

        override fun loadData(pageIndex: Int) {
            // The base class's loadData runs before the request is sent.
            super.loadData(pageIndex)
            val params = RequestParams.factory.create().addIntParam("page", pageIndex)
            HttpCallManager.request(
                activity,
                "/app/chat/withdrawal_list.php",
                params,
                LoadCallback { isSuccess, response, e ->
                    if(isSuccess){
                        val recordData = GsonUtils.fromJson5(response, RecordListData::class.java)
                        // Page 0 is a refresh, so the old rows are dropped; any other page is
                        // appended.
                        if(pageIndex == 0){
                            items.clear()
                        }
                        items.addAll(recordData.data)
                        refreshAdapter()
                    }else{
                        // A failure is handed to onRequestFinished; a success calls refreshAdapter
                        // instead.
                        onRequestFinished(e)
                    }
                })
        }

        /**
         * DateFormat.format accepts a Number as epoch milliseconds, and the fixed CHINA locale
         * keeps the output independent of the device locale.
         */
        private fun formatTime(ts:Long):String{
            // "HH" is the 24-hour field (00–23), so 14:05 is shown as "14:05".
            return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(ts)
        }

    }
}
