package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the buy-car confirm layout, read by BuyCarDialog. The subclass passes them in from its
 * bindings array: confirmButton is R.id.buy, cancel R.id.cancel, dayText R.id.day, carNameText
 * R.id.name, carImage R.id.preview and priceText R.id.price.
 */
public abstract class ItemTopUpPackageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView confirmButton;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.TextView dayText;
    @NonNull
    public final android.widget.TextView carNameText;
    @NonNull
    public final android.widget.ImageView carImage;
    @NonNull
    public final android.widget.TextView priceText;

    protected ItemTopUpPackageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView confirmButton
        , android.widget.ImageView cancel
        , android.widget.TextView dayText
        , android.widget.TextView carNameText
        , android.widget.ImageView carImage
        , android.widget.TextView priceText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancel = cancel;
        this.dayText = dayText;
        this.carNameText = carNameText;
        this.carImage = carImage;
        this.priceText = priceText;
    }
}
