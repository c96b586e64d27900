package com.cylaria.abroad.component.dialog

import android.os.Message
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.MonthPickerBinding
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import java.util.Calendar

/**
 * 月份选择器 1-12月
 */
class MonthPickerDialog : BaseWheelDialog<MonthPickerBinding>() {

    private val months = ArrayList<String>()

    /**
     * Runs at construction, so the month labels exist before setupViews hands them to the wheel.
     */
    init {
        initMonths()
    }

    override fun setupViews() {
        binding.monthPicker.data = months
        binding.monthPicker.selectedItemTextColor = ResUtils.getColor2(R.color.black)
        binding.monthPicker.setItemSpace(12.dpToPx())
        binding.monthPicker.visibleItemCount = 3
        // Calendar.MONTH is zero-based, so it matches the list index directly: March gives 2,
        // which selects "03月".
        binding.monthPicker.selectedItemPosition = getCurrentMonthIndex()
        binding.confirmText.setOnClickListener {
            dismiss()
            val msg = Message.obtain()
            msg.what = 1
            // The result is the zero-based position, so 0 means January and 11 means December.
            msg.obj = binding.monthPicker.currentItemPosition
            dispatchData(msg)
        }
        binding.cancelImage.setOnClickListener {
            dismiss()
        }
    }

    //初始化月份
    private fun initMonths() {
        for (i in 1..12) {
            // Pads to two digits: 1 becomes "01月", while 12 stays "12月".
            if (i < 10) {
                months.add("0${i}月")
            } else {
                months.add("${i}月")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_wheel_month
    }

    private fun getCurrentMonthIndex(): Int {
        return Calendar.getInstance().get(Calendar.MONTH)
    }

    companion object
}
