package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding of a dialog with a title, a description and a list. Subclasses pass the views in
 * this constructor's parameter order.
 */
public abstract class ListDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final RecyclerView listView;

    protected ListDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView title
            , TextView description
            , RecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.description = description;
        this.listView = listView;
    }
}
