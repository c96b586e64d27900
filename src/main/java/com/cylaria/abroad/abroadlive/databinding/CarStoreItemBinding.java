/*
 * Keeps the eight views of a car store row as public final fields that the protected constructor
 * fills once, after handing the component, root and observable-field count to ViewDataBinding. A
 * subclass inflates the row, casts each view and passes them in the declared order, which is
 * alphabetical by field name.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Car store row: image, name, level limit, prices, days, and the try-out and buy buttons.
 */
public abstract class CarStoreItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView activityPriceText;

    @NonNull
    public final TextView buyButton;

    @NonNull
    public final ImageView carImage;

    @NonNull
    public final TextView dayText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tryOut;

    /**
     * Seven of the eight views are TextViews, so swapping priceText and activityPriceText, for
     * example, still compiles and shows each price in the other's place.
     */
    protected CarStoreItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView activityPriceText
            , TextView buyButton
            , ImageView carImage
            , TextView dayText
            , TextView levelText
            , TextView nameText
            , TextView priceText
            , TextView tryOut
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityPriceText = activityPriceText;
        this.buyButton = buyButton;
        this.carImage = carImage;
        this.dayText = dayText;
        this.levelText = levelText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.tryOut = tryOut;
    }
}
