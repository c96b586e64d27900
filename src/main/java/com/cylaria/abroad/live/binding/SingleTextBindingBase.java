/*
 * Exposes one TextView of an inflated layout as a public final field, set by a subclass through
 * the protected constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class SingleTextBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    protected SingleTextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
