/*
 * Keeps the weekly board entry's title and four ranked avatars as public final fields. The
 * protected constructor fills them once from views that a subclass takes from its inflated layout.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Title and four avatars of the weekly board entry (item_rank_fragment_week), read by RankFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class AbstractWeekStarBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView no1Avatar;
    @NonNull
    public final android.widget.ImageView no2Avatar;
    @NonNull
    public final android.widget.ImageView no3Avatar;
    @NonNull
    public final android.widget.ImageView no4Avatar;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The four avatars share one type, so only the numbered parameter order puts each image in its
     * rank's field. A subclass that swaps two of them still compiles.
     */
    protected AbstractWeekStarBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView no1Avatar
        , android.widget.ImageView no2Avatar
        , android.widget.ImageView no3Avatar
        , android.widget.ImageView no4Avatar
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.no1Avatar = no1Avatar;
        this.no2Avatar = no2Avatar;
        this.no3Avatar = no3Avatar;
        this.no4Avatar = no4Avatar;
        this.title = title;
    }
}
