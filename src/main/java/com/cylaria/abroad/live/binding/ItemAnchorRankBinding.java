package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one row of the anchor week-star rank (item_anchor_rank), as AnchorRankFragment reads
 * them: the row root and its clickable item, number, avatar, name, live status, star icon and
 * distance text, and the footer panel that only the last row shows.
 */
public abstract class ItemAnchorRankBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final android.support.constraint.ConstraintLayout clItemFooter;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.support.constraint.ConstraintLayout itemLayout;
    @NonNull
    public final android.widget.LinearLayout itemRoot;
    @NonNull
    public final android.widget.ImageView liveStatus;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView number;
    @NonNull
    public final android.widget.ImageView starIcon;

    protected ItemAnchorRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.support.constraint.ConstraintLayout clItemFooter
        , android.widget.TextView description
        , android.support.constraint.ConstraintLayout itemLayout
        , android.widget.LinearLayout itemRoot
        , android.widget.ImageView liveStatus
        , android.widget.TextView name
        , android.widget.TextView number
        , android.widget.ImageView starIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.clItemFooter = clItemFooter;
        this.description = description;
        this.itemLayout = itemLayout;
        this.itemRoot = itemRoot;
        this.liveStatus = liveStatus;
        this.name = name;
        this.number = number;
        this.starIcon = starIcon;
    }
}
