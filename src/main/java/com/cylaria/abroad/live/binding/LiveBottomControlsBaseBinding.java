package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the audience bottom bar of the live room (include_operation_area). ChatTipsPresenter
 * reads showInputButton, pressedImage (cast to ImageView there), giftButton, gameButton and
 * share; OperationAreaFragment hands firstCheckBox and secondCheckBox of the bar's presenter to
 * RoomGameController, which takes CompoundButtons.
 */
public abstract class LiveBottomControlsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox firstCheckBox;
    @NonNull
    public final android.widget.ImageView gameButton;
    @NonNull
    public final android.widget.ImageView giftButton;
    @NonNull
    public final View pressedImage;
    @NonNull
    public final android.widget.CheckBox secondCheckBox;
    @NonNull
    public final android.widget.ImageView share;
    @NonNull
    public final android.widget.ImageView showInputButton;

    protected LiveBottomControlsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox firstCheckBox
        , android.widget.ImageView gameButton
        , android.widget.ImageView giftButton
        , View pressedImage
        , android.widget.CheckBox secondCheckBox
        , android.widget.ImageView share
        , android.widget.ImageView showInputButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.gameButton = gameButton;
        this.giftButton = giftButton;
        this.pressedImage = pressedImage;
        this.secondCheckBox = secondCheckBox;
        this.share = share;
        this.showInputButton = showInputButton;
    }
}
