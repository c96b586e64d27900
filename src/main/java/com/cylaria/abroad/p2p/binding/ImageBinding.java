/*
 * Base for layouts exposing one ImageView as the final public field image. Subclasses locate that
 * view and pass it in, while the other arguments go to ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    protected ImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
