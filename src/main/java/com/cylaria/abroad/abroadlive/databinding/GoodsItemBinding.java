package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Name and price of one top-up package (item_top_up), read by TopUpActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class GoodsItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView goodsName;
    @NonNull
    public final android.widget.TextView price;

    protected GoodsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView goodsName
        , android.widget.TextView price
    ) {
        super(bindingComponent, root, localFieldCount);
        this.goodsName = goodsName;
        this.price = price;
    }
}
