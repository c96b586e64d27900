/*
 * Shows a purchase dialog for one VIP grade, listing up to four packages from the session data and
 * posting the chosen one to the buy endpoint. setVipGrade stores the grade before showing the
 * dialog, and setupViews then wires the tabs, fills the buttons through showTab and styles the
 * header for that grade. Each radio button carries its VipPackage in its tag. onCheckedChanged
 * reads that tag to show the price, and onConfirmClicked reads it to build the request.
 * findChildView keeps an id-to-view cache that onDestroyView empties.
 */
package com.cylaria.abroad.abroadlive.mine

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.SpendDialogBinding
import com.cylaria.abroad.component.dialog.BaseWheelDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.TaskDetail
import com.cylaria.abroad.component.model.VipPackage
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import java.io.IOException

class BuyVipDialog : BaseWheelDialog<SpendDialogBinding>(), RadioGroup.OnCheckedChangeListener {
    /**
     * Tab 0 lists vipGoods priced with R.string._zifuchuan_xingbi; tab 1 lists vipBeanGoods priced
     * with R.string._zifuchuan_youxidou.
     */
    private var tabIndex = 0
    /**
     * Holds the current tab's packages filtered to vipGrade and is rebuilt on every showTab; entry
     * i fills the button radioButtonIds[i].
     */
    private val goodsList = ArrayList<VipPackage>()
    /**
     * There are four fixed slots, so packages after the fourth in goodsList are never shown.
     */
    private val radioButtonIds = intArrayOf(
        R.id.one,
        R.id.two,
        R.id.three,
        R.id.four
    )
    /**
     * Holds the button styled as selected; its tag is the package bought on confirm, and it stays
     * null until the first showTab.
     */
    private var selectedButton: RadioButton? = null

    /**
     * A value of 1 gives the ordinary header with tabs; any other value gives the other header
     * with the tab bar hidden.
     */
    private var vipGrade = 1

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_buy_vip
    }

    override fun setupViews() {


        bindTabListeners()
        //default tabIndex = 0
        showTab(tabIndex)

        // Only grade 1 keeps the tab bar, so other grades can see only tab 0's vipGoods.
        if (vipGrade == 1) {//vip
            (binding.title.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                65.toPixelsInt()
            binding.title.text = "开通普通VIP会员"
            binding.title.setTextSize(11f)
            binding.titleBg.setImageResource(R.mipmap.ic_buy_privilege_title_vip)
            binding.tabParent.visibility = View.VISIBLE
        } else {//svip
            (binding.title.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                66.toPixelsInt()
            binding.title.text = "开通高级VIP会员"
            binding.title.setTextSize(13f)
            binding.titleBg.setImageResource(R.mipmap.ic_buy_privilege_title_svip)
            binding.tabParent.visibility = View.GONE
        }

        binding.cancelIcon.setOnClickListener { onCancelClicked() }
    }

    override fun onConfirmClicked() {

        // If the selected button has no package, for example because the tab has no goods for this
        // grade, the cast yields null and confirm does nothing.
        val vipPackage = selectedButton?.tag as? VipPackage

        if (vipPackage != null) {

            HttpCallManager.request(
                BaseApplication.app,
                "/app/store/buy_vip.php",
                RequestParams.create().apply { addParam("vip_id", vipPackage.id) },
                object : LoadCallback {
                    // An unsuccessful response is ignored. For a successful one, the description
                    // is toasted whatever the resultCode is.
                    override fun onResult(success: Boolean, content: String?, e: IOException?) {
                        if (success) {
                            val taskDetail = GsonUtils.fromJson5(content, TaskDetail::class.java)

                            ToastUtils.showToast(taskDetail.description)

                            val userInfo = taskDetail.tempUserData
                            // The user's balance and vip are updated, and the dialog dismissed,
                            // only when the response carries user data; otherwise the dialog stays
                            // open.
                            if (userInfo != null) {
                                UserManager.getCurrentUser().balance = userInfo.balance
                                UserManager.getCurrentUser().vip = userInfo.vip

                                dismiss()
                            }
                            //余额不足
                            if (taskDetail.resultCode == 2) {
                                // The qualified this is needed because a plain this here would be
                                // the LoadCallback.
                                RoomNavigator.buildRoute("/mine/top_up").navigation(this@BuyVipDialog.context)
                            }
                        }
                    }
                })
        }
    }


    fun setVipGrade(vipGrade: Int) {
        // A grade of 0 opens the ordinary tier, so setVipGrade(0) stores 1 while setVipGrade(2)
        // keeps 2.
        this.vipGrade = if (vipGrade == 0) 1 else vipGrade
        super.showInCurrentActivity()
    }


    /**
     * showTab also calls this directly with R.id.one, so after every tab switch the first slot is
     * styled and priced as the selection.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        //通过group,获取到被选择的单选按钮的id
        //--将之前选择的按钮置为默认状态
        selectedButton?.setBackgroundResource(R.drawable.ic_buy_goods_item_deselected)
        selectedButton?.setTextColor(ResUtils.getColor2(R.color.color_333333))
        //--获取刚刚选中的按钮，并设置样式
        selectedButton = group.findViewById<RadioButton>(checkedId)
        selectedButton?.setBackgroundResource(R.drawable.ic_buy_goods_item_selected)
        selectedButton?.setTextColor(Color.parseColor("#fffac200"))


        (selectedButton?.tag as? VipPackage)?.apply {
            binding.spend.text =
                if (tabIndex == 0)
                    ResUtils.getString(R.string._zifuchuan_xingbi, price)
                else
                    ResUtils.getString(R.string._zifuchuan_youxidou, price)
        }
    }

    private fun showTab(tabIndex: Int) {
        this.tabIndex = tabIndex

        // The list is cleared so the previous tab's packages do not mix in.
        goodsList.clear()

        binding.tab1.isSelected = false
        binding.tab2.isSelected = false
        when (this.tabIndex) {
            0 -> {

                // A null session or null list adds nothing, which leaves every button hidden.
                SessionBean.getSessionBeanOrNew()?.vipGoods?.let {
                    goodsList.addAll(it.filter { it.grade == vipGrade })
                }

                binding.tab1.isSelected = true

            }
            1 -> {

                SessionBean.getSessionBeanOrNew()?.vipBeanGoods?.let {
                    goodsList.addAll(it.filter { it.grade == vipGrade })
                }

                binding.tab2.isSelected = true
            }
        }

        // show
        for ((index, radioButtonId) in radioButtonIds.withIndex()) {
            val radioButton = binding.radioGroup.findViewById<RadioButton>(radioButtonId)

            goodsList.getOrNull(index)?.apply {
                radioButton.visibility = View.VISIBLE
                radioButton.text = days
                radioButton.tag = this
            }
                ?: run {
                    radioButton.visibility = View.GONE
                    radioButton.tag = null
                    // With no first package, nothing can be selected, so the previous tab's price
                    // is wiped here.
                    if (index == 0) binding.spend.text = ""
                }
        }

        binding.radioGroup.setOnCheckedChangeListener(this)
        onCheckedChanged(binding.radioGroup, R.id.one)
    }

    private fun bindTabListeners() {
        binding.tab1.setOnClickListener {
            showTab(0)
        }
        binding.tab2.setOnClickListener {
            showTab(1)
        }
    }

    /**
     * The cache is created on first use. Lookups that find nothing are stored as null and are
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findChildView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var childView: View? = viewCache!!.get(i)
        if (childView == null) {
            // When there is no view, null is returned and nothing is cached.
            val rootView = view ?: return null
            childView = rootView.findViewById(i)
            viewCache!!.put(i, childView)
        }
        return childView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops views from a destroyed hierarchy being returned later.
        clearViewCache()
    }
}
