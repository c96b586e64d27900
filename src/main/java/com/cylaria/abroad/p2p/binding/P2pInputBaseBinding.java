/*
 * Gives the info-edit screen typed final references to its eight views, so it reaches them without
 * id lookups. These include the input container, the height field, the list and the title texts. A
 * subclass finds the views and passes them to the protected constructor, which runs
 * ViewDataBinding's setup before storing each reference.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_p2p_info_edit read by P2PInfoEditActivity. P2pInputBinding builds it.
 */
public abstract class P2pInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout clInput;
    @NonNull
    public final android.widget.EditText etHeight;
    @NonNull
    public final android.widget.ImageView home;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    /**
     * tvComplete, tvTitle and tvType are all TextViews, so passing them out of order compiles but
     * wires the wrong view.
     */
    @NonNull
    public final android.widget.TextView tvComplete;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected P2pInputBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout clInput
        , android.widget.EditText etHeight
        , android.widget.ImageView home
        , android.view.View line
        , android.support.v7.widget.RecyclerView rvList
        , android.widget.TextView tvComplete
        , android.widget.TextView tvTitle
        , android.widget.TextView tvType
    ) {
        // Java requires this call first. The eight views are assigned only after it, and as final
        // fields they stay fixed for the binding's life.
        super(bindingComponent, root, localFieldCount);
        this.clInput = clInput;
        this.etHeight = etHeight;
        this.home = home;
        this.line = line;
        this.rvList = rvList;
        this.tvComplete = tvComplete;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }
}
