/*
 * Exposes one RoundCornerImageView as the public final field avatar. Subclasses set it once, after
 * passing the root and observed-field count to ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class AvatarBindingBase extends ViewDataBinding {

    @NonNull
    public final RoundCornerImageView avatar;

    protected AvatarBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, RoundCornerImageView avatar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }
}
