/*
 * Exposes a single ImageView of an inflated layout as a public final field, set once by a subclass
 * through the protected constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageOnlyBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    protected ImageOnlyBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
    }
}
