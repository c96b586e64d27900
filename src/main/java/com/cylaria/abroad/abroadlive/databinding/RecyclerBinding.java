/*
 * Exposes the one RecyclerView of its layout as a public final field, which the subclass fills
 * through the constructor.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclerBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    protected RecyclerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
