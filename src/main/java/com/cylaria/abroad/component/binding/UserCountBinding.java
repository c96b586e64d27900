/*
 * Binds a user count layout with a LinearLayout root and three count text views, binding no
 * variables. mapBindings fills a four-slot array from the static id table, and the private
 * constructor casts the slots into the base fields. It then clears the root tag, registers the
 * root and calls invalidateAll for one rebind. That rebind only clears the dirty flags.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class UserCountBinding extends UserCountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps watch_count, fans_count and guard_count to slots 1, 2 and 3; slot 0 is read as the
     * root.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public UserCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root slot plus the three ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private UserCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects fans, guard, watch, so the slots are read as 2, 3, 1; for example,
        // watchCount receives slot 1, the watch_count view.
        super(bindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // A nonzero value makes hasPendingBindings report true.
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
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Resetting to 0 is the only work done on rebind.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.watch_count, 1);
        viewsWithIds.put(R.id.fans_count, 2);
        viewsWithIds.put(R.id.guard_count, 3);
    }
}
