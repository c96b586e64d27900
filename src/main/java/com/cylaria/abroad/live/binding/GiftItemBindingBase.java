/*
 * Holds the gift row's five views as public final fields, set once from constructor arguments
 * after ViewDataBinding records the root and the local field count.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GiftItemBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final TextView count;
    /**
     * Typed as a plain View, so any view class in the layout at R.id.divider passes the subclass
     * cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView gift;
    @NonNull
    public final TextView name;

    protected GiftItemBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar, TextView count, View divider, ImageView gift, TextView name
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.count = count;
        this.divider = divider;
        this.gift = gift;
        this.name = name;
    }

}
