/*
 * Holds the seven view references of one guard-rank list row as public final fields.
 * RankUserBinding finds the views by id and passes them in alphabetical order, and each field is
 * assigned once in the constructor. The rest goes to ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_p2p_guard_rank_list read by P2PGuardRankActivity.GuardRankFragment.bindRank.
 * RankUserBinding builds it.
 */
public abstract class RankUserBaseBinding extends ViewDataBinding {
    /**
     * RankUserBinding casts slot 3 to RoundCornerImageView. The view with id avatar in the row
     * layout must therefore be that widget, not a plain ImageView.
     */
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final android.widget.TextView contribution;
    @NonNull
    public final android.widget.ImageView headIcon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView rank;
    @NonNull
    public final android.widget.ImageView vip;
    @NonNull
    public final android.widget.ImageView wealth;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected RankUserBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.widget.TextView contribution
        , android.widget.ImageView headIcon
        , android.widget.TextView name
        , android.widget.TextView rank
        , android.widget.ImageView vip
        , android.widget.ImageView wealth
    ) {
        // RankUserBinding passes 0 here because the row observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.contribution = contribution;
        this.headIcon = headIcon;
        this.name = name;
        this.rank = rank;
        this.vip = vip;
        this.wealth = wealth;
    }
}
