/*
 * Groups the six views of a top-up tips dialog: a PressedStateImageView for cancel, text views for
 * confirm, content, title and textView11, and a plain View named view8. The protected constructor
 * stores each once, so the fields are fixed after construction.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the top-up tips dialog (dialog_p2p_top_up_tips), passed in by DialogBinding.
 * Names follow the layout ids.
 */
public abstract class DialogBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateImageView cancel;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.view.View view8;

    /**
     * Parameters are in alphabetical field order. Four of them are TextViews, so passing those out
     * of order compiles but binds the wrong views.
     */
    protected DialogBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.PressedStateImageView cancel
        , android.widget.TextView confirm
        , android.widget.TextView content
        , android.widget.TextView textView11
        , android.widget.TextView title
        , android.view.View view8
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.textView11 = textView11;
        this.title = title;
        this.view8 = view8;
    }
}
