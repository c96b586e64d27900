/*
 * Holds seven view references for one ranking row as public final fields, so callers reach the
 * views without looking them up. A subclass maps the views from the inflated layout and passes
 * them in, together with localFieldCount, which goes straight to ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one star or wealth ranking row (item_star_wealth), read by StarWealthRankFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class RankItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView distance;
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final android.widget.TextView nickName;
    @NonNull
    public final android.widget.TextView rankNumber;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.ImageView vipIcon;

    protected RankItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar
        , android.widget.TextView distance
        , android.widget.ImageView levelIcon
        , android.widget.TextView nickName
        , android.widget.TextView rankNumber
        , android.widget.ImageView statusIcon
        , android.widget.ImageView vipIcon
    ) {
        // Each argument is stored unchanged. The parameter order decides which cast slot a
        // subclass passes in each position, and two arguments of the same type that are swapped
        // would still compile but bind the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.distance = distance;
        this.levelIcon = levelIcon;
        this.nickName = nickName;
        this.rankNumber = rankNumber;
        this.statusIcon = statusIcon;
        this.vipIcon = vipIcon;
    }
}
