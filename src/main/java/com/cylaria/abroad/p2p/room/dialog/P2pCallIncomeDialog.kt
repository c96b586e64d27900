/*
 * Shows a post-call summary of income, duration and caller. setData stores the call type, income,
 * caller and duration, then shows the dialog in the current activity. setupViews later renders
 * those stored values, so setData must run before the view is built. Unset fields fall back to "0"
 * income, an empty nickname and no VIP icon.
 */
package com.cylaria.abroad.p2p.room.dialog

import com.cylaria.abroad.component.dialog.BaseWheelDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.CardBaseBinding
import com.cylaria.abroad.p2p.room.ChronometerTimer

class P2pCallIncomeDialog : BaseWheelDialog<CardBaseBinding>() {

    override fun getLayoutId() = R.layout.dialog_p2p_call_income

    private var income: String? = null

    private var caller: MemberStatus? = null

    private var duration: Int = 0

    private var callType: Int = 0

    override fun setupViews() {

        binding.income.text = income ?: "0"
        binding.duration.text = ChronometerTimer.formatElapsedTime(duration.toLong())
        // Call type 2 picks the video string and any other value picks the voice string. The
        // nickname is cut to six characters first.
        binding.content.text = ResUtils.getString(R.string.s_yituichu_s_miliao,
                ellipsize(caller?.nickName ?: "", 6),
                ResUtils.getString(if (callType == 2) R.string.shipin else R.string.yuyin)
        )

        // With no caller the resource id is 0, which leaves the icon without an image.
        binding.vipIcon.setImageResource(caller?.let { UserManager.getVipIcon(it) } ?: 0)
    }

    private fun ellipsize(str: String, count: Int): String {
        // Example: "Alexandra" has 9 characters and becomes "Alexan...". A name of six or fewer
        // characters is returned unchanged.
        return if (str.length > count) str.substring(0, count) + "..." else str
    }

    fun setData(callType: Int, income: String?, caller: MemberStatus?, duration: Int) {
        this.callType = callType
        this.income = income
        this.duration = duration
        this.caller = caller
        showInCurrentActivity()
    }
}
