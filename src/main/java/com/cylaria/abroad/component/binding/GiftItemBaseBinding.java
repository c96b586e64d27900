/*
 * Holds the views of one gift list item: a content container, an image, three text views and a
 * divider view. A subclass looks them up and passes them to the constructor in the order declared
 * here, which the subclass must follow when it casts its slots. The binding component, root and
 * field count go on to ViewDataBinding.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GiftItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView getCountText;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView giftNameText;
    @NonNull
    public final View line;
    @NonNull
    public final TextView rankText;

    protected GiftItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout contentLayout, TextView getCountText, ImageView giftImage, TextView giftNameText, View line, TextView rankText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.getCountText = getCountText;
        this.giftImage = giftImage;
        this.giftNameText = giftNameText;
        this.line = line;
        this.rankText = rankText;
    }
}
