/*
 * Holds the game picker's RecyclerView in a final field, set once when a subclass constructor
 * passes up the already mapped view along with the observer count.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base binding of the game picker popup: a single list of games.
 */
public abstract class DialogSelectedGameBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    protected DialogSelectedGameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
    }
}
