/*
 * Gives callers one TextView as a public final field. A subclass finds the view and passes it to
 * the constructor together with the observable-field count for the base class.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView text;

    protected TextViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }

}
