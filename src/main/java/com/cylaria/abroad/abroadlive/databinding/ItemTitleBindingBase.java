/*
 * Stores four views passed in by a subclass as public final fields, so screens can read them
 * directly without lookups.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Account security row: icon, title, description and the bind button.
 */
public abstract class ItemTitleBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView bind;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Parameters run bind, description, icon, title. ItemTitleBinding fills them from its slots 4,
     * 3, 1 and 2, so a new view needs both lists changed together.
     */
    protected ItemTitleBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView bind
            , TextView description
            , ImageView icon
            , TextView title
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bind = bind;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }
}
