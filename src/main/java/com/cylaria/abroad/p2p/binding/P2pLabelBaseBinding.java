package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_list_title read by P2PFragment.bindTitle. P2pLabelItemBinding builds it.
 */
public abstract class P2pLabelBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView gTitle;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pLabelBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView gTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.gTitle = gTitle;
    }
}
