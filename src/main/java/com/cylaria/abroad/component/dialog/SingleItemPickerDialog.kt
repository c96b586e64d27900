package com.cylaria.abroad.component.dialog

import android.os.Message
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.PickerDialogBinding
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.itheima.wheelpicker.WheelPicker

/**
 * 单项选择器
 */
class SingleItemPickerDialog : BaseBottomDialog<PickerDialogBinding>(),
    WheelPicker.OnItemSelectedListener {
    private var selectedIndex = 0
    private val items = ArrayList<String>()

    override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
        selectedIndex = position
    }

    override fun getLayoutId(): Int = R.layout.dialog_wheel_single

    override fun setupViews() {
        binding.content.data = items
        // configurePicker runs after this and sets the position to 2 again, so the wheel always
        // starts on the third item.
        binding.content.setSelectedItemPosition(selectedIndex)

        configurePicker(binding.content)

        binding.confirmText.setOnClickListener {
            dismiss()
            val msg = Message.obtain()
            msg.what = 1
            // selectedIndex changes only through onItemSelected. Without a scroll it keeps the
            // value from setItems.
            msg.obj = items[selectedIndex]
            dispatchData(msg)
        }
    }

    fun setItems(list: ArrayList<String>) {
        this.items.clear()
        this.items.addAll(list)
        // Kept equal to the wheel's starting position of 2, limited to the last item, so that
        // confirming without scrolling returns the item the wheel shows.
        this.selectedIndex = minOf(2, list.size - 1).coerceAtLeast(0)
        this.showInCurrentActivity()
    }

    private fun configurePicker(picker: WheelPicker) {
        picker.setCyclic(false)
        picker.setAtmospheric(true)
        picker.setCurved(true)
        picker.setItemTextColor(ResUtils.getColor2(R.color.color_999999))
        picker.selectedItemPosition = 2
        picker.visibleItemCount = 3
        picker.selectedItemTextColor = ResUtils.getColor2(R.color.main_color_ff5777)
        picker.setOnItemSelectedListener(this)
    }
}
