package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Holds the views of one preview item. Subclasses supply each view from the inflated layout.
 */
public abstract class PreviewItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView district;
    @NonNull
    public final TextView heat;
    @NonNull
    public final ImageView level;
    @NonNull
    public final TextView name;
    @NonNull
    public final RoundCornerImageView preview;
    @NonNull
    public final ImageView weekIcon;

    /**
     * Fields are set in parameter order. Three arguments are TextView-typed (district, heat and
     * name), so a swap compiles but shows text in the wrong place.
     */
    protected PreviewItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView district, TextView heat, ImageView level, TextView name, RoundCornerImageView preview, ImageView weekIcon) {
        super(bindingComponent, root, localFieldCount);
        this.district = district;
        this.heat = heat;
        this.level = level;
        this.name = name;
        this.preview = preview;
        this.weekIcon = weekIcon;
    }
}
