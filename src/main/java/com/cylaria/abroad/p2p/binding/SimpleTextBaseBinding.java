package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_withdraw_denomination read by MineChatAliWithdrawActivity.DenominationAdapter.
 * DenominationItemBinding builds it.
 */
public abstract class SimpleTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout contentLayout;
    @NonNull
    public final android.widget.TextView tvDenomination;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected SimpleTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout contentLayout
        , android.widget.TextView tvDenomination
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.tvDenomination = tvDenomination;
    }
}
