/*
 * Shows the anchor's end-of-live settlement screen. On create it wires the close button to finish,
 * shows the current user's avatar, then sends an end-live request for the current user id. The
 * response is parsed into RoomStateHolder. A true result state fills the stats views through
 * onSuccess; otherwise the description is toasted and passed to onError. onComplete runs last on
 * every path.
 */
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
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.load
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.IncomeBaseBinding

/**
 * 主播结算的页面
 */
@Route(path = "/p2p/anchor_settlement")
class AnchorSettlementActivity : BaseActivity<IncomeBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_settlement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.close.setOnClickListener {
            finish()
        }
        GlideUtils.loadAvatar(binding.avatar, this, UserManager.getCurrentUser().avatar)

        // Runs on each onCreate, so a recreated activity sends the end-live request again.
        requestSettlement()
    }

    @SuppressLint("SetTextI18n")
    private fun requestSettlement() {
        // The builder block sets the dialog option and sends the current user id under the key
        // chat_anchor_id.
        val request = newRequest("/app/chat/end_live.php") {
            withDialog()
            addParam("chat_anchor_id", UserManager.getUserId())
        }
        val callbacks = ResultCallbacks<RoomStateHolder>()
        callbacks.onSuccess = onSuccess@{
            // Null data ends the callback early, and every stats view keeps its layout default.
            val data = it.data ?: return@onSuccess
            // The duration label is the localized prefix, a space, then the formatted
            // liveDuration.
            binding.duration.text = ResUtils.getString(R.string.zhiboshichang) + " " + ChronometerTimer.formatElapsedTime(data.liveDuration)
            binding.longestDuration.text = ChronometerTimer.formatElapsedTime(data.longestDuration)
            // Null income and newFollows show as "0", while the nickname is shown as received.
            binding.income.text = data.income ?: "0"
            binding.newFollows.text = data.newFollows ?: "0"
            binding.longestNickname.text = data.longestNickname
            // The image loads through the application context, with the default user image as
            // placeholder.
            binding.longestAvatar.load(WelraroApplication.app, data.longestAvatar)
                .placeholder(R.mipmap.ic_user_default_3)
                .start()

        }
        // Parse the raw response and dispatch it to the registered callbacks
        request.execute { success, response, exception ->
                reportResult(response, exception)
                // reportResult has already received the response and exception in both outcomes;
                // JSON is parsed only when success is true.
                if (success) {
                    val result = GsonUtils.fromJson5(response, RoomStateHolder::class.java)
                    // A false resultState never reaches onSuccess: it shows the server description
                    // as a toast and passes it on to onError.
                    if (result.resultState) {
                        callbacks.onSuccess?.invoke(result)
                    } else {
                        ToastUtils.showMessageToast(result.description)
                        callbacks.onError?.invoke(result.description)
                    }
                } else {
                    // A transport failure passes the exception message, which may be null.
                    callbacks.onError?.invoke(exception?.message)
                }
                // Runs after either branch, so it always follows onSuccess or onError.
                callbacks.onComplete?.invoke()
        }
    }
}
