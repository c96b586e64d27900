package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Icon, label and description of one level privilege (item_mine_level_privilege), read by
 * MineLevelActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class IconLabelBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView labelText;

    protected IconLabelBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView descriptionText
        , android.widget.ImageView iconImage
        , android.widget.TextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
