package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_bind_chat_account read by BindChatAccountActivity (ToolbarFragment, which puts
 * its toolbar at index 0 of the vertical root). P2pBindAccountBinding builds it.
 */
public abstract class ActivityBindChatAccountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.EditText etAccount;
    @NonNull
    public final android.widget.EditText etName;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ActivityBindChatAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnSubmit
        , android.widget.EditText etAccount
        , android.widget.EditText etName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etAccount = etAccount;
        this.etName = etName;
    }
}
