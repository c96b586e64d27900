/*
 * Shows the user's two balances in a list header and lists goods loaded from the server, letting
 * the user exchange or consume them. The fragment registers an ExchangeAdapter on its list. The
 * adapter loads rows in onPageIndexChanged, picks a layout for each row's class, and sends button
 * taps through onClick to exchangeGoods or consumeGoods. Both actions copy the returned balances
 * into UserManager's current user and rewrite the header; consuming also reloads the whole list.
 */
package com.cylaria.abroad.game.ui

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.model.GoodsInfo
import com.cylaria.abroad.component.model.TaskDetail
import com.cylaria.abroad.component.model.UserInfo
import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.UserDataRefreshEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.RoomNavigator.buildRoute
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.databinding.GameBalanceBaseBinding
import com.cylaria.abroad.game.databinding.GameItemBaseBinding
import com.cylaria.abroad.game.databinding.RecyclerViewBinding
import com.cylaria.abroad.game.databinding.TextTextImageTextBinding
import com.cylaria.abroad.game.databinding.ThreeTextBinding
import com.google.gson.annotations.SerializedName
import java.io.IOException

@Route(path = "/game/exchange")
class GameExchangeActivity : ToolbarFragment<RecyclerViewBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_game_exchange
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的游戏豆")
        // The adapter is built from binding.listView after super.onCreate, and its init block
        // starts the first load immediately.
        addCallback(ExchangeAdapter(binding.listView))
    }

    /**
     * Only balance and gameBalance are copied onto the shared current user; the two events then
     * let other screens refresh from it.
     */
    private fun updateUserData(userInfo: UserInfo) {
        UserManager.getCurrentUser().balance = userInfo.balance
        UserManager.getCurrentUser().gameBalance = userInfo.gameBalance
        postEvent(ItemHolder(null))
        postEvent(UserDataRefreshEvent())
    }

    /**
     * Row order after a load is the list's GoodsInfo entries, then a HeaderItem followed by the
     * GoodsItem entries of list2, then the title, tip and spacer rows.
     */
    inner class ExchangeAdapter(private val listView: RecyclerView) :
        BaseRefreshListFragment<ViewDataBinding, Any, ViewDataBinding>(),
        View.OnClickListener {
        /**
         * Inflated once on first access, with attachToRoot false, because the base class attaches
         * it through headerView.
         */
        private val headBinding = lazy {
            DataBindingUtil.inflate<GameBalanceBaseBinding>(LayoutInflater.from(listView.context),
                R.layout.head_game_exchange,
                listView,
                false)
        }

        /**
         * The header and its balance texts are set up before the first request is issued.
         */
        init {
            setBinding(null)
            createExceptionView()
            onPageIndexChanged(0)
        }

        override fun getRecyclerView() = listView

        /**
         * Each marker or goods class maps to a fixed type number that createViewHolder turns back
         * into a layout. Plain GoodsInfo rows have no case here, so they take the base type and
         * reach createViewHolder's else branch.
         */
        override fun getDataItemViewType(position: Int): Int {
            return when(items[position]){
                is TitleItem->12
                is TipItem->13
                is HeaderItem->14
                is GoodsItem->15
                is SpacerItem->16
                else ->super.getDataItemViewType(position)
            }
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return when(viewType){
                12->BindingViewHolder.createHolder(parent!!.context, R.layout.item_game_exchange_title, parent)
                13->BindingViewHolder.createHolder(parent!!.context, R.layout.item_game_exchange_text, parent)
                14->BindingViewHolder.createHolder(parent!!.context, R.layout.item_game_bean_store_title, parent)
                15->BindingViewHolder.createHolder(parent!!.context, R.layout.item_game_bean_store, parent)
                // The spacer needs no binding, only a full-width view 30 units high.
                16-> BindingViewHolder.wrapView(View(parent!!.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30.toPixelsInt())
                })
                else->BindingViewHolder.createHolder(parent!!.context, R.layout.item_game_exchange_goods, parent)
            }
        }

        override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, any: Any, position: Int, payloads: List<Any>) {
            // GoodsItem extends GoodsInfo, so its branch must come first or store goods would bind
            // as exchange goods. A binding of an unexpected type makes the branch return without
            // binding.
            when(any){
                is GoodsItem->{
                    val binding = holder.binding as? GameItemBaseBinding?:return
                    val img = GlideUtils.load(binding.icon, this@GameExchangeActivity, any.icon)
                    img.show()
                    binding.name.text = any.title
                    binding.description.text = any.discount
                    binding.price.text = any.price
                    val button = binding.buy
                    // Holders are recycled, so the button is re-enabled before the status decides
                    // whether to disable it again.
                    button.isEnabled = true
                    fun app(){
                        // statuses 0, 1 and 4 show the purchase label; 0 and 4 keep it disabled
                        when(any.status){
                            0,1,4->{
                                button.setText(R.string.goumai)
                                if(any.status == 0 || any.status == 4)button.isEnabled = false
                            }
                            // Status 2 shows the renewal label and stays enabled. Any other status
                            // leaves the button's current text, which on a recycled holder can be
                            // another row's label.
                            2->{
                                button.setText(R.string.xufei)
                            }
                            else->{}
                        }
                    }
                    app()
                    button.setOnClickListener(this@ExchangeAdapter)
                    // onClick reads this tag to decide which request to send, so the tag must hold
                    // the bound row.
                    button.tag = any
                }
                is GoodsInfo->{
                    val binding = holder.binding as? TextTextImageTextBinding?:return
                    binding.title.text = any.title
                    binding.discover.text = any.discount
                    binding.exchange.text = any.price

                    // The price threshold picks the icon: a realPrice of 9999 shows ic_gb, and
                    // 10000 shows ic_mgb.
                    if(any.realPrice >= 10000){
                        binding.imageView2.setImageResource(R.mipmap.ic_mgb)
                    }else{
                        binding.imageView2.setImageResource(R.drawable.ic_gb)
                    }

                    binding.exchange.setOnClickListener(this@ExchangeAdapter)
                    binding.exchange.tag = any
                }
                is TipItem->{
                    val binding = holder.binding as? ThreeTextBinding?:return
                    binding.goToExchange.text = SpanUtils().a(binding.goToExchange.text).a().c()
                    binding.gotToTask.text = SpanUtils().a(binding.gotToTask.text).a().c()
                    binding.goToExchange.setOnClickListener {
                        // Position 0 is the top of the list, where the balance header sits.
                        listView.scrollToPosition(0)
                    }
                    binding.gotToTask.setOnClickListener {
                        buildRoute("/mine/task_system").navigation()
                    }
                }
            }
        }

        /**
         * Registered as the load request's completion handler, so these three rows follow whatever
         * goods were added.
         */
        private fun detachEmptyView() {
            items.add(TitleItem())
            items.add(TipItem())
            items.add(SpacerItem())
            notifyDataChanged()
        }

        private fun createExceptionView() {
            headerView = headBinding.value.root
            showExceptionState()
        }

        override fun onResume2() {
            super.onResume2()
            showExceptionState()
        }

        /**
         * Reads balances from UserManager rather than from any response, so updateUserData must
         * run first for fresh values to appear.
         */
        private fun showExceptionState() {
            headBinding.value.balance.text = UserManager.getCurrentUser().balance.toString()
            headBinding.value.gameBalance.text = UserManager.getCurrentUser().gameBalance.toString()
        }

        override fun onPageIndexChanged(pageIndex: Int) {
            super.onPageIndexChanged(pageIndex)
            // Rows are cleared as soon as a load starts, so the list is empty until the response
            // arrives.
            items.clear()

            val request = attachContext(newRequest("/app/bean/exchange_list.php"), context)
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, s: String?, e: IOException?) {
                    reportResult(s, e)
                    if(success) {
                        // The base type is parsed first and cast only once resultState confirms
                        // success.
                        val m: BaseResponse = GsonUtils.fromJson5(s, ExchangeListResult::class.java)
                        if (m.resultState) {
                            m as ExchangeListResult
                            ToastUtils.showToast(m.description)
                            m.resultBeans?.forEach {
                                items.add(it)
                            }
                            // A null list2 adds no HeaderItem. An empty but present list2 still
                            // adds the header with no store rows after it.
                            m.resultBeans2?.apply {
                                items.add(HeaderItem())
                                forEach {
                                    items.add(it)
                                }
                            }
                        }
                        else{
                            ToastUtils.showMessageToast(m.description)
                        }
                    }else{
                        // On failure the request's error callback gets the IOException. The
                        // success callback below runs on both paths.
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
            request.onComplete(::detachEmptyView)
        }

        private fun exchangeGoods(goods: GoodsInfo) {
            val request = attachContext(newRequest("/app/bean/bean_exchange.php") {
                // The charge is sent as realPrice, the number also used for the icon threshold,
                // rather than the displayed price text.
                addParam("total_fee", goods.realPrice)
                addParam("id", goods.id)
            }, context)
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, s: String?, e: IOException?) {
                    reportResult(s, e)

                    if(success) {
                        val m: BaseResponse = GsonUtils.fromJson5(s, TaskDetail::class.java)
                        if (m.resultState) {
                            m as TaskDetail
                            ToastUtils.showToast(m.description)
                            m.tempUserData?.apply {
                                updateUserData(this)
                            }
                            // Exchanging only changes balances, so the list is not reloaded.
                            showExceptionState()
                        }else{
                            ToastUtils.showMessageToast(m.description)
                        }
                    }else{
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
        }

        /**
         * Identifies the store item by id, type and date from the row.
         */
        private fun consumeGoods(goods: GoodsItem) {
            val request = attachContext(newRequest("/app/bean/bean_consume.php"){
                addParam("goods_id", goods.id)
                addParam("goods_type", goods.type)
                addParam("date", goods.date)
            },context)
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, s: String?, e: IOException?) {
                    reportResult(s, e)

                    if(success) {
                        val m: BaseResponse = GsonUtils.fromJson5(s, TaskDetail::class.java)
                        if (m.resultState) {
                            m as TaskDetail
                            ToastUtils.showToast(m.description)
                            m.tempUserData?.apply {
                                updateUserData(this)
                            }
                            showExceptionState()
                            // Consuming can change an item's status, so the whole list is cleared
                            // and fetched again, and the trailing rows are appended anew.
                            onPageIndexChanged(0)
                        }else{
                            ToastUtils.showMessageToast(m.description)
                        }
                    }else{
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
        }

        override fun onClick(v: View) {
            // The GoodsItem check must precede GoodsInfo because of the subclass relation. Taps on
            // views with any other tag do nothing.
            when(v.tag){
                is GoodsItem->consumeGoods(v.tag as GoodsItem)
                is GoodsInfo->exchangeGoods(v.tag as GoodsInfo)
            }
        }

        /**
         * Whole-row clicks are off, so only the tagged buttons act.
         */
        override fun isItemClickEnabled() = false
    }

    /**
     * Gson fills list into exchangeable goods and list2 into store goods; either may be absent and
     * left null.
     */
    class ExchangeListResult(
        @SerializedName("list")
        var resultBeans: ArrayList<GoodsInfo>?,
        @SerializedName("list2")
        var resultBeans2: ArrayList<GoodsItem>?
    ) : BaseResponse()

    /**
     * A store row that adds icon, status, type and date to GoodsInfo. Its default status of 0
     * renders as a disabled purchase button.
     */
    class GoodsItem(
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("goods_type")
        var type: Int = 1,
        @SerializedName("date")
        var date: Int = 1
    ) : GoodsInfo()

    /**
     * These four classes carry no data; their instances only select a row type in
     * getDataItemViewType and onBindItem.
     */
    inner class HeaderItem
    inner class TitleItem
    inner class TipItem
    inner class SpacerItem
}
