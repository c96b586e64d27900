/*
 * Holds the three views of a goods price row as public final fields, so callers reach them
 * directly instead of looking them up by id. A subclass locates the views in an inflated layout
 * and passes them in through the protected constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

public abstract class GoodsPriceBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView goodsNamesView;
    @NonNull
    public final TextView discountView;
    @NonNull
    public final PressedStateTextView goodsPriceView;

    protected GoodsPriceBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView goodsNamesView, TextView discountView, PressedStateTextView goodsPriceView) {
        super(bindingComponent, root, localFieldCount);
        this.goodsNamesView = goodsNamesView;
        this.discountView = discountView;
        this.goodsPriceView = goodsPriceView;
    }
}
