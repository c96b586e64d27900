/*
 * Keeps the four views of a task row as public final fields. The protected constructor fills them
 * once, after ViewDataBinding has been set up with the component, root and observable-field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one task row (item_task_system), read by TaskSystemActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class AbstractStatusItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView status;

    /**
     * Description, name and status are all TextViews, so only the order of the arguments tells
     * them apart.
     */
    protected AbstractStatusItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView description
        , android.widget.ImageView icon
        , android.widget.TextView name
        , android.widget.TextView status
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.icon = icon;
        this.name = name;
        this.status = status;
    }
}
