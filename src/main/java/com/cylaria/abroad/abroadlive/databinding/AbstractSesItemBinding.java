/*
 * Keeps the five views of a privilege row as public final fields that the protected constructor
 * fills once, so readers of each row reach them directly. A subclass takes the views from its
 * inflated layout and passes them in the declared order, after the component, root and
 * observable-field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one privilege row (item_privilege), read by PrivilegeActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class AbstractSesItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.view.View placeholder;
    @NonNull
    public final android.widget.TextView sesDetail;

    /**
     * Three of the parameters are TextViews, so a subclass that passes description, name and
     * sesDetail out of order still compiles.
     */
    protected AbstractSesItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView description
        , android.widget.ImageView icon
        , android.widget.TextView name
        , android.view.View placeholder
        , android.widget.TextView sesDetail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.icon = icon;
        this.name = name;
        this.placeholder = placeholder;
        this.sesDetail = sesDetail;
    }
}
