/*
 * Holds the views of a rank header as 33 public final fields that callers read directly, with no
 * bound variables and no binding logic of its own. A concrete subclass finds the views and passes
 * each one to the protected constructor. That constructor hands the component, root and field
 * count to ViewDataBinding before storing the views. Each field is written once and keeps the same
 * view for the life of the binding.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of the anchor week-rank header (head_anchor_week_rank), read by AnchorInfoFragment.
 * GiftRankBinding passes them in; where a field name differs from its layout id, the comment names
 * the id.
 */
public abstract class HeadAnchorWeekRankBinding extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ConstraintLayout clTab1;
    @NonNull
    public final ConstraintLayout clTab3;
    /**
     * Only the list view is held here; this class attaches no adapter or layout manager to it.
     */
    @NonNull
    public final RecyclerView headListView;
    /** R.id.imgv_dot_1. */
    @NonNull
    public final ImageView imgvRank1;
    /** R.id.imgv_dot_2. */
    @NonNull
    public final ImageView imgvRank2;
    /** R.id.imgv_dot_3. */
    @NonNull
    public final ImageView imgvRank3;
    /** R.id.imgv_dot_4. */
    @NonNull
    public final ImageView imgvRank4;
    /** R.id.imgv_dot_5. */
    @NonNull
    public final ImageView imgvRank5;
    @NonNull
    public final ImageView imgvHeadGiftIcon;
    /** R.id.imgv_rank_icon. */
    @NonNull
    public final ImageView imgvLevel;
    /**
     * Typed as plain View, so only View methods such as setVisibility are available on it without
     * a cast.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    /**
     * This class never sets the bar's range or progress.
     */
    @NonNull
    public final ProgressBar pbLevel;
    /** R.id.star_level_icon. */
    @NonNull
    public final ImageView imgvStarLevel;
    @NonNull
    public final TextView tvCountAfter;
    @NonNull
    public final TextView tvCountAfterTip;
    @NonNull
    public final TextView tvCountBefore;
    @NonNull
    public final TextView tvCountBeforeTip;
    @NonNull
    public final TextView tvFirstTip;
    @NonNull
    public final TextView tvGiftGetCount;
    @NonNull
    public final TextView tvGiftGetCountTip;
    /** R.id.tv_level_1. */
    @NonNull
    public final TextView tvRank1;
    /** R.id.tv_level_2. */
    @NonNull
    public final TextView tvRank2;
    /** R.id.tv_level_3. */
    @NonNull
    public final TextView tvRank3;
    /** R.id.tv_level_4. */
    @NonNull
    public final TextView tvRank4;
    /** R.id.tv_level_5. */
    @NonNull
    public final TextView tvRank5;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvRankNow;
    @NonNull
    public final TextView tvRankNowTip;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ImageView vipIcon;
    /** R.id.wealth_level_icon. */
    @NonNull
    public final ImageView imgvWealthLevel;

    /**
     * Arguments are taken by position and many neighbours share a type, so swapping, say,
     * imgvRank2 and imgvRank3 or tvCountAfter and tvCountBefore still compiles and silently stores
     * the wrong view; a subclass must pass the views in exactly this order.
     */
    protected HeadAnchorWeekRankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundCornerImageView avatar
        , ConstraintLayout clTab1
        , ConstraintLayout clTab3
        , RecyclerView headListView
        , ImageView imgvRank1
        , ImageView imgvRank2
        , ImageView imgvRank3
        , ImageView imgvRank4
        , ImageView imgvRank5
        , ImageView imgvHeadGiftIcon
        , ImageView imgvLevel
        , View line1
        , View line2
        , ProgressBar pbLevel
        , ImageView imgvStarLevel
        , TextView tvCountAfter
        , TextView tvCountAfterTip
        , TextView tvCountBefore
        , TextView tvCountBeforeTip
        , TextView tvFirstTip
        , TextView tvGiftGetCount
        , TextView tvGiftGetCountTip
        , TextView tvRank1
        , TextView tvRank2
        , TextView tvRank3
        , TextView tvRank4
        , TextView tvRank5
        , TextView tvNickname
        , TextView tvRankNow
        , TextView tvRankNowTip
        , TextView tvTip
        , ImageView vipIcon
        , ImageView imgvWealthLevel
    ) {
        // Java requires this call first; localFieldCount comes from the subclass unchanged and
        // tells ViewDataBinding how many observable fields it tracks.
        super(bindingComponent, root, localFieldCount);
        // The @NonNull marks are not checked at run time, so a null argument is stored as is and
        // fails only when a caller uses that field.
        this.avatar = avatar;
        this.clTab1 = clTab1;
        this.clTab3 = clTab3;
        this.headListView = headListView;
        // imgvRank1 to imgvRank5 take their parameters in numeric order, as tvRank1 to tvRank5 do
        // below, so index n of one set pairs with index n of the other.
        this.imgvRank1 = imgvRank1;
        this.imgvRank2 = imgvRank2;
        this.imgvRank3 = imgvRank3;
        this.imgvRank4 = imgvRank4;
        this.imgvRank5 = imgvRank5;
        this.imgvHeadGiftIcon = imgvHeadGiftIcon;
        this.imgvLevel = imgvLevel;
        this.line1 = line1;
        this.line2 = line2;
        this.pbLevel = pbLevel;
        this.imgvStarLevel = imgvStarLevel;
        this.tvCountAfter = tvCountAfter;
        this.tvCountAfterTip = tvCountAfterTip;
        this.tvCountBefore = tvCountBefore;
        this.tvCountBeforeTip = tvCountBeforeTip;
        this.tvFirstTip = tvFirstTip;
        this.tvGiftGetCount = tvGiftGetCount;
        this.tvGiftGetCountTip = tvGiftGetCountTip;
        this.tvRank1 = tvRank1;
        this.tvRank2 = tvRank2;
        this.tvRank3 = tvRank3;
        this.tvRank4 = tvRank4;
        this.tvRank5 = tvRank5;
        this.tvNickname = tvNickname;
        this.tvRankNow = tvRankNow;
        this.tvRankNowTip = tvRankNowTip;
        this.tvTip = tvTip;
        this.vipIcon = vipIcon;
        this.imgvWealthLevel = imgvWealthLevel;
    }
}
