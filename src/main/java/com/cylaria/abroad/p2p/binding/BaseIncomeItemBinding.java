/*
 * Holds fixed references to the seven views of one income row, a LinearLayout container and six
 * text views, so callers read them as fields instead of looking each one up. A subclass maps the
 * views from the inflated layout and hands them to the protected constructor. After that the
 * references never change, since every field is final.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_income_detail read by IncomeDetailActivity.IncomeDetailFragment (list rows, and the
 * header's headerItem). P2pIncomeDetailBinding builds it.
 */
public abstract class BaseIncomeItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout itemContent;
    @NonNull
    public final android.widget.TextView tvChatIncome;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvGiftIncome;
    @NonNull
    public final android.widget.TextView tvIncome;
    @NonNull
    public final android.widget.TextView tvInteractionIncome;
    @NonNull
    public final android.widget.TextView tvWithdraw;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected BaseIncomeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout itemContent
        , android.widget.TextView tvChatIncome
        , android.widget.TextView tvDate
        , android.widget.TextView tvGiftIncome
        , android.widget.TextView tvIncome
        , android.widget.TextView tvInteractionIncome
        , android.widget.TextView tvWithdraw
    ) {
        // The super call must come first. It hands the component, the root view and the count of
        // observed fields to ViewDataBinding before any view field is stored.
        super(bindingComponent, root, localFieldCount);
        this.itemContent = itemContent;
        this.tvChatIncome = tvChatIncome;
        this.tvDate = tvDate;
        this.tvGiftIncome = tvGiftIncome;
        this.tvIncome = tvIncome;
        this.tvInteractionIncome = tvInteractionIncome;
        this.tvWithdraw = tvWithdraw;
    }
}
