/*
 * Holds the three views of a text-entry dialog so callers reach them as typed public fields
 * instead of looking them up by id. A subclass finds the views in the inflated layout and hands
 * them to the constructor, which stores each final field once.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Signature dialog: the input, the remaining-characters line and the confirm button.
 */
public abstract class OfferBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView leftOffer;

    protected OfferBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView confirm,
            EditText editText,
            TextView leftOffer) {
        super(bindingComponent, root, localFieldCount);
        this.confirm = confirm;
        this.editText = editText;
        this.leftOffer = leftOffer;
    }
}
