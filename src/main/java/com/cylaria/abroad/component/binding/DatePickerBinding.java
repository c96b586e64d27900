/*
 * Holds typed references to the views of a date-picker layout: a title text, a confirm text, and
 * year, month and day wheels. A subclass finds the views and passes them up through the
 * constructor. The constructor sets up ViewDataBinding first, then stores each view in a public
 * final field.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

public abstract class DatePickerBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final WheelPicker yearPicker;

    @NonNull
    public final WheelPicker monthPicker;

    @NonNull
    public final WheelPicker dayPicker;


    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass in this package passes 0.
     */
    protected DatePickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                              TextView titleText,
                              TextView confirmText,
                              WheelPicker yearPicker,
                              WheelPicker monthPicker,
                              WheelPicker dayPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }
}
