/*
 * Runs the screen for withdrawing the chat balance to the current user's Ali account. The balance
 * and rate come from the launching intent, and the screen shows the balance, the withdrawable
 * amount in yuan and that amount less rate percent. The user either types an amount or picks a
 * preset from a three-column grid, and each choice clears the other. Submitting checks the amount
 * and posts it. On success the `balance` setter stores the chatIncome the server returns, redraws
 * the labels, saves the user and shows a dialog.
 */
package com.cylaria.abroad.p2p.mine

import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.databinding.ViewDataBinding
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.dialog.TextHiddenDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.IncomeData
import com.cylaria.abroad.component.widget.SimpleTextWatcher
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ActivityMineChatAliWithdrawBinding
import com.cylaria.abroad.p2p.binding.SimpleTextBaseBinding
import java.math.BigDecimal

@Route(path = "/p2p/ali_withdraw")
class MineChatAliWithdrawActivity : ToolbarFragment<ActivityMineChatAliWithdrawBinding>() {

    /**
     * Balance in raw units; getBalanceYuan treats 1000 units as one yuan, and 0 is used when the
     * extra is missing.
     */
    private var chatBalance:Long = 0
    /**
     * Percentage taken off in getMaxGetAmount; 6 is the default both here and as the intent
     * fallback.
     */
    private var rate = 6
    /**
     * Holds a Lazy, so the dialog is built on the first successful withdrawal and the same
     * instance is reused afterwards.
     */
    private var balanceDialog = lazy { TextHiddenDialog() }
    override fun getLayoutId(): Int {  return R.layout.activity_mine_chat_ali_withdraw }
    /**
     * Null until initViews builds it, hence the safe calls elsewhere.
     */
    private var denominationAdapter:DenominationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before initViews, because updateBalanceViews reads chatBalance
        // and rate.
        chatBalance = intent.getLongExtra("chat_balance",0)
        rate = intent.getIntExtra("rate", 6)
        initViews()
        setTitle(ResUtils.getString(R.string.tixian))
        initListeners()
    }

    /**
     * Recomputes all three balance labels; it runs once at setup and again on every write to
     * `balance`.
     */
    private fun updateBalanceViews(){

        // Above 10,000,000 units the value is divided by 10000 and suffixed "W", so 12,345,678
        // shows as "1234W".
        m.tvBalance.text = if (chatBalance > 10000000) (chatBalance / 10000).toString() + "W" else chatBalance.toString()

        // Uses the same 10-yuan floor that submitWithdraw enforces; the rounded value counts, so
        // 9999 units round to 10.00 and pass.
        val isBalanceInsufficient = getBalanceYuan() < 10

        m.tvMaxWithdraw.text = if (isBalanceInsufficient) {
            ResUtils.getString(R.string.weimanshiyuan)
        } else {
            getBalanceYuan().toString()
        }


        // Shows "--" below the floor, otherwise the amount left after the rate deduction.
        m.tvMaxGet.text = if (isBalanceInsufficient) {
            "--"
        } else {
            getMaxGetAmount().toString()
        }
    }

    private fun initViews(){

        // The tip is formatted with the current user's aliAccount.
        m.tvWithdrawTip.text = ResUtils.getString(R.string.wenxintishidangqian_, UserManager.getCurrentUser().aliAccount)

        updateBalanceViews()

        // Runs after a denomination is clicked. Clearing the field leaves the selection as the
        // amount, and the empty text does not trigger createExceptionView, so the selection
        // survives.
        denominationAdapter = DenominationAdapter(m.rlDenomination){
            m.etInput.setText("")
        }
        // Loads the six fixed denominations into the grid.
        denominationAdapter?.detachEmptyView()
        m.etInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.i("inoutTest", "here$s")
                // typing an amount clears the selected denomination
                if(!s.isNullOrBlank()){
                    // Does a redraw only if a denomination was selected.
                    denominationAdapter?.createExceptionView()
                }
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: "12.345" has its point at index 2, 6-1-2
                    // = 3 > 2, so it is cut to "12.34". The setText call re-enters this watcher
                    // with the shorter text.
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val text = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        m.etInput.setText(text)
                        m.etInput.setSelection(text.length)
                    }
                }
                var text = s.toString()
                text = text.trim()
                text = text.substring(0)
                // A lone "." becomes "0." with the cursor after the point.
                if (text == ".") {
                    text = "0$s"
                    m.etInput.setText(text)
                    m.etInput.setSelection(2)
                }
                // a leading zero may only be followed by a decimal point
                if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                    text = s.toString()
                    text = text.substring(1, 2)
                    if (text != ".") {
                        m.etInput.setText(s!!.subSequence(0, 1))
                        m.etInput.setSelection(1)
                        return
                    }
                }
            }

            // When the new text is empty, the normal typeface returns and withdraw-all is shown
            // again. Together with beforeTextChanged, this keeps the button visible only while the
            // field is empty.
            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrBlank()){
                    m.etInput.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    m.tvWithdrawAll.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Runs only when typing into an empty field: the input goes bold and withdraw-all
                // is hidden.
                if(s.isNullOrBlank()){
                    m.etInput.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    m.tvWithdrawAll.visibility = View.GONE
                }
            }
        })

        m.tvReminder.text = intent.getStringExtra("reminder")

    }

    private fun initListeners(){

        m.tvWithdrawAll.setOnClickListener {
            // Fills in the full rounded yuan balance. The watcher then clears any selected
            // denomination.
            m.etInput.setText(getBalanceYuan().toString())
        }

        m.btnWithdraw.setOnClickListener {
            submitWithdraw()
        }

    }

    private fun submitWithdraw(){
        val params = RequestParams.factory.create()
        var amountStr = m.etInput.text.toString()

        // With an empty field, the selected denomination is used, or "0" when none is selected,
        // which leads to the prompt below.
        if(amountStr.isBlank()){
            amountStr = denominationAdapter?.showExceptionState().toString()
        }
        if(amountStr == "0"){
            ToastUtils.showToast(ResUtils.getString(R.string.qingshurutixianjine))
            return
        }
        if(amountStr.toDouble() < 10){
            ToastUtils.showToast(ResUtils.getString(R.string.zuishaotixianshiyuan))
            return
        }

        // Compares against the rounded yuan balance, so an amount equal to it is allowed.
        if(getBalanceYuan() < amountStr.toDouble()){
            ToastUtils.showToast(ResUtils.getString(R.string.yuebuzu))
            return
        }

        // Sent as entered, for example "12.5", or as the denomination such as "50".
        params.addStringParam("amount",amountStr)

        HttpCallManager.request(this, "/app/chat/chat_withdrawal_apply.php",params, LoadCallback{ isSuccess, response, _ ->
            if(isSuccess){
                val result = GsonUtils.fromJson5(response, IncomeData::class.java)
                if(result.data != null){
                    // Writing through the setter also redraws the balance labels.
                    balance = result.data!!.chatIncome
                    with(UserManager){
                        getCurrentUser().chatIncome = result.data!!.chatIncome
                        // Persists the user after chatIncome is updated.
                        UserManager.saveCurrentUser()
                    }
                    with(balanceDialog.value){
                        setTitle(ResUtils.getString(R.string.xitongtishi))
                        setContent(ResUtils.getString(R.string.shengqintixianchenggongqindengdaishenghe))
                        showInCurrentActivity()
                    }
                }
            }
        })
    }

    /**
     * Wraps chatBalance so that every write refreshes the views.
     */
    private var balance:Long
    get() = chatBalance
    set(value) {
        chatBalance = value
        updateBalanceViews()
    }

    private fun getBalanceYuan():Double{
        // Yuan rounded half-up to cents: 12345 gives 12.35.
        return BigDecimal(balance / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * With 12.35 yuan and rate 6: 12.35 × 94 / 100 = 11.609, rounded half-up to 11.61.
     */
    private fun getMaxGetAmount():Double{
        val balanceYuan = getBalanceYuan()
        return BigDecimal(balanceYuan * (100 - rate).toDouble() / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * Drives the denomination grid on the RecyclerView it is given. selectedIndex -1 means nothing
     * is selected.
     */
    class DenominationAdapter(private val listView: RecyclerView, private val listener: () -> Unit):BaseRefreshListFragment<ViewDataBinding,Int,SimpleTextBaseBinding>(){

        /**
         * Values are in yuan, the same scale as the checks in submitWithdraw.
         */
        private val denominations = arrayOf(10,50,100,200,500,1000)

        private var selectedIndex = -1

        init {
            // Both are cleared at construction, so the adapter draws only into listView.
            emptyView = null
            setBinding(null)
        }

        override fun getRecyclerView(): RecyclerView = listView

        override fun createViewHolder(
            group: ViewGroup?,
            viewType: Int
        ): BindingViewHolder<SimpleTextBaseBinding> {
            return BindingViewHolder.createHolder(context,R.layout.item_withdraw_denomination, group)
        }

        override fun ensureLinearLayoutManager() {
            // Uses three columns, so the six denominations form two rows.
            recyclerView.layoutManager = GridLayoutManager(context,3)
        }

        override fun onBindItem(
            holder: BindingViewHolder<SimpleTextBaseBinding>,
            integer: Int,
            pos: Int,
            list: List<Any>
        ) {
            holder.m!!.tvDenomination.text = integer.toString()
            // Both branches set the colours, because recycled holders may still carry the selected
            // styling.
            if(selectedIndex == pos){
                holder.m!!.tvDenomination.setTextColor(ResUtils.getColor2(R.color.white))
                holder.m!!.contentLayout.setBackgroundResource(R.drawable.c_fill_ff778a_ff55cb_4dp_selector)
            }else{
                holder.m!!.tvDenomination.setTextColor(ResUtils.getColor2(R.color.color_666666))
                holder.m!!.contentLayout.setBackgroundResource(R.drawable.c_fill_eeeeee_4dp)
            }
        }

        override fun onItemClicked(holder: BindingViewHolder<SimpleTextBaseBinding>, position: Int) {
            selectedIndex = position
            // Redraws every item so the previous selection loses its highlight, then calls the
            // listener to clear the typed amount.
            notifyDataChanged()
            listener()
        }

        fun detachEmptyView(){
            // Clears before adding, so calling this again does not duplicate the items.
            items.clear()
            items.addAll(denominations)
            finishRefreshing()
        }

        fun createExceptionView(){
            if(selectedIndex != -1){
                selectedIndex = -1
                finishRefreshing()
            }
        }

        /**
         * Returns the selected amount in yuan, or 0 when nothing is selected.
         */
        fun showExceptionState():Int{
            return if(selectedIndex == -1){
                0
            }else{
                denominations[selectedIndex]
            }
        }
    }

}
