/*
 * Exposes a gift row's six views (content container, gift image, name, count, rank and divider
 * line) as public final fields. Each is set once from constructor arguments after ViewDataBinding
 * receives the root.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GiftItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final TextView getCount;
    @NonNull
    public final ImageView giftImg;
    @NonNull
    public final TextView giftName;
    @NonNull
    public final View line;
    @NonNull
    public final TextView rank;

    protected GiftItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout clContent, TextView getCount, ImageView giftImg, TextView giftName, View line, TextView rank) {
        super(bindingComponent, root, localFieldCount);
        this.clContent = clContent;
        this.getCount = getCount;
        this.giftImg = giftImg;
        this.giftName = giftName;
        this.line = line;
        this.rank = rank;
    }
}
