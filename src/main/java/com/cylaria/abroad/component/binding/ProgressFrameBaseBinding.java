/*
 * Holds a frame layout and a progress bar for a progress frame layout, both final and marked
 * non-null. The constructor takes the progress bar before the frame layout, the reverse of the
 * field order, so a subclass has to pass its views in that order.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class ProgressFrameBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ProgressBar progressBar;

    protected ProgressFrameBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ProgressBar progressBar, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
    }
}
