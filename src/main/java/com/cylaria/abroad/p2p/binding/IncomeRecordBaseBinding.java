/*
 * Holds the five views of one withdraw-detail row, an icon image and four text views, passed in by
 * a subclass and fixed in final fields. IncomeRecordBinding maps them into slots 1 to 5, then
 * passes slots 4, 3 and 2 as tvMoney, tvTimeLine and tvType. The constructor's alphabetical order
 * is therefore what keeps each slot with its field.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_withdraw_detail read by MineChatWithdrawDetailActivity.WithdrawDetailFragment.
 * IncomeRecordBinding builds it.
 */
public abstract class IncomeRecordBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvMoney;
    @NonNull
    public final android.widget.TextView tvTimeLine;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvXbValue;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected IncomeRecordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.TextView tvMoney
        , android.widget.TextView tvTimeLine
        , android.widget.TextView tvType
        , android.widget.TextView tvXbValue
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvMoney = tvMoney;
        this.tvTimeLine = tvTimeLine;
        this.tvType = tvType;
        this.tvXbValue = tvXbValue;
    }
}
