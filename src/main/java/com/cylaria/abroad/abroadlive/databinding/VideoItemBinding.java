package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Views of one cell of a micro-video grid (item_video_list) and its bound video, read by
 * VideoListFragment and VideoFollowFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.view.View likeIcon;
    @NonNull
    public final android.widget.ImageView livingGif;
    @NonNull
    public final android.view.View livingIcon;
    @NonNull
    public final android.widget.ImageView showImage;
    // binded values
    @Bindable
    protected com.cylaria.abroad.component.model.VideoBean mVideo;

    protected VideoItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar
        , android.view.View likeIcon
        , android.widget.ImageView livingGif
        , android.view.View livingIcon
        , android.widget.ImageView showImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.likeIcon = likeIcon;
        this.livingGif = livingGif;
        this.livingIcon = livingIcon;
        this.showImage = showImage;
    }

    /**
     * Subclasses store the value in mVideo and schedule a rebind.
     */
    public abstract void setVideo(@Nullable com.cylaria.abroad.component.model.VideoBean video);

    @Nullable
    public com.cylaria.abroad.component.model.VideoBean getVideo() {
        return mVideo;
    }
}
