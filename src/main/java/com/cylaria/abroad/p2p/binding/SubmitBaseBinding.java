package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_include_room_task_tips read by TaskTipsPresenter. SubmitBinding builds it.
 */
public abstract class SubmitBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView submitText;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected SubmitBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView contentText
        , android.widget.TextView priceText
        , android.widget.TextView submitText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.priceText = priceText;
        this.submitText = submitText;
    }
}
