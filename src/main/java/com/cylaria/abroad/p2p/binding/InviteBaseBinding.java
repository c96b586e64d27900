/*
 * Holds typed references to the invite dialog's views, so callers reach them as fields instead of
 * looking them up by id. A subclass finds the views and hands them to the protected constructor.
 * The constructor first runs ViewDataBinding's setup, then stores each view in a final field, so
 * the references stay fixed for the binding's life.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the one-key invite dialog (dialog_p2p_one_key_invite), passed in by
 * InviteListBinding. Names follow the layout ids.
 */
public abstract class InviteBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateImageView agree;
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateImageView cancel;
    @NonNull
    public final com.coorchice.library.SuperTextView invitedCount;
    @NonNull
    public final com.coorchice.library.SuperTextView inviteeCount;
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;
    @NonNull
    public final com.allen.library.SuperButton oneKeyInvite;
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView13;
    @NonNull
    public final android.widget.TextView trusteeshipOrdinance;
    @NonNull
    public final android.view.View view9;

    /**
     * Several parameters share a type: two PressedStateImageViews, two SuperTextViews and three
     * TextViews. A call with arguments out of order still compiles but wires the wrong view, so
     * callers must pass them in exactly this alphabetical order.
     */
    protected InviteBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.PressedStateImageView agree
        , com.cylaria.abroad.component.widget.PressedStateImageView cancel
        , com.coorchice.library.SuperTextView invitedCount
        , com.coorchice.library.SuperTextView inviteeCount
        , android.support.v7.widget.RecyclerView listView
        , com.allen.library.SuperButton oneKeyInvite
        , android.widget.TextView textView12
        , android.widget.TextView textView13
        , android.widget.TextView trusteeshipOrdinance
        , android.view.View view9
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        // Java requires this call first, so the views are stored only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.agree = agree;
        this.cancel = cancel;
        this.invitedCount = invitedCount;
        this.inviteeCount = inviteeCount;
        this.listView = listView;
        this.oneKeyInvite = oneKeyInvite;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.trusteeshipOrdinance = trusteeshipOrdinance;
        this.view9 = view9;
    }
}
