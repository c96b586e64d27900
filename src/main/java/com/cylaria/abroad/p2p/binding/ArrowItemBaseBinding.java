package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of item_p2p_info read by P2PInfoEditMainActivity.EditAdapter. ArrowItemBinding builds it.
 */
public abstract class ArrowItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View lineBottom;
    @NonNull
    public final android.view.View lineTop;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ArrowItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.view.View lineBottom
        , android.view.View lineTop
        , android.widget.TextView tvDescription
        , android.widget.TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }
}
