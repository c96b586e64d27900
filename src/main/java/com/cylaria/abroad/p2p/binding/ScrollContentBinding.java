/*
 * Base for layouts pairing an ImageView and a TextView with a ScrollView and a general View. Each
 * is stored in a final public field, while the component, root and local field count go to
 * ViewDataBinding. Subclasses supply all four views after finding them in the inflated tree.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ScrollContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final android.view.View contentView;

    protected ScrollContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image, TextView text, ScrollView scrollView, android.view.View contentView) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.text = text;
        this.scrollView = scrollView;
        this.contentView = contentView;
    }
}
