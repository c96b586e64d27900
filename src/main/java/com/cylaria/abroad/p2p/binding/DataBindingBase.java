/*
 * Abstract binding base that only forwards the binding component, root view and observable field
 * count to ViewDataBinding, adding no views.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class DataBindingBase extends ViewDataBinding {
    protected DataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
