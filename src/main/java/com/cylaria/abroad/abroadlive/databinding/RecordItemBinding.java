/*
 * Holds four TextView references for one record row as public final fields that callers write to
 * directly. A subclass passes the views in after mapping them, and the count of observed fields
 * goes on to ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Texts of one top-up record (item_top_up_history), read by TopUpHistoryActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class RecordItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView titleText;

    protected RecordItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView amountText
        , android.widget.TextView dateText
        , android.widget.TextView timeText
        , android.widget.TextView titleText
    ) {
        // All four parameters are TextViews, so passing them in the wrong order still compiles.
        // The order here is amount, date, time, title.
        super(bindingComponent, root, localFieldCount);
        this.amountText = amountText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.titleText = titleText;
    }
}
