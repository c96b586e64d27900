package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the anchor bottom bar of the live room (include_operation_area_record), as
 * RoomToolbarPresenter reads them: the chat input button and the audience list, beauty, sticker,
 * camera switch and share buttons.
 */
public abstract class LiveToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView audienceFans;
    @NonNull
    public final android.widget.ImageView beauty;
    @NonNull
    public final android.widget.ImageView share;
    @NonNull
    public final android.widget.ImageView showInputButton;
    @NonNull
    public final android.widget.ImageView sticker;
    @NonNull
    public final android.widget.ImageView switchCamera;

    protected LiveToolbarBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView audienceFans
        , android.widget.ImageView beauty
        , android.widget.ImageView share
        , android.widget.ImageView showInputButton
        , android.widget.ImageView sticker
        , android.widget.ImageView switchCamera
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audienceFans = audienceFans;
        this.beauty = beauty;
        this.share = share;
        this.showInputButton = showInputButton;
        this.sticker = sticker;
        this.switchCamera = switchCamera;
    }
}
