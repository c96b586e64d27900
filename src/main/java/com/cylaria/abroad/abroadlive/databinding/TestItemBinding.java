/*
 * Abstract binding for a layout holding one TextView. A generated subclass finds it and passes it
 * to the constructor, which stores it in a public final field.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TestItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView testText;

    protected TestItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView testText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.testText = testText;
    }
}
