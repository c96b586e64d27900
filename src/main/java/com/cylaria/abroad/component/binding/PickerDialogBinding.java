/*
 * Holds typed references to a picker dialog's cancel text, confirm text and single wheel, named
 * content, in public final fields. It maps no views itself; a subclass passes the three views to
 * the constructor, which sets up ViewDataBinding first and then stores them.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

public abstract class PickerDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final WheelPicker content;


    protected PickerDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                TextView cancelText,
                                TextView confirmText,
                                WheelPicker content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.content = content;
    }
}
