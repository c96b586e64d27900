/*
 * Holds the ten view references of the guard-rank page as public final fields that callers read
 * directly. RankPageBinding looks the views up by id in the inflated layout and passes them to the
 * constructor, which assigns each field once. The constructor also forwards the data binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_p2p_guard_rank read by P2PGuardRankActivity (which needs vp to sit in a
 * ConstraintLayout). RankPageBinding builds it.
 */
public abstract class RankPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.TextView contribution;
    /**
     * mineRank takes slot 4 in RankPageBinding, and the six views after it take slots 5 to 10. Its
     * own rank, avatar, name, wealth, vip and contribution are sibling fields here, not separate
     * objects.
     */
    @NonNull
    public final android.widget.LinearLayout mineRank;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView rank;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tab;
    @NonNull
    public final android.widget.ImageView vip;
    @NonNull
    public final android.support.v4.view.ViewPager vp;
    @NonNull
    public final android.widget.ImageView wealth;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected RankPageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar
        , android.widget.ImageView back
        , android.widget.TextView contribution
        , android.widget.LinearLayout mineRank
        , android.widget.TextView name
        , android.widget.TextView rank
        , net.lucode.hackware.magicindicator.MagicIndicator tab
        , android.widget.ImageView vip
        , android.support.v4.view.ViewPager vp
        , android.widget.ImageView wealth
    ) {
        // localFieldCount sizes the base class's table of observed fields. RankPageBinding passes
        // 0 because it observes none.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.back = back;
        this.contribution = contribution;
        this.mineRank = mineRank;
        this.name = name;
        this.rank = rank;
        this.tab = tab;
        this.vip = vip;
        this.vp = vp;
        this.wealth = wealth;
    }
}
