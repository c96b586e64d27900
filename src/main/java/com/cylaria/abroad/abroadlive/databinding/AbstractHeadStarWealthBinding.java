package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one top-three card (include_head_star_wealth), included three times by
 * StarWealthBinding and filled by StarWealthRankFragment. The subclass passes them in: avatar is
 * R.id.avatar, subtitle R.id.description, honor R.id.honor, honorIcon R.id.honor_head and nickName
 * R.id.name.
 */
public abstract class AbstractHeadStarWealthBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView honor;
    @NonNull
    public final android.widget.ImageView honorIcon;
    @NonNull
    public final android.widget.TextView nickName;

    protected AbstractHeadStarWealthBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.widget.TextView subtitle
        , android.widget.TextView honor
        , android.widget.ImageView honorIcon
        , android.widget.TextView nickName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.honor = honor;
        this.honorIcon = honorIcon;
        this.nickName = nickName;
    }
}
