package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of the live background block that LiveTabLayoutBinding includes as rightMenuBinding: a
 * container with a still image and an SVGA animation on top. SvgaLoadingPresenter reads all three
 * (it detaches and re-attaches frameLayout, loads imageView and plays svgaImage).
 */
public abstract class LiveBackgroundSvgaBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final SVGAImageView svgaImage;

    protected LiveBackgroundSvgaBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout frameLayout
            , ImageView imageView
            , SVGAImageView svgaImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.svgaImage = svgaImage;
    }
}
