/*
 * Groups the views of an income header: a LinearLayout, three percentage text views and a nested
 * income-row binding. The nested headerItem is itself a BaseIncomeItemBinding, so the header's own
 * row is reached through headerItem's fields, for example headerItem.tvIncome, rather than through
 * this class. All five references are set once by the protected constructor.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_income_detail_header read by IncomeDetailActivity.IncomeDetailFragment
 * (headerBinding). P2pIncomePercentBinding builds it.
 */
public abstract class BasePercentBinding extends ViewDataBinding {
    /**
     * Typed as the abstract row binding, so any subclass of BaseIncomeItemBinding can be passed in
     * here.
     */
    @NonNull
    public final com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding headerItem;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.TextView tvCallPercent;
    @NonNull
    public final android.widget.TextView tvGiftPercent;
    @NonNull
    public final android.widget.TextView tvInteractionPercent;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected BasePercentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding headerItem
        , android.widget.LinearLayout headerLayout
        , android.widget.TextView tvCallPercent
        , android.widget.TextView tvGiftPercent
        , android.widget.TextView tvInteractionPercent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerItem = headerItem;
        this.headerLayout = headerLayout;
        this.tvCallPercent = tvCallPercent;
        this.tvGiftPercent = tvGiftPercent;
        this.tvInteractionPercent = tvInteractionPercent;
    }
}
