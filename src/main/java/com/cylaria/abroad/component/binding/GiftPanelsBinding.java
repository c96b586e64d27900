/*
 * Wires one count row to its two included cell bindings and passes each lifecycle step on to them.
 * invalidateAll sets this row's own bit 0x4, invalidates both cells and schedules a pass. Change
 * reports from a cell arrive through onFieldChange as bit 0x1 for left or 0x2 for right.
 * executeBindings clears all bits and then runs each cell's pending bindings. hasPendingBindings
 * and setLifecycleOwner likewise reach through to both cells.
 */
package com.cylaria.abroad.component.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.cylaria.abroad.component.R;

/**
 * Binds one combo count row. It declares no variables and only drives its two included cells.
 * Layout: item_gift_panel_count.
 */
public class GiftPanelsBinding extends AbstractGiftPanelsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit directly in the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes use the same layout and sit in the root at slot 0. They get slots 1 and 2,
        // which the constructor casts to left and right in that order.
        sIncludes.setIncludes(0,
                new String[]{"include_item_gift_panel_count", "include_item_gift_panel_count"},
                new int[]{1, 2},
                new int[]{R.layout.include_item_gift_panel_count, R.layout.include_item_gift_panel_count});
        // No view of this layout is looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public GiftPanelsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the includes at 1, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GiftPanelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 reserves one observed slot per included cell, matching cases 0
        // and 1 of onFieldChange.
        super(bindingComponent, root, 2
            , (PressedCountBaseBinding) bindings[1]
            , (PressedCountBaseBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits below 0x4L are the includes' change bits.
                mDirtyFlags = 0x4L;
        }
        // The cells are invalidated too, so a full rebind of the row also refreshes both cells
        // instead of only setting this row's bit.
        left.invalidateAll();
        right.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row's own bits are checked first. A cell with pending work still keeps the row
        // pending even when the row's flags are 0.
        if (left.hasPendingBindings()) {
            return true;
        }
        if (right.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets both cells observe with the same lifecycle as the row.
        left.setLifecycleOwner(lifecycleOwner);
        right.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 routes to the left cell and 1 to the right. The cast assumes only
                // the included bindings occupy those slots.
                return onLeftChanged((PressedCountBaseBinding) object, fieldId);
            case 1 :
                return onRightChanged((PressedCountBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLeftChanged(PressedCountBaseBinding Left, int fieldId) {
        // fieldId 0 (_all) marks the whole included binding as changed.
        if (fieldId == 0) {
            synchronized(this) {
                    // For example, after invalidateAll the flags are 0x4. A whole-change report
                    // from left makes them 0x5, and the next executeBindings reads 0x5 and resets
                    // them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id returns false, so it requests no rebind.
        return false;
    }

    private boolean onRightChanged(PressedCountBaseBinding Right, int fieldId) {
        // fieldId 0 (_all) marks the whole included binding as changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(left);
        executeBindingsOn(right);
    }
}
