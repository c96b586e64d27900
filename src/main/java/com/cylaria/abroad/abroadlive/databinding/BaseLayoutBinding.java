package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Parent of bindings whose layout has no view besides its root (TextOnlyBinding). It holds no view
 * fields and declares no variables.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {

    protected BaseLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
