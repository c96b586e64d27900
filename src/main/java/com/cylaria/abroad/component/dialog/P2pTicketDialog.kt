package com.cylaria.abroad.component.dialog

import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractTabGuideBinding
import com.cylaria.abroad.dongbysdk.utils.CacheHelper

/**
 * NEW_TAB shows tabImage, TICKET shows guideImage; any tap on the root clears that mode's cache flag
 * and closes.
 */
class P2pTicketDialog : BaseWheelDialog<AbstractTabGuideBinding>(), View.OnClickListener {

    enum class Mode {
        NEW_TAB,
        TICKET
    }

    private var mode = Mode.NEW_TAB

    override fun getLayoutId(): Int {
        return R.layout.dialog_p2p_ticket
    }

    override fun setupViews() {
        // Back and outside taps do not close it.
        isCancelable = false
        with(binding) {
            rootLayout.setOnClickListener(this@P2pTicketDialog)
        }

        when (mode) {
            Mode.NEW_TAB -> {
                with(binding) {
                    guideImage.visibility = View.GONE
                    tabImage.visibility = View.VISIBLE
                }
            }
            Mode.TICKET -> {
                with(binding) {
                    guideImage.visibility = View.VISIBLE
                    tabImage.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (mode) {
            Mode.NEW_TAB -> {
                // Stores false under the key of the current mode only.
                CacheHelper.put("p2p_new_tab", false)
            }
            Mode.TICKET -> {
                CacheHelper.put("p2p_guide", false)
            }
        }
        dismiss()
    }

    fun attachLiveSource(type: Mode) {
        super.showInCurrentActivity()
        mode = type
    }
}
