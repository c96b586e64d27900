/*
 * Holds the followed list and a ViewStubProxy for a layout that is inflated only on demand. Until
 * the stub is inflated, its binding and view are not available through the proxy, so callers must
 * inflate it before using them.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Followed-anchors page: the list, and a ViewStub for the recommendation page shown when nothing
 * is followed.
 */
public abstract class SelectFollowBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ViewStubProxy selectFollowLayout;

    protected SelectFollowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , RecyclerView listView
            , ViewStubProxy selectFollowLayout
            ) {
        // The proxy is stored as given; the subclass sets its containing binding after this super
        // call returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.selectFollowLayout = selectFollowLayout;
    }
}
