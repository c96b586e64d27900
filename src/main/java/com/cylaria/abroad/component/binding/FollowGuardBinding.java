/*
 * Binds the follow/guard layout by finding its views once and exposing them through the base class
 * fields; it takes no variables and watches no observable fields. The public constructor has
 * mapBindings fill a five-slot array using the static id-to-index table. The private constructor
 * casts each slot into place and calls invalidateAll, which schedules one rebind. That rebind only
 * clears the dirty flags, so hasPendingBindings reports false after it has run.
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

public class FollowGuardBinding extends FollowGuardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each view id to its slot in the bindings array; the ids use slots 1 to 4 and the
     * constructor reads slot 0 as the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public FollowGuardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root slot plus the four ids placed at 1 to 4 in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private FollowGuardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is follow_button and slot 4 is guard_button; view2 and view3 come from slots 1
        // and 2, in the order the base constructor takes them.
        super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[4], (View)bindings[1], (View)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any value other than 0 counts as pending for hasPendingBindings.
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
        // Returns true for every variable id and stores nothing, since the layout has no variables
        // to set.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole rebind; there are no view properties to update.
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
        viewsWithIds.put(R.id.view3, 2);
        viewsWithIds.put(R.id.follow_button, 3);
        viewsWithIds.put(R.id.guard_button, 4);
    }
}
