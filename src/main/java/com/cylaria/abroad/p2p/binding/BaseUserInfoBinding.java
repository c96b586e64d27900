/*
 * Holds the five views of a user info header: an avatar image, the contribution and name text
 * views, and two image views, vip and wealth. The protected constructor receives them from a
 * subclass and stores each one in the final field of the same name, so the references are fixed
 * once the binding exists.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of head_p2p_guard_rank_list read by P2PGuardRankActivity.GuardRankFragment.bindUser.
 * P2pUserInfoBinding builds it.
 */
public abstract class BaseUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView contribution;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView vip;
    @NonNull
    public final android.widget.ImageView wealth;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected BaseUserInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar
        , android.widget.TextView contribution
        , android.widget.TextView name
        , android.widget.ImageView vip
        , android.widget.ImageView wealth
    ) {
        // The field count is not used here; it is only passed up to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.contribution = contribution;
        this.name = name;
        this.vip = vip;
        this.wealth = wealth;
    }
}
