/*
 * Base for layouts exposing one TextView as the final public field title; the constructor forwards
 * the component, root and local field count to ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TitleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    protected TitleTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
