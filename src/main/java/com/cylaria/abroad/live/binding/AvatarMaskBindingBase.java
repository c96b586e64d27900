/*
 * Holds the avatar layout's image and mask views as public final fields, set once in the
 * constructor after ViewDataBinding records the root and local field count; the subclass passes
 * the views already cast.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AvatarMaskBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView image;
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateImageView mask;

    protected AvatarMaskBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView image, com.cylaria.abroad.component.widget.PressedStateImageView mask
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
        this.mask = mask;
    }

}
