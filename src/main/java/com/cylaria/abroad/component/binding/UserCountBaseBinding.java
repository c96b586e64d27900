/*
 * Holds three count text views: fans, guard and watch, each final and marked non-null. A subclass
 * looks them up and passes them in that parameter order, which is not the order their ids are
 * numbered in the subclass's table.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class UserCountBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView fansCount;
    @NonNull
    public final TextView guardCount;
    @NonNull
    public final TextView watchCount;

    protected UserCountBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView fansCount, TextView guardCount, TextView watchCount) {
        super(bindingComponent, root, localFieldCount);
        this.fansCount = fansCount;
        this.guardCount = guardCount;
        this.watchCount = watchCount;
    }
}
