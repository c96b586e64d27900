/*
 * Exposes the nine views of one video item as public final fields for screen code to read
 * directly. A subclass maps the layout and passes the views into the protected constructor, which
 * first hands root and field count to ViewDataBinding and then assigns each field once.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one of the user's own videos (item_my_video), read by MyVideoActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class MyVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout clEdit;
    @NonNull
    public final android.widget.ImageView coverImage;
    /**
     * Typed as a plain View, so callers get only View methods such as listeners and visibility
     * unless they cast.
     */
    @NonNull
    public final android.view.View deleteButton;
    @NonNull
    public final android.widget.ImageView imgvPlaceHost;
    @NonNull
    public final android.widget.ImageView playButton;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final android.widget.TextView tvLikeIt;
    @NonNull
    public final android.widget.TextView tvPlayCount;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Arguments are in alphabetical field order; a subclass must pass each mapped view in that
     * order, since same-typed views such as the three TextViews would otherwise land silently in
     * the wrong field.
     */
    protected MyVideoItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout clEdit
        , android.widget.ImageView coverImage
        , android.view.View deleteButton
        , android.widget.ImageView imgvPlaceHost
        , android.widget.ImageView playButton
        , android.widget.ImageView statusImage
        , android.widget.TextView tvLikeIt
        , android.widget.TextView tvPlayCount
        , android.widget.TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clEdit = clEdit;
        this.coverImage = coverImage;
        this.deleteButton = deleteButton;
        this.imgvPlaceHost = imgvPlaceHost;
        this.playButton = playButton;
        this.statusImage = statusImage;
        this.tvLikeIt = tvLikeIt;
        this.tvPlayCount = tvPlayCount;
        this.tvTitle = tvTitle;
    }
}
