package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_player_p2p read by RoomVideoHandler, through
 * P2pMainBaseBinding.playFragmentContainer. P2pPlayContainersBinding builds it.
 */
public abstract class P2pPlayContainersBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout playContainer1;
    @NonNull
    public final android.widget.FrameLayout playContainer2;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pPlayContainersBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout playContainer1
        , android.widget.FrameLayout playContainer2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.playContainer1 = playContainer1;
        this.playContainer2 = playContainer2;
    }
}
