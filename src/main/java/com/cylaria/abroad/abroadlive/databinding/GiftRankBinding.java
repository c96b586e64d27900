/*
 * Holds final references to the 18 views of one weekly gift board. These are the gift's image and
 * name, a reward label and text, a divider, an inner LinearLayout, and three numbered sets of
 * avatar, badge, name and count. A subclass finds these views in the inflated layout and passes
 * them to the protected constructor. That constructor also hands the root and the observed-field
 * count to ViewDataBinding, and callers then read the public fields directly.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one weekly gift board with its top three senders (item_week_rank), read by
 * WeekRankFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class GiftRankBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar1;
    @NonNull
    public final android.widget.ImageView avatar2;
    @NonNull
    public final android.widget.ImageView avatar3;
    @NonNull
    public final android.widget.ImageView badge1;
    @NonNull
    public final android.widget.ImageView badge2;
    @NonNull
    public final android.widget.ImageView badge3;
    @NonNull
    public final android.widget.TextView count1;
    @NonNull
    public final android.widget.TextView count2;
    @NonNull
    public final android.widget.TextView count3;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView giftImage;
    @NonNull
    public final android.widget.TextView giftName;
    /**
     * In GiftRankBindingImpl this is the view with id item_root, not the root; that class keeps
     * the FrameLayout root in a field of its own.
     */
    @NonNull
    public final android.widget.LinearLayout itemRoot;
    @NonNull
    public final android.widget.TextView name1;
    @NonNull
    public final android.widget.TextView name2;
    @NonNull
    public final android.widget.TextView name3;
    @NonNull
    public final android.widget.TextView rewardLabel;
    @NonNull
    public final android.widget.TextView rewardText;

    /**
     * The parameters are positional and many share a type, so swapping two of them, such as count1
     * and count2, still compiles but puts data in the wrong view. GiftRankBindingImpl passes them
     * in field order.
     */
    protected GiftRankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar1
        , android.widget.ImageView avatar2
        , android.widget.ImageView avatar3
        , android.widget.ImageView badge1
        , android.widget.ImageView badge2
        , android.widget.ImageView badge3
        , android.widget.TextView count1
        , android.widget.TextView count2
        , android.widget.TextView count3
        , android.view.View divider
        , android.widget.ImageView giftImage
        , android.widget.TextView giftName
        , android.widget.LinearLayout itemRoot
        , android.widget.TextView name1
        , android.widget.TextView name2
        , android.widget.TextView name3
        , android.widget.TextView rewardLabel
        , android.widget.TextView rewardText
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields to track;
        // GiftRankBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        // Each field is final, so it is set once here and never replaced.
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
        this.count1 = count1;
        this.count2 = count2;
        this.count3 = count3;
        this.divider = divider;
        this.giftImage = giftImage;
        this.giftName = giftName;
        this.itemRoot = itemRoot;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.rewardLabel = rewardLabel;
        this.rewardText = rewardText;
    }
}
