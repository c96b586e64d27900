package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Views of activity_withdraw_detail read by MineChatWithdrawDetailActivity (ToolbarFragment), which
 * shows its list fragment in R.id.flContainer. P2pContainerBinding builds it.
 * The screen reads no view through it, so it holds none; the root stays reachable through
 * getRoot().
 */
public abstract class P2pContainerBaseBinding extends ViewDataBinding {
    protected P2pContainerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
