/*
 * Holds a bar view and a RecyclerView as public final fields, each set once by the constructor.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerHeaderBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View bar;
    @NonNull
    public final RecyclerView listView;
    protected RecyclerHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , View headerView
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        // The parameters are named headerView and recyclerView but are stored as bar and listView.
        this.bar = headerView;
        this.listView = recyclerView;
    }
}
