/*
 * Abstract binding base that keeps one FrameLayout reference, frameContainer. A subclass sets it
 * once through the constructor, after the data binding base has received the root and the local
 * field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class FrameContainerBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    protected FrameContainerBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.FrameLayout frameContainer
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.frameContainer = frameContainer;
    }

}
