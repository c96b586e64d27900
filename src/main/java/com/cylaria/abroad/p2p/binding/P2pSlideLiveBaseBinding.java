package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_user_client read by P2PLiveOperationFragment. P2pSlideLiveBinding builds
 * it.
 */
public abstract class P2pSlideLiveBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.p2p.binding.P2pInviteeCardBase anchorInfo;
    @NonNull
    public final com.cylaria.abroad.p2p.binding.ChatListBaseBinding slide;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pSlideLiveBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.p2p.binding.P2pInviteeCardBase anchorInfo
        , com.cylaria.abroad.p2p.binding.ChatListBaseBinding slide
    ) {
        super(bindingComponent, root, localFieldCount);
        this.anchorInfo = anchorInfo;
        this.slide = slide;
    }
}
