package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The free amount input of the top-up screen (item_top_up_free_price), included by
 * activity_top_up and read through ActivityTopUpBinding.priceBinding in TopUpActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class TopUpBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountHint;
    @NonNull
    public final android.widget.EditText amountInput;
    @NonNull
    public final android.widget.TextView payButton;

    protected TopUpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView amountHint
        , android.widget.EditText amountInput
        , android.widget.TextView payButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountHint = amountHint;
        this.amountInput = amountInput;
        this.payButton = payButton;
    }
}
