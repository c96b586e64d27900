/*
 * A warning-style dialog that fills its content view with the session's p2p price rule, parsed as
 * HTML, over a 0.35 dim. With no session or no rule, the text is empty.
 */
package com.cylaria.abroad.p2p.room.dialog

import android.text.Html
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.p2p.R

class P2pPriceRuleDialog : WarningDialog() {

    override fun getLayoutId() = R.layout.dialog_p2p_price_rule

    override fun setupViews() {
        super.setupViews()
        contentView?.text = Html.fromHtml(SessionBean.getSessionBean()?.p2pPriceRule ?: "")
    }

    override fun getDimAmount() = 0.35f
}
