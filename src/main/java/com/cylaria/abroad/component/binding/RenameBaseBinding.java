/*
 * Keeps four views of a rename dialog, an EditText and three TextViews, as final public fields so
 * dialog code can read the input and set texts without id lookups. The constructor passes the
 * binding component, root and field count to ViewDataBinding, then stores the views a subclass has
 * already cast.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Rename dialog: the current name, the new-name input, a server hint line and the confirm button.
 */
public abstract class RenameBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView originalName;

    protected RenameBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView confirm,
            EditText editText,
            TextView hint,
            TextView originalName) {
        super(bindingComponent, root, localFieldCount);
        this.confirm = confirm;
        this.editText = editText;
        this.hint = hint;
        this.originalName = originalName;
    }
}
