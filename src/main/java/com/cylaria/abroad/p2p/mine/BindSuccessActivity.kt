/*
 * Shows the result of an account binding. For bind type 1, which is also the default when
 * "bind_type" is missing, it fills the account line from the current user's aliAccount and the
 * service line from the "qq_service" extra, then sets the title. Any other bind type leaves both
 * texts and the title unset.
 */
package com.cylaria.abroad.p2p.mine

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.PairTextBaseBinding

@Route(path = "/p2p/chat_bind_success")
class BindSuccessActivity : ToolbarFragment<PairTextBaseBinding>() {
    override fun getLayoutId() = R.layout.activity_bind_success

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getIntExtra("bind_type", 1)) {
            1 -> {
                with(binding) {
                    // Reads the value that BindChatAccountActivity saved to UserManager just
                    // before it navigated here.
                    tvAccount.text = ResUtils.getString(R.string.dangqianzhifubao, UserManager.getCurrentUser().aliAccount)
                    tvServer.text = ResUtils.getString(R.string.ruxugenghuanbangdingdezhifubaozhanghaoqinglianxikefu,
                            intent.getStringExtra("qq_service"))
                    setTitle(ResUtils.getString(R.string.zhifubaobangding))
                }

            }
        }

    }
}
