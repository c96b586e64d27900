/*
 * Holds typed references to a sex-picker layout's cancel text, confirm text and wheel as public
 * final fields. A subclass locates the three views and passes them to the constructor, which
 * initializes ViewDataBinding first and then assigns each field once.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

public abstract class SexPickerBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final WheelPicker sexPicker;

    protected SexPickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                            TextView cancelText,
                            TextView confirmText,
                            WheelPicker sexPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.sexPicker = sexPicker;
    }
}
