/*
 * Binds a picker dialog layout with a LinearLayout root, two text views and a WheelPicker, passing
 * them to PickerDialogBinding. No variables or observable fields are bound. mapBindings fills a
 * four-slot array from the static id table, and the private constructor casts the slots into
 * place. It then registers the root and calls invalidateAll, whose rebind only clears the dirty
 * flags.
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
import com.itheima.wheelpicker.WheelPicker;

public class WheelPickerDialogBinding extends PickerDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps cancel, confirm and content to slots 1, 2 and 3; slot 0 is taken as the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set so the binding is pending until invalidateAll narrows the flags to
     * 1.
     */
    private long dirtyFlags = -1L;

    public WheelPickerDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root slot plus the three ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private WheelPickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The content view in slot 3 must be a WheelPicker in the layout, or the cast throws.
        super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2], (WheelPicker)bindings[3]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true.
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
        // Returns true for every id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The rebind does nothing beyond this reset.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // There are no included layouts, so null goes to mapBindings.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cancel, 1);
        viewsWithIds.put(R.id.confirm, 2);
        viewsWithIds.put(R.id.content, 3);
    }
}
