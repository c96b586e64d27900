/*
 * Holds the ten views of a call-income card so callers reach them as fields. These are an image
 * view for cancel, text views for confirm, title, content, duration and income, three icon image
 * views, and a plain View named view13. Each is kept in a final field, so the references never
 * change once the protected constructor has run.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the call-income card (dialog_p2p_call_income), read by P2pCallIncomeDialog and
 * passed in by ItemTaskCardBinding.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView duration;
    @NonNull
    public final android.widget.ImageView durationIcon;
    @NonNull
    public final android.widget.TextView income;
    @NonNull
    public final android.widget.ImageView incomeIcon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.view.View view13;
    /** R.id.vip. */
    @NonNull
    public final android.widget.ImageView vipIcon;

    /**
     * Parameters run in alphabetical field order, ending with vipIcon, and each one lands in the
     * field of the same name. Swapping two same-typed arguments, such as duration and income,
     * still compiles but puts the wrong view in each field.
     */
    protected CardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView cancel
        , android.widget.TextView confirm
        , android.widget.TextView content
        , android.widget.TextView duration
        , android.widget.ImageView durationIcon
        , android.widget.TextView income
        , android.widget.ImageView incomeIcon
        , android.widget.TextView title
        , android.view.View view13
        , android.widget.ImageView vipIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.duration = duration;
        this.durationIcon = durationIcon;
        this.income = income;
        this.incomeIcon = incomeIcon;
        this.title = title;
        this.view13 = view13;
        this.vipIcon = vipIcon;
    }
}
