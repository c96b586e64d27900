/*
 * Holds a rank row's seven views as public final fields, each set once from the constructor after
 * ViewDataBinding records the root and local field count.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RankItemBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView description;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView name;
    /**
     * The field is typed as the library SuperTextView rather than TextView, so callers can use
     * that class's own API on it.
     */
    @NonNull
    public final com.coorchice.library.SuperTextView rank;
    @NonNull
    public final ImageView starLevel;

    /**
     * The subclass passes views in this alphabetical parameter order: avatar, count, description,
     * divider, name, rank, starLevel.
     */
    protected RankItemBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar, TextView count, TextView description, View divider, TextView name, com.coorchice.library.SuperTextView rank, ImageView starLevel
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.count = count;
        this.description = description;
        this.divider = divider;
        this.name = name;
        this.rank = rank;
        this.starLevel = starLevel;
    }

}
