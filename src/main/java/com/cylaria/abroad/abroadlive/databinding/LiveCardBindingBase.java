/*
 * Holds the seven views of one live room card as public final fields, so screen code reads them
 * directly instead of finding them by id. A subclass maps the layout and passes each view into the
 * protected constructor, which hands root and field count to ViewDataBinding and then stores the
 * views; the fields never change afterwards.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One live room card of the followed-anchors grid.
 */
public abstract class LiveCardBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView district;

    @NonNull
    public final TextView heat;

    @NonNull
    public final ImageView level;

    @NonNull
    public final ImageView livingGif;

    @NonNull
    public final ImageView livingIcon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView preview;

    /**
     * Parameters come in alphabetical field order, not slot order, so each subclass casts its
     * slots to match: district is slot 7 in LiveCardBinding but the first argument.
     */
    protected LiveCardBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView district
            , TextView heat
            , ImageView level
            , ImageView livingGif
            , ImageView livingIcon
            , TextView name
            , ImageView preview
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.district = district;
        this.heat = heat;
        this.level = level;
        this.livingGif = livingGif;
        this.livingIcon = livingIcon;
        this.name = name;
        this.preview = preview;
    }
}
