package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The cover image of one game (item_more_game), read by MoreGameActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class CoverImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imgvGameCover;

    protected CoverImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgvGameCover
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgvGameCover = imgvGameCover;
    }
}
