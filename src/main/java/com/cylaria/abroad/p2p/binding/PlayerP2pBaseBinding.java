package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_p2p_include_anim_view read by P2pRoomBigAnimPresenter, through
 * P2pMainBaseBinding.playerBinding. PlayerP2pBinding builds it.
 * The field names c, d, i and j are the names P2pRoomBigAnimPresenter reads; they are kept as they
 * are.
 */
public abstract class PlayerP2pBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView c;
    @NonNull
    public final com.cylaria.abroad.live.combo.LiveComboView d;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView i;
    @NonNull
    public final android.view.View j;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected PlayerP2pBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.opensource.svgaplayer.SVGAImageView c
        , com.cylaria.abroad.live.combo.LiveComboView d
        , com.opensource.svgaplayer.SVGAImageView i
        , android.view.View j
    ) {
        super(bindingComponent, root, localFieldCount);
        this.c = c;
        this.d = d;
        this.i = i;
        this.j = j;
    }
}
