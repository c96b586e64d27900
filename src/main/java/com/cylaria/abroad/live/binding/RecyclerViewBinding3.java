package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the single list of a layout (id listView). RecyclerBinding passes it in.
 */
public abstract class RecyclerViewBinding3 extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    protected RecyclerViewBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
    }
}
