package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of the anchor rank header (item_anchor_rank_head): three top tabs with avatar, name and
 * distance, a fourth row with avatar, name, status, star icon, number and description, a line
 * and a footer panel. Fields follow the parameter order of LiveRankTabsBinding's super call;
 * where a name differs from the layout id that LiveRankTabsBinding maps to it, the field comment
 * names the id. The names are the ones AnchorRankFragment reads.
 */
public abstract class ItemAnchorRankHeadBinding extends ViewDataBinding {
    /** id avatar_1 */
    @NonNull
    public final RoundCornerImageView avatarTab1;
    /** id avatar_2 */
    @NonNull
    public final RoundCornerImageView avatarTab2;
    /** id avatar_3 */
    @NonNull
    public final RoundCornerImageView avatarTab3;
    /** id avatar4 */
    @NonNull
    public final RoundCornerImageView avatarTab4;
    @NonNull
    public final ConstraintLayout clItemFooter;
    @NonNull
    public final ConstraintLayout clLine;
    @NonNull
    public final ConstraintLayout clTab1;
    @NonNull
    public final ConstraintLayout clTab2;
    @NonNull
    public final ConstraintLayout clTab3;
    @NonNull
    public final ConstraintLayout clTab4;
    /** id description1 */
    @NonNull
    public final TextView distanceTab1;
    /** id description2 */
    @NonNull
    public final TextView distanceTab2;
    /** id description3 */
    @NonNull
    public final TextView distanceTab3;
    @NonNull
    public final TextView description4;
    /** id level_icon */
    @NonNull
    public final ImageView starIcon4;
    /** id name4 */
    @NonNull
    public final TextView nameTab4;
    @NonNull
    public final TextView number4;
    /** id state4 */
    @NonNull
    public final ImageView liveStatus4;
    /** id tv_name_1 */
    @NonNull
    public final TextView nameTab1;
    /** id tv_name_2 */
    @NonNull
    public final TextView nameTab2;
    /** id tv_name_3 */
    @NonNull
    public final TextView nameTab3;

    protected ItemAnchorRankHeadBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RoundCornerImageView avatarTab1
            , RoundCornerImageView avatarTab2
            , RoundCornerImageView avatarTab3
            , RoundCornerImageView avatarTab4
            , ConstraintLayout clItemFooter
            , ConstraintLayout clLine
            , ConstraintLayout clTab1
            , ConstraintLayout clTab2
            , ConstraintLayout clTab3
            , ConstraintLayout clTab4
            , TextView distanceTab1
            , TextView distanceTab2
            , TextView distanceTab3
            , TextView description4
            , ImageView starIcon4
            , TextView nameTab4
            , TextView number4
            , ImageView liveStatus4
            , TextView nameTab1
            , TextView nameTab2
            , TextView nameTab3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarTab1 = avatarTab1;
        this.avatarTab2 = avatarTab2;
        this.avatarTab3 = avatarTab3;
        this.avatarTab4 = avatarTab4;
        this.clItemFooter = clItemFooter;
        this.clLine = clLine;
        this.clTab1 = clTab1;
        this.clTab2 = clTab2;
        this.clTab3 = clTab3;
        this.clTab4 = clTab4;
        this.distanceTab1 = distanceTab1;
        this.distanceTab2 = distanceTab2;
        this.distanceTab3 = distanceTab3;
        this.description4 = description4;
        this.starIcon4 = starIcon4;
        this.nameTab4 = nameTab4;
        this.number4 = number4;
        this.liveStatus4 = liveStatus4;
        this.nameTab1 = nameTab1;
        this.nameTab2 = nameTab2;
        this.nameTab3 = nameTab3;
    }
}
