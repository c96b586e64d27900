/*
 * Holds the views of a pressed-state count layout: two PressedStateTextView labels and one plain
 * view, all final and marked non-null. A subclass looks them up and passes them in the order
 * declared, then ViewDataBinding receives the component, root and field count.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.cylaria.abroad.component.widget.PressedStateTextView;

public abstract class PressedCountBaseBinding extends ViewDataBinding {
    @NonNull
    public final PressedStateTextView countText;
    @NonNull
    public final PressedStateTextView titleText;
    @NonNull
    public final View view6;

    protected PressedCountBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PressedStateTextView countText, PressedStateTextView titleText, View view6) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.titleText = titleText;
        this.view6 = view6;
    }
}
