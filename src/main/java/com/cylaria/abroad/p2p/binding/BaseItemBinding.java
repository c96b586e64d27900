/*
 * Keeps typed references to the seven views of one list row: five text views and two image views,
 * levelIcon and preview. The subclass supplies them through the protected constructor, and because
 * each field is final, every view stays the same object for the binding's whole life.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_list_item read by P2PFragment.bindRoomItem. P2pPreviewItemBinding builds
 * it.
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView age;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView preview;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected BaseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView age
        , android.widget.TextView label
        , android.widget.ImageView levelIcon
        , android.widget.TextView name
        , android.widget.ImageView preview
        , android.widget.TextView statusText
        , android.widget.TextView title
    ) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable fields the
        // binding may watch. The view fields are stored only after that call returns.
        super(bindingComponent, root, localFieldCount);
        this.age = age;
        this.label = label;
        this.levelIcon = levelIcon;
        this.name = name;
        this.preview = preview;
        this.statusText = statusText;
        this.title = title;
    }
}
