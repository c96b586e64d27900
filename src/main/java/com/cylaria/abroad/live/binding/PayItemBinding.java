/*
 * Holds an icon view, a name view and one bindable PluginConfig variable. A subclass defines how
 * setPayItem stores the value, and getPayItem reads mPayItem back.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.model.PluginConfig;

public abstract class PayItemBinding extends ViewDataBinding {

    @Bindable
    protected PluginConfig mPayItem;
    @NonNull
    public final ImageView payIcon;
    @NonNull
    public final TextView payName;

    protected PayItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView payIcon
            , TextView payName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.payIcon = payIcon;
        this.payName = payName;
    }

    public abstract void setPayItem(@Nullable PluginConfig payItem);

    @Nullable
    public PluginConfig getPayItem() {
        return mPayItem;
    }

}
