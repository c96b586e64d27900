/*
 * Keeps typed references to the six image views of an operation area, stored once by the protected
 * constructor. InteractionBinding maps them into slots 1 to 6 and reorders them for the call,
 * because parameters follow field names, not slot order. For example, camera comes from slot 2,
 * and voiceButton, mapped first, is passed last.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_include_operation_area read by OperationAreaHelper (inflates it into
 * ChatListBaseBinding.operationParent) and TaskTipsPanel. InteractionBinding builds it.
 */
public abstract class InteractionBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView camera;
    @NonNull
    public final android.widget.ImageView giftButton;
    @NonNull
    public final android.widget.ImageView interactionButton;
    @NonNull
    public final android.widget.ImageView switchCamera;
    @NonNull
    public final android.widget.ImageView topUpButton;
    @NonNull
    public final android.widget.ImageView voiceButton;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected InteractionBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView camera
        , android.widget.ImageView giftButton
        , android.widget.ImageView interactionButton
        , android.widget.ImageView switchCamera
        , android.widget.ImageView topUpButton
        , android.widget.ImageView voiceButton
    ) {
        // All six parameters are ImageViews, so the compiler cannot catch two swapped arguments;
        // only their order keeps each view in its field.
        super(bindingComponent, root, localFieldCount);
        this.camera = camera;
        this.giftButton = giftButton;
        this.interactionButton = interactionButton;
        this.switchCamera = switchCamera;
        this.topUpButton = topUpButton;
        this.voiceButton = voiceButton;
    }
}
