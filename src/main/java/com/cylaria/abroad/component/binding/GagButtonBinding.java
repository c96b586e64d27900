/*
 * Binds the gag button layout by finding its two views once; it binds no variables and watches no
 * fields. mapBindings fills a three-slot array from the static id table. The private constructor
 * then casts the slots into the base fields and calls invalidateAll, which sets one dirty bit and
 * requests a rebind. executeBindings only resets the flags to 0, so the binding stops being
 * pending after its first pass.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class GagButtonBinding extends GagButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * All bits set at first, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public GagButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root at slot 0, view2 at slot 1 and gag_button at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private GagButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the button first, so slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0, (TextView)bindings[2], (View)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // Every variable id is reported as set, but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Resetting to 0 ends the pending state; no views are updated.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view2, 1);
        viewsWithIds.put(R.id.gag_button, 2);
    }
}
