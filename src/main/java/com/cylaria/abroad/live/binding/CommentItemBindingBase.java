/*
 * Holds the comment row's avatar, comment, name and time views as public final fields. They are
 * assigned once from constructor arguments after ViewDataBinding is set up with the root view.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class CommentItemBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final TextView comment;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;

    /**
     * Subclasses must pass views in this parameter order, which differs from the order the layout
     * ids are numbered.
     */
    protected CommentItemBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar, TextView comment, TextView name, TextView time
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.comment = comment;
        this.name = name;
        this.time = time;
    }

}
