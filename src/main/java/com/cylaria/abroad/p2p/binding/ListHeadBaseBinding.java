package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_list read by P2PFragment (ListBindingFragment). ListHeadBinding builds it.
 */
public abstract class ListHeadBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.p2p.binding.UserCardBinding card;
    @NonNull
    public final android.widget.ImageView imgvTicket;
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ListHeadBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.p2p.binding.UserCardBinding card
        , android.widget.ImageView imgvTicket
        , android.support.v7.widget.RecyclerView listView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.imgvTicket = imgvTicket;
        this.listView = listView;
    }
}
