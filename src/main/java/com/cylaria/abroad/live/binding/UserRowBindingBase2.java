/*
 * Exposes a name TextView and an avatar ImageView as public final fields, set once by a subclass
 * through the protected constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class UserRowBindingBase2 extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView avatarIcon;

    protected UserRowBindingBase2(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView nameView, ImageView avatarIcon) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.avatarIcon = avatarIcon;
    }
}
