/*
 * Holds the two views of the gag button layout, a text button and a plain view, each final and
 * marked non-null. A subclass finds them and passes them in; the remaining arguments go to
 * ViewDataBinding.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class GagButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView gagButton;
    @NonNull
    public final View view2;

    protected GagButtonBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView gagButton, View view2) {
        super(bindingComponent, root, localFieldCount);
        this.gagButton = gagButton;
        this.view2 = view2;
    }
}
