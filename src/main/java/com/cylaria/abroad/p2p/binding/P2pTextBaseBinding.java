package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_opeartion_p2p_chat_message read by P2pChatChunk. P2pTextBinding builds it.
 */
public abstract class P2pTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView message;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView message
    ) {
        super(bindingComponent, root, localFieldCount);
        this.message = message;
    }
}
