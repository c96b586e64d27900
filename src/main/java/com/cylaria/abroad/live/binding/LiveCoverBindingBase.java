/*
 * Exposes six views of a cover card layout, two text counters, a title, two image views and a
 * rounded image, as public final fields. A subclass finds the views and passes them, already cast,
 * to the protected constructor, which stores each one once.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class LiveCoverBindingBase extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView coverImage;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView likesCountView;
    @NonNull
    public final ImageView placeholderIcon;
    @NonNull
    public final TextView playsCountView;
    @NonNull
    public final TextView titleView;

    /**
     * The parameter order is fixed here; the subclass decides which found view goes to which
     * parameter, so both sides must agree on the order.
     */
    protected LiveCoverBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, RoundCornerImageView coverImage, ImageView iconView, TextView likesCountView, ImageView placeholderIcon, TextView playsCountView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.iconView = iconView;
        this.likesCountView = likesCountView;
        this.placeholderIcon = placeholderIcon;
        this.playsCountView = playsCountView;
        this.titleView = titleView;
    }
}
