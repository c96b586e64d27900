/*
 * Shows the user's chat wallet screen. On creation it requests the account data once, fills the
 * views and stores the balance and bound withdrawal account in the current user, then wires clicks
 * that open the withdraw, bind, income and detail routes. Each resume reads the balance back from
 * the current user and redraws the balance, account tip and maximum withdrawal. After the first
 * successful load, it also recomputes the outcome text from how far the balance has dropped. The
 * withdraw click forwards fields that bindChatInfo sets, so it sends the defaults until the
 * request succeeds.
 */
package com.cylaria.abroad.p2p.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.model.WalletData
import com.cylaria.abroad.component.dialog.RatingDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.toColorSpan
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.getString
import com.cylaria.abroad.dongbysdk.utils.showToast
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.WealthDetailBaseBinding
import java.io.IOException
import java.math.BigDecimal

@Route(path = "/p2p/mine")
class MineChatActivity : BaseActivity<WealthDetailBaseBinding>() {
    override fun getLayoutId() = R.layout.activity_mine_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestAccountInfo()
        bindClicks()
    }

    private fun bindClicks() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.layoutRating.setOnClickListener {
            ratingHelper.showInCurrentActivity()
        }

        binding.btnWithdraw.setOnClickListener {
            // Withdrawal needs a bound account. The check reads the cached user, whose aliAccount
            // bindChatInfo overwrites from the response.
            if (UserManager.getCurrentUser().aliAccount.isBlank()) {
                R.string.qingxianbangdingzhifubao.getString().showToast()
            } else {
                // Until the request returns, these are chatIncome 0, chatPercent 0, reminder ""
                // and rate 6.
                RoomNavigator.buildRoute("/p2p/ali_withdraw").withLong("chat_balance", chatIncome)
                    .withInt("chat_percent", chatPercent)
                    .withString("reminder", reminder)
                    .withInt("rate", rate)
                    .navigation()
            }
        }
        binding.tvWithdrawDetail.setOnClickListener(WithdrawDetailClickListener)
        binding.tvBindAli.setOnClickListener {
            // Unbound users go to binding with bind_type 1. Bound users go to the success screen
            // with the qq value from the response.
            if (UserManager.getCurrentUser().aliAccount.isBlank()) {
                RoomNavigator.buildRoute("/p2p/bind_ali").withInt("bind_type", 1)
                    .navigation()
            } else {
                RoomNavigator.buildRoute("/p2p/chat_bind_success").withString("qq_service", qqService)
                    .navigation()
            }
        }

        binding.tvIncomeDetail.setOnClickListener {
            // The percent is sent as text with a sign, so 15 becomes "15%".
            RoomNavigator.buildRoute("/p2p/income_detail").withString(
                "chat_percent", "$chatPercent%"
            ).navigation()
        }
    }

    private fun requestAccountInfo() {
        val params = RequestParams.factory.create()
        HttpCallManager.request(this, "/app/chat/account.php", params, object : LoadCallback {
            // On failure nothing is shown and accountLoaded stays false, so onResume never
            // rewrites the outcome text.
            override fun onResult(success: Boolean, str: String?, exception: IOException?) {
                if (success) {
                    val data = GsonUtils.fromJson5(str, WalletData::class.java)
                    bindChatInfo(data)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindChatInfo(it: WalletData) {
        // If data is null, no field or view changes, including accountLoaded.
        it.data?.apply {
            chatIncome = balance
            // This snapshot is the baseline that refreshBalance subtracts the current balance
            // from.
            initialIncome = chatIncome
            accountLoaded = true
            UserManager.getCurrentUser().chatIncome = chatIncome
            UserManager.saveCurrentUser()
            // The balance is divided by 1000 and rounded half-up to two places, so 123456 shows
            // 123.46. Because the text comes from a Double, 120000 shows "120.0".
            binding.tvWithdrawMax.text = Html.fromHtml(
                R.string.zuigaoketixianjine.getString(
                    BigDecimal(chatIncome / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toDouble().toString()
                )
            )
            binding.tvGoldIncome.text = "$goldIncome"
            // onlineTime holds seconds. Null or non-numeric text counts as 0 and shows "00:00".
            binding.tvOnlineTime.text = (onlineTime?.toLongOrNull() ?: 0L).formatDuration()
            binding.tvFocus.text = "$focus"
            binding.tvXbOutcome.text = goldOutcome
            // A goldOutcome that is not an integer string counts as 0.
            xbOutcome = goldOutcome?.toIntOrNull() ?: 0
            chatPercent = incomePercent
            binding.tvBalance.text = balance.toString()
            binding.tvAccountTip.visibility = if (account.isNullOrBlank()) View.VISIBLE else View.GONE
            UserManager.getCurrentUser().aliAccount = account.orEmpty()
            UserManager.saveCurrentUser()
            this@MineChatActivity.reminder = reminder.orEmpty()
            this@MineChatActivity.rate = rate
            qqService = qq.orEmpty()
            binding.tvXbOutcome.text =
                R.string.benzhouzhichu_xingbi.getString(goldOutcome).toColorSpan(color = Color.parseColor("#FF25A0"))
            // Without a rating, the rating views and the dialog's bean are left unset.
            rating?.also { ratingBm ->
                binding.tvRating.text = ratingBm.average.toString()
                binding.tvRatingNum.text = R.string._renpingfen.getString(ratingBm.num)
                binding.ratingView.setStarLayout(2.dpToPx(), 13.dpToPx())
                // toInt drops the fraction, so an average of 4.7 draws 4 stars.
                binding.ratingView.setStartNum(ratingBm.average.toInt())
                binding.ratingView.setConstant(true)
                ratingHelper.setRatingBean(ratingBm)
            }
        }
    }

    /**
     * Lazy, so the dialog is built on the first tap or the first rating response.
     */
    private val ratingHelper by lazy { RatingDialog() }
    private var chatIncome = 0L
    private var chatPercent = 0
    private var xbOutcome = 0
    private var initialIncome = 0L
    private var accountLoaded = false
    private var reminder = ""
    private var rate = 6
    private var qqService = ""
    private object WithdrawDetailClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            RoomNavigator.buildRoute("/p2p/withdraw_detail").navigation()
        }

    }

    /**
     * onResume also runs right after onCreate, before the request returns, so the first pass shows
     * the cached user's values.
     */
    override fun onResume() {
        super.onResume()
        refreshBalance()
    }
    /**
     * Worked example: with xbOutcome 50, initialIncome 1000 and a current chatIncome of 800, the
     * outcome text gets 50 + 1000 - 800 = 250.
     */
    private fun refreshBalance() {
        // This picks up any change made to the cached user's chatIncome while the screen was
        // paused.
        chatIncome = UserManager.getCurrentUser().chatIncome
        binding.tvBalance.text = chatIncome.toString()
        binding.tvAccountTip.visibility = if (UserManager.getCurrentUser().aliAccount.isBlank()) View.VISIBLE else View.GONE

        binding.tvWithdrawMax.text = Html.fromHtml(
            R.string.zuigaoketixianjine.getString(
                BigDecimal(chatIncome / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toDouble().toString()
            )
        )


        // Outcome grows by whatever the balance dropped since the account info was loaded
        if (accountLoaded) binding.tvXbOutcome.text = R.string.benzhouzhichu_xingbi.getString(xbOutcome + initialIncome - chatIncome)
            .toColorSpan(color = Color.parseColor("#FF25A0"))
    }

    // Formats a number of seconds as "HH:mm"
    private fun Long.formatDuration(): String {
        // Hours are not capped at 24, so 90000 seconds gives "25:00". Values under 10 are
        // zero-padded.
        var withd = (this / 3600).let {
            if (it > 9) {
                "${it}"
            } else {
                "0$it"
            }
        }
        // Minutes come from the remainder after whole hours, so 3725 seconds gives "01:02".
        // Leftover seconds are dropped.
        var wishour = (this % 3600 / 60).let {
            if (it > 9) {
                "${it}"
            } else {
                "0$it"
            }
        }
        return "$withd:$wishour"
    }

}
