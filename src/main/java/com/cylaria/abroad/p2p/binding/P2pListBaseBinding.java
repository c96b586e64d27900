package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_p2p_info_edit_main read by P2PInfoEditMainActivity (ToolbarFragment).
 * P2pListBinding builds it.
 */
public abstract class P2pListBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar pbLevel;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final android.widget.TextView tvProgress;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar pbLevel
        , android.support.v7.widget.RecyclerView rvList
        , android.widget.TextView tvProgress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pbLevel = pbLevel;
        this.rvList = rvList;
        this.tvProgress = tvProgress;
    }
}
