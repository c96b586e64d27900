/*
 * Keeps the seven views of a live room card as public final fields that the protected constructor
 * fills once and never reassigns. A subclass maps the inflated layout, casts each view and passes
 * them up in the declared order, after the component, root and observable-field count that the
 * super call hands to ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one live room card of the search results (item_search_activity), read by SearchActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class AbstractLiveCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView district;
    @NonNull
    public final android.widget.TextView heat;
    @NonNull
    public final android.widget.ImageView level;
    @NonNull
    public final android.widget.ImageView livingGif;
    @NonNull
    public final android.view.View livingIcon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView preview;

    /**
     * Arguments are positional, so a subclass that swaps two views of one type, such as district
     * and heat, still compiles but fills the wrong fields.
     */
    protected AbstractLiveCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView district
        , android.widget.TextView heat
        , android.widget.ImageView level
        , android.widget.ImageView livingGif
        , android.view.View livingIcon
        , android.widget.TextView name
        , android.widget.ImageView preview
    ) {
        super(bindingComponent, root, localFieldCount);
        this.district = district;
        this.heat = heat;
        this.level = level;
        this.livingGif = livingGif;
        this.livingIcon = livingIcon;
        this.name = name;
        this.preview = preview;
    }
}
