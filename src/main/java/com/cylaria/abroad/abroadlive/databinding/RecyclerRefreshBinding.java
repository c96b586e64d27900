/*
 * Holds the RecyclerView of a pull-to-refresh list for callers to set an adapter and layout on. A
 * subclass supplies the view and the observed-field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A pull-to-refresh list: listView sits directly in a refresh layout.
 */
public abstract class RecyclerRefreshBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    protected RecyclerRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView listView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final, so the list view is fixed for the life of the binding.
        this.listView = listView;
    }
}
