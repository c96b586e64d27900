/*
 * Keeps the four TextViews of one settlement period row, for period, gold, live time and valid
 * days, as public final fields. A subclass maps the layout and passes them into the protected
 * constructor in alphabetical field order, which forwards root and field count to ViewDataBinding
 * and stores them.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * One settlement period row.
 */
public abstract class PeriodBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView goldText;

    @NonNull
    public final TextView liveTimeText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView validDayText;

    protected PeriodBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView goldText
            , TextView liveTimeText
            , TextView periodText
            , TextView validDayText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goldText = goldText;
        this.liveTimeText = liveTimeText;
        this.periodText = periodText;
        this.validDayText = validDayText;
    }
}
