/*
 * Stores a RecyclerView and a ViewStubProxy handed in by a subclass, so screens reach the list and
 * the stub without looking them up.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pull-to-refresh list with a ViewStub for the recommendation page laid over it.
 */
public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * ListStubFrameBinding wraps the ViewStub in this proxy and sets itself as the proxy's
     * containing binding before it stores the root.
     */
    @NonNull
    public final ViewStubProxy stubProxy;

    protected ListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , ViewStubProxy stubProxy
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.stubProxy = stubProxy;
    }
}
