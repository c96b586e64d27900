package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_income_detail read by IncomeDetailActivity, which also shows its list fragment
 * in R.id.flContainer. ToolbarBinding builds it.
 */
public abstract class ToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.ImageView calendarIcon;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ToolbarBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView backButton
        , android.widget.ImageView calendarIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.calendarIcon = calendarIcon;
    }
}
