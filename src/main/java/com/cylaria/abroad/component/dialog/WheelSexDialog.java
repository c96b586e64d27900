/*
 * Offers a single wheel of three fixed options and sends the chosen text when confirmed. setSex
 * turns the given text into a starting index and shows the dialog. setupViews fills the wheel,
 * styles it and selects that index, and onItemSelected keeps the index in step with the wheel, so
 * the confirm click reads the last choice.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.SexPickerBinding;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class WheelSexDialog extends BaseWheelDialog<SexPickerBinding> implements WheelPicker.OnItemSelectedListener {

    /**
     * The order fixes the positions that setSex looks up and that the confirm click reads.
     */
    private ArrayList<String> sexes = new ArrayList<String>() {
        {
            add("男");
            add("女");
            add("未知");
        }
    };
    /**
     * Changed only by setSex and by wheel selection; read by the confirm click.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_sex;
    }

    @Override
    public void setupViews() {
        binding.sexPicker.setData(sexes);
        configurePicker(binding.sexPicker);
        // Runs after configurePicker, so the stored index replaces the position 2 set there.
        binding.sexPicker.setSelectedItemPosition(selectedIndex);
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Message message = Message.obtain();
                message.what = 1;
                // If the wheel was never moved, the index from setSex is sent; this dialog uses
                // what 1.
                message.obj = sexes.get(selectedIndex);
                dispatchData(message);
            }
        });
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        selectedIndex = position;
    }

    public void setSex(String sex) {
        // Text not in the list, null included, gives -1 from indexOf and falls back to the first
        // option.
        int index = sexes.indexOf(sex);
        if (index < 0) {
            index = 0;
        }
        selectedIndex = index;
        super.showInCurrentActivity();
    }

    private void configurePicker(WheelPicker picker) {
        boolean cyclic = false;
        boolean atmospheric = true;
        boolean curved = true;
        int textColor = ResUtils.getColor2(R.color.color_999999);
        int selectedID = 2;
        // Three visible rows show the whole list at once.
        int visibleCount = 3;
        int selectedTextColor = ResUtils.getColor2(R.color.main_color_ff5777);
        picker.setCyclic(cyclic);
        picker.setAtmospheric(atmospheric);
        picker.setCurved(curved);
        picker.setItemTextColor(textColor);
        picker.setSelectedItemPosition(selectedID);
        picker.setVisibleItemCount(visibleCount);
        picker.setSelectedItemTextColor(selectedTextColor);
        picker.setOnItemSelectedListener(this);
    }
}
