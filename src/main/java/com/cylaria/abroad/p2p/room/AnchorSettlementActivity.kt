package com.cylaria.abroad.p2p.room

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.ResultCallbacks
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.loadAvatar
import com.cylaria.abroad.dongbysdk.utils.loadImage
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.IncomeBaseBinding
import java.io.IOException

/**
 * 主播结算的页面
 */
@Route(path = "/p2p/anchor_settlement")
class AnchorSettlementActivity : BaseActivity<IncomeBaseBinding>() {
    override fun getLayoutId20(): Int {
        return R.layout.activity_anchor_settlement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.close.setOnClickListener {
            finish()
        }
        binding.avatar.loadAvatar(this, UserManager.getCurrentUser().avatar)

        // Runs on every onCreate, so a recreated activity sends the end_live request again.
        requestSettlement()
    }

    @SuppressLint("SetTextI18n")
    private fun requestSettlement() {
        val request = newRequest("/app/chat/end_live.php") {
            withDialog()
            addParam("chat_anchor_id", UserManager.getUserId())
        }
        val callbacks = ResultCallbacks<SettlementResponse>()
        callbacks.onSuccess {
            // With no data the views keep their layout defaults, and no error callback runs.
            val data = it.data ?: return@onSuccess
            // Only the live duration gets the label and a space in front; the longest chat
            // duration is shown bare.
            binding.duration.text = ResUtils.getString(R.string.zhiboshichang) + " " + ChronometerTimer.formatDuration(data.liveDuration)
            binding.longestDuration.text = ChronometerTimer.formatDuration(data.longestDuration)
            // Income and new follows are server strings shown as they are; a null value shows "0".
            binding.income.text = data.income ?: "0"
            binding.newFollows.text = data.newFollows ?: "0"
            binding.longestNickname.text = data.longestNickname
            binding.longestAvatar.loadImage(WelraroApplication.app, data.longestAvatar)
                .placeholder(R.mipmap.ic_user_default_3)
                .load()

        }
        // Parse the raw response and dispatch it to the registered callbacks
        request.enqueue(object : LoadCallback {
            override fun onLoaded(success: Boolean, response: String?, exception: IOException?) {
                // Reported before parsing, for failed and successful calls alike.
                reportResult(response, exception)
                if (success) {
                    val result = GsonUtils.fromJson5(response, SettlementResponse::class.java)
                    // A successful call can still carry a failed result; that case shows a toast
                    // and passes the description to the error callback.
                    if (result.resultState) {
                        callbacks.successCallback?.invoke(result)
                    } else {
                        ToastUtils.show(result.description)
                        callbacks.errorCallback?.invoke(result.description)
                    }
                } else {
                    // A transport failure shows no toast; the error message passed on may be null.
                    callbacks.errorCallback?.invoke(exception?.message)
                }
                // Runs once after every branch, whether the call succeeded or failed.
                callbacks.finishCallback?.invoke()
            }
        })
    }
}
