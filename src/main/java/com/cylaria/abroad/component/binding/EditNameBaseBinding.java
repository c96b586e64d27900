/*
 * Holds the confirm label and the text input as public final fields that callers read directly; a
 * subclass finds both in its layout and passes them to the constructor, confirm first.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Single-field edit dialog (mail address): the input and its confirm button.
 */
public abstract class EditNameBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText editText;

    protected EditNameBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView confirm,
            EditText editText) {
        super(bindingComponent, root, localFieldCount);
        this.confirm = confirm;
        this.editText = editText;
    }
}
