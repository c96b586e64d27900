/*
 * Keeps the preview image, name text and day text of one owned car as public final fields. A
 * subclass maps the layout and passes them into the protected constructor, which forwards root and
 * field count to ViewDataBinding and assigns each field once.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one owned car (item_my_car_store), read by CarStoreActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView dayText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView previewImage;

    protected PreviewBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView dayText
        , android.widget.TextView nameText
        , android.widget.ImageView previewImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dayText = dayText;
        this.nameText = nameText;
        this.previewImage = previewImage;
    }
}
