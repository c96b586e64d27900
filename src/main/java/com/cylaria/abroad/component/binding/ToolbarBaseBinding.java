/*
 * Holds the views of a toolbar layout: two image views, two text views and the toolbar container,
 * each final and marked non-null. A subclass finds these views and passes them in the order of the
 * constructor's parameters, then ViewDataBinding takes the component, root and field count.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView home;
    @NonNull
    public final ImageView imgeDelete;
    @NonNull
    public final TextView rightCancel;
    @NonNull
    public final ConstraintLayout toolbar;
    @NonNull
    public final TextView titleText;

    /**
     * The order is home, imgeDelete, rightCancel, toolbar, titleText; a subclass cast in a
     * different order would store views in the wrong fields.
     */
    protected ToolbarBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView home, ImageView imgeDelete, TextView rightCancel, ConstraintLayout toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.home = home;
        this.imgeDelete = imgeDelete;
        this.rightCancel = rightCancel;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
