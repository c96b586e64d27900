package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_bind_success read by BindSuccessActivity (ToolbarFragment).
 * AccountServerBinding builds it.
 */
public abstract class PairTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvServer;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected PairTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvAccount
        , android.widget.TextView tvServer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvAccount = tvAccount;
        this.tvServer = tvServer;
    }
}
