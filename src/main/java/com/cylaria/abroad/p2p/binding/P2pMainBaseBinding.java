/*
 * Holds the live screen's views for callers: a close image view, a ViewPager, and three bindings
 * of included layouts that each expose their own views. The constructor sets every field once,
 * after the superclass has stored the root and the local field count.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_p2p_live read by P2PLiveActivity. P2pMainBinding builds it.
 */
public abstract class P2pMainBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView close;
    /**
     * Binding of the fragment_p2p_include_loading include, slot 1 in P2pMainBinding.
     */
    @NonNull
    public final com.cylaria.abroad.p2p.binding.P2pTimerCardBase loading;
    /**
     * Binding of the fragment_player_p2p include, slot 2.
     */
    @NonNull
    public final com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding playFragmentContainer;
    /**
     * Binding of the activity_p2p_include_anim_view include, slot 3.
     */
    @NonNull
    public final com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding playerBinding;
    @NonNull
    public final android.support.v4.view.ViewPager vp;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pMainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView close
        , com.cylaria.abroad.p2p.binding.P2pTimerCardBase loading
        , com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding playFragmentContainer
        , com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding playerBinding
        , android.support.v4.view.ViewPager vp
    ) {
        // P2pMainBinding passes 3 here, one observed field for each include.
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.loading = loading;
        this.playFragmentContainer = playFragmentContainer;
        this.playerBinding = playerBinding;
        this.vp = vp;
    }
}
