/*
 * Lets the user pick a date on three wheels for year, month and day, then sends it as a
 * year-month-day string. The constructor builds the years from 1960 and the months 1 to 12.
 * setTime stores a starting time and shows the dialog, and setupViews then places the wheels on
 * that time. updateDays rebuilds the day list for the selected year and month, both at setup and
 * whenever the year or month wheel moves.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DatePickerBinding;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.welraro.sdk.util.DensityUtils;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDateDialog extends BaseWheelDialog<DatePickerBinding> implements WheelPicker.OnItemSelectedListener {

    /**
     * Index i holds 1960 + i; with the current year Y the list holds Y - 1960 entries, the last
     * being Y - 1.
     */
    private List<Integer> years = new ArrayList<>();
    private List<Integer> months;
    /**
     * Filled by updateDays and read by the confirm click; it is cleared and refilled, never
     * replaced.
     */
    private List<Integer> days;
    /**
     * Epoch milliseconds from setTime; 0 means no starting date.
     */
    private long selectedTime = 0;

    public WheelDateDialog() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        for (int i = 0; i < year - 1960; i++) {
            years.add(1960 + i);
        }
        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        days = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_date;
    }

    @Override
    public void setupViews() {
        binding.yearPicker.setData(years);
        binding.monthPicker.setData(months);
        // The pickers' defaults come first, so the time given below moves them.
        configurePicker(binding.yearPicker);
        configurePicker(binding.monthPicker);
        configurePicker(binding.dayPicker);
        int defDay = 0;
        // A time of 0 leaves the year and month pickers at their defaults (a time before 1970 is
        // below 0). A year outside the list gives index -1.
        if (selectedTime != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(selectedTime));
            // Year 1990 gives index 30; Calendar months count from 0, so the +1 matches them to
            // the 1-to-12 list.
            int defYear = years.indexOf(calendar.get(Calendar.YEAR));
            int month = calendar.get(Calendar.MONTH) + 1;
            int defMonth = months.indexOf(month);
            // Day of month 1 maps to position 0.
            defDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            binding.monthPicker.setSelectedItemPosition(defMonth);
            binding.yearPicker.setSelectedItemPosition(defYear);
        }
        // updateDays reads the year and month wheels, so it runs after they are placed; it also
        // resets the day to 0, so the saved day is applied after it.
        updateDays();
        binding.dayPicker.setSelectedItemPosition(defDay);
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Each part is looked up by its wheel's current position: positions 30, 2 and 4
                // give 1990-3-5, with no zero padding.
                String date = String.valueOf(years.get(binding.yearPicker.getCurrentItemPosition()))
                        + "-" + months.get(binding.monthPicker.getCurrentItemPosition())
                        + "-" + String.valueOf(days.get(binding.dayPicker.getCurrentItemPosition()));
                // The string leaves through dispatchData with what set to 2.
                Message message = Message.obtain();
                message.what = 2;
                message.obj = date;
                dispatchData(message);
            }
        });
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The month wheel position serves directly as Calendar's zero-based month, so position 1
        // asks for February: in year 2000 that gives 29 days. Day 1 keeps the set date valid.
        calendar.set(years.get(binding.yearPicker.getCurrentItemPosition()), binding.monthPicker.getCurrentItemPosition(), 1);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int i = 1; i <= maxDate; i++) {
            days.add(i);
        }
        binding.dayPicker.setData(days);
        binding.dayPicker.setSelectedItemPosition(0);
    }

    /**
     * A new year or month rebuilds the day list and resets the day to the first entry.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker != binding.dayPicker) {
            updateDays();
        }
    }

    public void setTime(long time) {
        // The time is stored before showing, since setupViews reads it to place the wheels.
        selectedTime = time;
        super.showInCurrentActivity();
    }

    private void configurePicker(WheelPicker picker) {
        // Every wheel gets the same look and starts at position 5, which setupViews may then move.
        boolean atmospheric = true;
        boolean curved = true;
        int itemSpace = DensityUtils.dpToPx(3.0F);
        boolean cycleDisable = true;
        int textColor = ResUtils.getColor2(R.color.color_999999);
        int selectedID = 5;
        int selectedTextColor = ResUtils.getColor2(R.color.main_color_ff5777);
        picker.setAtmospheric(atmospheric);
        picker.setCurved(curved);
        picker.setItemSpace(itemSpace);
        picker.setCyclic(cycleDisable);
        picker.setItemTextColor(textColor);
        picker.setSelectedItemPosition(selectedID);
        picker.setSelectedItemTextColor(selectedTextColor);
        picker.setOnItemSelectedListener(this);
    }
}
