/*
 * Holds typed references to a month-picker layout's cancel image, confirm text and month wheel as
 * public final fields. A subclass finds the views and passes them to the constructor, which
 * forwards the binding component, root and local field count to ViewDataBinding before storing the
 * three views.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

public abstract class MonthPickerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelImage;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final WheelPicker wpMonth;


    protected MonthPickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                ImageView cancelImage,
                                TextView confirmText,
                                WheelPicker wpMonth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelImage = cancelImage;
        this.confirmText = confirmText;
        this.wpMonth = wpMonth;
    }
}
