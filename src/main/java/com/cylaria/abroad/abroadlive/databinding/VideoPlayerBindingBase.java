/*
 * Abstract binding base that exposes a DbVideoTextureView and three ImageViews: close, play and
 * thumb. All four fields are final and are set once from the subclass constructor, after the data
 * binding base has taken the root and the local field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class VideoPlayerBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.ImageView playButton;

    @NonNull
    public final android.widget.ImageView thumbView;

    @NonNull
    public final com.example.liveview.DbVideoTextureView videoView;

    /**
     * The three ImageView parameters share a type, so only their position decides which one
     * becomes closeButton, playButton or thumbView.
     */
    protected VideoPlayerBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.ImageView playButton
        , android.widget.ImageView thumbView
        , com.example.liveview.DbVideoTextureView videoView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.thumbView = thumbView;
        this.videoView = videoView;
    }

}
