package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Pull-to-refresh list page. The screen finds the list by id (listView), so no view is exposed.
 */
public abstract class PullToListContainerBinding extends ViewDataBinding {
    protected PullToListContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
