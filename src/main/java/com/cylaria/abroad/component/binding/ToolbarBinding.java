/*
 * Binds the toolbar layout by finding its five named views plus the root once; no variables or
 * observable fields are involved. mapBindings fills a six-slot array from the static id table. The
 * private constructor casts each slot into the base fields in the base constructor's order,
 * registers the root and calls invalidateAll. The requested rebind only resets the dirty flags,
 * ending the pending state.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class ToolbarBinding extends ToolbarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps toolbar, home, tv_title, rightCancel and imgeDelete to slots 1 to 5; slot 0 is read as
     * the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot plus the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base constructor: home from 2, imgeDelete from 5, rightCancel
        // from 4, toolbar from 1 and titleText from 3, the tv_title id.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (ImageView)bindings[5], (TextView)bindings[4], (ConstraintLayout)bindings[1], (TextView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root layout's tag before setRootTag registers the root with this binding.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Nonzero keeps hasPendingBindings true until executeBindings runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The rebind consists only of this reset.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.home, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.rightCancel, 4);
        viewsWithIds.put(R.id.imgeDelete, 5);
    }
}
