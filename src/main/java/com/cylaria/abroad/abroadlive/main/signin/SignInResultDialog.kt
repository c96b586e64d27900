/*
 * Shows the outcome of a sign-in. setData stores the response and shows the dialog, and initViews
 * then fills in the description, the signed-day count and one icon view per reward. The reward
 * list is cleared first, so showing the dialog again does not add duplicate views.
 */
package com.cylaria.abroad.abroadlive.main.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.model.SignInIcon
import com.cylaria.abroad.component.model.SignInResponse
import com.cylaria.abroad.component.dialog.BaseDialogFragment
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.load
import kotlinx.android.synthetic.main.dialog_sign_in_result.*
import kotlinx.android.synthetic.main.item_sign_in.view.*

class SignInResultDialog : BaseDialogFragment() {
    // Set by setData before showInActivity so that initViews can read it.
    private var result: SignInResponse? = null

    override fun initViews() {
        val data = result?.data
        description.text = data?.description
        data?.days?.let {
            // The day count is formatted into a string resource; when it is null the text is left
            // unchanged.
            tips.text = ResUtils.getString(R.string.yiqiandao_d_tian, it)
        }

        listView.removeAllViews()

        data?.awardUrl?.forEach {
            listView.addView(createRewardView(it))
        }
    }

    private fun createRewardView(icon: SignInIcon): View {
        // Inflated with no parent, so the icon's size, converted from dp, becomes the layout
        // params.
        val itemView = LayoutInflater.from(WelraroApplication.instance).inflate(R.layout.item_sign_in, null)
        icon.getIconSize().let {
            it.run {
                itemView.layoutParams = ViewGroup.LayoutParams(dpToPx(x), dpToPx(y))
            }
        }

        itemView.findViewById<ImageView>(R.id.icon).icon.load(context, icon.url).into2()

        return itemView
    }

    // Each call replaces the previous response before the dialog is shown.
    fun setData(bean: SignInResponse) {
        result = bean
        super.showInActivity()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in_result
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }
}
