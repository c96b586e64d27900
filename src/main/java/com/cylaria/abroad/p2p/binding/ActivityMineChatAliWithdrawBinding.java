/*
 * Holds the views of the withdraw screen as typed fields: the amount input, the denomination list,
 * the balance and limit texts, and the withdraw controls. A subclass maps the layout and passes
 * each view to the constructor, which stores them after the base binding is set up. The screen
 * code then reads them without any view lookups.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_mine_chat_ali_withdraw read by MineChatAliWithdrawActivity (ToolbarFragment).
 * WithdrawBinding builds it.
 */
public abstract class ActivityMineChatAliWithdrawBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnWithdraw;
    @NonNull
    public final android.widget.EditText etInput;
    /**
     * Only the list view is held here, so the code that uses it must give it a layout manager and
     * an adapter.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView rlDenomination;
    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvMaxGet;
    @NonNull
    public final android.widget.TextView tvMaxWithdraw;
    @NonNull
    public final android.widget.TextView tvReminder;
    @NonNull
    public final android.widget.TextView tvWithdrawAll;
    @NonNull
    public final android.widget.TextView tvWithdrawTip;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ActivityMineChatAliWithdrawBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnWithdraw
        , android.widget.EditText etInput
        , android.support.v7.widget.RecyclerView rlDenomination
        , android.widget.TextView tvBalance
        , android.widget.TextView tvMaxGet
        , android.widget.TextView tvMaxWithdraw
        , android.widget.TextView tvReminder
        , android.widget.TextView tvWithdrawAll
        , android.widget.TextView tvWithdrawTip
    ) {
        // The base binding registers the root and its observable slots before any view field is
        // stored.
        super(bindingComponent, root, localFieldCount);
        this.btnWithdraw = btnWithdraw;
        this.etInput = etInput;
        this.rlDenomination = rlDenomination;
        this.tvBalance = tvBalance;
        this.tvMaxGet = tvMaxGet;
        this.tvMaxWithdraw = tvMaxWithdraw;
        this.tvReminder = tvReminder;
        this.tvWithdrawAll = tvWithdrawAll;
        // Every field is final, so each one keeps the view it was given for the life of the
        // binding.
        this.tvWithdrawTip = tvWithdrawTip;
    }
}
