package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Phrase row of the chat input dialog: the phrase text and a divider line that
 * BarrageInputDialog.PhraseAdapter shows in the compact list.
 */
public abstract class AbstractDividerTextBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView text;

    protected AbstractDividerTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View divider,
            TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.text = text;
    }
}
