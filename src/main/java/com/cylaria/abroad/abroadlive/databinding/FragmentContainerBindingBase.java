/*
 * Abstract binding base that keeps a single FrameLayout reference, frameContainer. The subclass
 * constructor sets it once, after the data binding base has been set up with the root view and the
 * local field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class FragmentContainerBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    protected FragmentContainerBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.FrameLayout frameContainer
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.frameContainer = frameContainer;
    }

}
