/*
 * Holds the views of the follow/guard layout: two text buttons and two plain views, each public,
 * final and marked non-null. A concrete subclass finds these views and passes them to the
 * constructor, which hands the binding component, root and field count to ViewDataBinding.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class FollowGuardBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView guardButton;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;

    protected FollowGuardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView followButton, TextView guardButton, View view2, View view3) {
        super(bindingComponent, root, localFieldCount);
        this.followButton = followButton;
        this.guardButton = guardButton;
        this.view2 = view2;
        this.view3 = view3;
    }
}
