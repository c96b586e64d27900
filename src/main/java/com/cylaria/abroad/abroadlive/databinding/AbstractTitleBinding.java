package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The group title of the privilege list (item_privilege_title), read by PrivilegeActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class AbstractTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;

    protected AbstractTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
