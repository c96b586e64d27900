package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Buy-guard sheet: current guard period, the four duration buttons (R.id.one to R.id.four,
 * looked up inside radioGroup), the price line and the buy button.
 */
public abstract class GuardBuyBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView guardDuration;
    @NonNull
    public final TextView price;
    @NonNull
    public final RadioGroup radioGroup;

    protected GuardBuyBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView buyButton,
            TextView guardDuration,
            TextView price,
            RadioGroup radioGroup) {
        super(bindingComponent, root, localFieldCount);
        this.buyButton = buyButton;
        this.guardDuration = guardDuration;
        this.price = price;
        this.radioGroup = radioGroup;
    }
}
