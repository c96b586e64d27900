/*
 * Exposes the single SVGA animation view of the car entrance layout as a public final field.
 * CarAnimBindingImpl maps slot 1 of dialog_car_preview and passes that view to the protected
 * constructor, with a localFieldCount of 0.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Full-screen car entrance animation view.
 */
public abstract class CarAnimBinding extends ViewDataBinding {
    @NonNull
    public final SVGAImageView svgaImageView;

    protected CarAnimBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , SVGAImageView svgaImageView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgaImageView = svgaImageView;
    }
}
