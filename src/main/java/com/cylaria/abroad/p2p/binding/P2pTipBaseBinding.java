package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_info_edit read by P2PInfoEditActivity.LabelAdapter. P2pTvLabelBinding builds it.
 */
public abstract class P2pTipBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView label;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pTipBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
