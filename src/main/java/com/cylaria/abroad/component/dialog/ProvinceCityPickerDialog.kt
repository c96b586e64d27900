package com.cylaria.abroad.component.dialog

import android.os.Message
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractWheelPickerBinding
import com.cylaria.abroad.component.model.ProvinceCities
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.itheima.wheelpicker.WheelPicker

/**
 * 省市选择器
 */
class ProvinceCityPickerDialog : BaseBottomDialog<AbstractWheelPickerBinding>(),
    WheelPicker.OnItemSelectedListener {

    private var selectedProvinceIndex = 0
    private var selectedProvince: String? = null
    private val provinces = ArrayList<ProvinceCities>()

    override fun onItemSelected(
        picker: WheelPicker,
        data: Any?,
        position: Int
    ) {
        // Only the province wheel reaches here, because the city wheel's listener is replaced with
        // NoOpListener. Province wheel items are name strings, so the cast holds.
        selectedProvince = data as String
        binding.secondPicker.setData(getCity(selectedProvince!!))
    }

    override fun getLayoutId(): Int = R.layout.dialog_province_city

    override fun setupViews() {
        configurePicker(binding.firstPicker)
        configurePicker(binding.secondPicker)

        // provinceNames keeps the order of provinces, so a wheel position indexes provinces
        // directly.
        binding.firstPicker.data = provinceNames
        binding.firstPicker.setSelectedItemPosition(selectedProvinceIndex)

        // The city wheel starts on the first province's cities, which matches
        // selectedProvinceIndex being reset to 0.
        if (provinces.size > 0) {
            binding.secondPicker.setData(provinces[0].citys)
        }

        binding.secondLabel.setOnClickListener {
            dismiss()
            // Reads both wheels' current positions rather than the cached selectedProvince. For
            // example, "A" and "B" give "A-B".
            val province = provinces[binding.firstPicker.currentItemPosition].province
            val selectedCityName = getCity(province)[binding.secondPicker.currentItemPosition]
            val msg = Message.obtain()
            msg.what = 2
            msg.obj = "$province-$selectedCityName"
            dispatchData(msg)
        }

        // Overrides the listener set in configurePicker, so scrolling cities does not reload the
        // city list.
        binding.secondPicker.setOnItemSelectedListener(NoOpListener)
    }

    // 空实现的监听器
    private object NoOpListener : WheelPicker.OnItemSelectedListener {
        override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
            // 不需要执行任何操作
        }
    }

    //获取省份名字
    private val provinceNames: ArrayList<String>
        get() {
            val provinceNames = ArrayList<String>()
            for (p in provinces) {
                provinceNames.add(p.province)
            }
            return provinceNames
        }

    /**
     * Replaces the data and resets the selection before showing. setupViews reads these values
     * when the view is created.
     */
    fun setProvinces(list: ArrayList<ProvinceCities>) {
        this.provinces.clear()
        this.provinces.addAll(list)
        this.selectedProvinceIndex = 0
        this.showInCurrentActivity()
    }

    //获取城市名字
    private fun getCity(province: String): ArrayList<String> {
        // The first province whose name matches wins. An unknown name yields an empty list.
        for (p in provinces) {
            if (province == p.province) {
                return p.citys
            }
        }
        return ArrayList()
    }

    private fun configurePicker(picker: WheelPicker) {
        picker.setCyclic(false)
        picker.setAtmospheric(true)
        picker.setCurved(true)
        picker.setItemTextColor(ResUtils.getColor2(R.color.color_999999))
        picker.selectedItemPosition = 0
        picker.visibleItemCount = 5
        picker.selectedItemTextColor = ResUtils.getColor2(R.color.main_color_ff5777)
        picker.setOnItemSelectedListener(this)
    }
}
