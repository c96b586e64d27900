/*
 * Holds typed references for a timer card layout: two image views, a FrameLayout container and a
 * Chronometer, each stored once by the constructor from views a subclass supplies.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class P2pTimerCardBase extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final Chronometer timer;
    /**
     * firstImage and secondImage share a type, so a subclass that passes them in the wrong order
     * still compiles.
     */
    protected P2pTimerCardBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView firstImage
        , FrameLayout container
        , ImageView secondImage
        , Chronometer timer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.container = container;
        this.secondImage = secondImage;
        this.timer = timer;
    }
}
