/*
 * Shows the outcome of opening a red packet. showResult picks the current user's award from the
 * result entries, keeps the sender name and shows the dialog. initViews then draws either a win or
 * a loss. A win shows the gift image and name, or the bean icon for a plain bean award. A loss
 * hides the icon and description and names the sender. The record button passes the whole result
 * to one lazily created RedPacketRecordDialog, which is reused for every tap.
 */
package com.cylaria.abroad.live.effect

import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BaseDialogFragment
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.widget.PressedStateImageView
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPxFloat
import com.cylaria.abroad.live.R

class LuckyMoneyResultDialog : BaseDialogFragment() {
    private val recordDialog: RedPacketRecordDialog by lazy {
        RedPacketRecordDialog()
    }
    /**
     * The current user's award; null means nothing was won, which selects the loss layout.
     */
    private var result: GiftInfo? = null
    private var senderName: String? = null
    private var redPacketResult: RedPacketResult? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_lucky_money_result
    }

    override fun initViews() {
        // The let block ends in an assignment and so yields Unit, so the elvis branch runs only
        // when result is null.
        result?.let {
            updateStyle(true)
            // A gift title joins the gift name and the count, e.g. giftName "x3" when beanCount is
            // 3; other awards show only the bean count.
            if (it.isGift) {
                val giftDetail = GiftManager.findGiftById(it.giftId)
                requireView()
                    .findViewById<ImageView>(R.id.giftIcon)
                    .run {
                        GlideUtils.load(
                            this, this@LuckyMoneyResultDialog.context, giftDetail?.giftImage
                        ).placeholder(R.mipmap.ic_gift_default)
                            .into2()
                    }
                requireView()
                    .findViewById<TextView>(R.id.title).text =
                    ResUtils.getString(R.string.gongxihuode_s, "${giftDetail?.giftName}x${it.beanCount}")
            } else {
                requireView()
                    .findViewById<ImageView>(R.id.giftIcon)
                    .setImageResource(R.mipmap.ic_gb_lucky_money)
                requireView()
                    .findViewById<TextView>(R.id.title).text =
                    ResUtils.getString(R.string.gongxihuode_s_youxidou, it.beanCount.toString())
            }
        } ?: also {
            updateStyle(false)
            requireView()
                .findViewById<TextView>(R.id.title).text =
                ResUtils.getString(
                    R.string.baoqianmeichouzhong_jixujiayou,
                    this.senderName ?: ResUtils.getString(R.string.hongbaoliwu)
                )
        }

        requireView().findViewById<PressedStateImageView>(R.id.recordList).setOnClickListener {
            redPacketResult?.let { result ->
                recordDialog.setData(result)
            }
        }
    }

    override fun applyLayoutParams() {
        // The soft keyboard is kept hidden while the dialog is open; this is set before super
        // applies the rest of the layout parameters.
        this.dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.applyLayoutParams()
    }

    private fun updateStyle(success:Boolean){
        if (success) {
            requireView().findViewById<ImageView>(R.id.background)
                .setImageResource(R.mipmap.ic_lucky_money_result_success)

            requireView().findViewById<ImageView>(R.id.giftIcon).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.title).textSize = 14f
            requireView().findViewById<TextView>(R.id.title).setLineSpacing(0f, 1f)
            requireView().findViewById<TextView>(R.id.title).setSingleLine(true)

            return
        }

        requireView().findViewById<ImageView>(R.id.giftIcon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.description).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.title).textSize = 13f
        requireView().findViewById<TextView>(R.id.title).setLineSpacing(9.dpToPxFloat(), 1f)
        requireView().findViewById<TextView>(R.id.title).setSingleLine(false)

        requireView().findViewById<ImageView>(R.id.background)
            .setImageResource(R.mipmap.ic_lucky_money_result_lost)
    }

    fun showResult(data: RedPacketResult?, activity: FragmentActivity?) {
        redPacketResult = data
        // the current user's entry decides what was won
        result = data?.entries?.run {
            // Entries are matched by sender id against the logged-in user; no match, or null
            // entries, leaves result null.
            find { it.sender?.id == UserManager.getUserId() }?.award
        }
        senderName = data?.senderName
        // Called after the fields are set, because initViews reads them when the view is built.
        super.show(activity?.supportFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
