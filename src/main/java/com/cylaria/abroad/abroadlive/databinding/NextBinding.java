/*
 * Keeps the footer's single TextView as a public final field; a subclass maps the layout and
 * passes that view to the protected constructor, which forwards root and field count to
 * ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * List footer holding the single "next" button.
 */
public abstract class NextBinding extends ViewDataBinding {
    @NonNull
    public final TextView next;

    protected NextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView next
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.next = next;
    }
}
