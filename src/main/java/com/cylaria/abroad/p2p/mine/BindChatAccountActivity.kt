/*
 * Collects an account and a real name, then posts both with the bind type to the bind-account
 * endpoint. When the response's resultState is true, it stores the account on the current user,
 * opens the "/p2p/chat_bind_success" route and closes itself. The bind type comes from the
 * launching intent's "bind_type" extra, or 1 if the extra is absent. It is sent with the request
 * and passed on to the success screen along with the qq value from the response data. A failed
 * request or a false resultState leaves the form open and shows nothing.
 */
package com.cylaria.abroad.p2p.mine

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ShareDataResponse
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ActivityBindChatAccountBinding
import java.io.IOException

@Route(path = "/p2p/bind_ali")
class BindChatAccountActivity : ToolbarFragment<ActivityBindChatAccountBinding>() {

    override fun getLayoutId() = R.layout.activity_bind_chat_account

    /**
     * Starts at 1 and is overwritten in onCreate before the submit listener exists, so every
     * request carries the intent's value, or 1 if the extra is missing.
     */
    private var bindType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResUtils.getString(R.string.zhifubaobangding))
        bindType = intent.getIntExtra("bind_type", 1)

        binding.btnSubmit.setOnClickListener { _ ->
            submitAccount()
        }
    }

    /**
     * Checks the trimmed inputs in order, account first and then real name, and toasts only the
     * first one that is missing. For example, if both fields are empty, only the account toast
     * appears and no request is sent.
     */
    private fun submitAccount() {
        val account = binding.etAccount.text.toString().trim()
        val realName = binding.etName.text.toString().trim()
        if (account.isBlank()) {
            ToastUtils.showToast(ResUtils.getString(R.string.qingshuruzhifubaozhanghu))
        } else if (realName.isBlank()) {
            ToastUtils.showToast(ResUtils.getString(R.string.qingshuruzhenshixingming))
        } else {
            val params = RequestParams.factory.create().addStringParam("real_name", realName)
                    .addIntParam("type", bindType)
                    .addStringParam("account", account)
            HttpCallManager.request(this, "/app/myprofile/bind_account.php", params, object : LoadCallback {
                override fun onResult(success: Boolean, json: String?, error: IOException?) {
                    if (success) {
                        val response = GsonUtils.fromJson5(json, ShareDataResponse::class.java)
                        if (response.resultState) {
                            // The user is saved before navigating because the success screen reads
                            // aliAccount from UserManager to fill its account line.
                            UserManager.getCurrentUser().aliAccount = account
                            UserManager.saveCurrentUser()
                            // If response.data or its qq is null, the "qq_service" extra is passed
                            // as null.
                            RoomNavigator.buildRoute("/p2p/chat_bind_success")
                                    .withString("qq_service", response.data?.qq)
                                    .withInt("bind_type", bindType)
                                    .navigation()
                            // Finishing after navigation removes this form from the back stack, so
                            // Back on the success screen does not return to it.
                            finish()
                        }
                    }
                }
            })
        }
    }
}
