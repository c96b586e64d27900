/*
 * Binds a count layout whose root is a PressedStateConstraintLayout and whose labels are
 * PressedStateTextViews. It binds no variables and observes no fields. mapBindings fills a
 * four-slot array from the static id table. The private constructor then casts the slots, clears
 * the root tag and registers the root before invalidateAll requests a single rebind. That rebind
 * only sets the dirty flags back to 0.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.widget.PressedStateConstraintLayout;
import com.cylaria.abroad.component.widget.PressedStateTextView;

public class PressedCountBinding extends PressedCountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps count, title and view6 to slots 1, 2 and 3; slot 0 is taken as the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final PressedStateConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public PressedCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root slot plus the three ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PressedCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (count) becomes countText and slot 2 (title) becomes titleText; both must be
        // PressedStateTextViews in the layout.
        super(bindingComponent, root, 0, (PressedStateTextView)bindings[1], (PressedStateTextView)bindings[2], (View)bindings[3]);
        this.rootLayout = (PressedStateConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true.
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
        // Returns true for every id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The reset is the only work a rebind does.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.count, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.view6, 3);
    }
}
