/*
 * Binds a menu row layout. The public constructor maps the inflated tree into ten slots by id, and
 * the private one passes slots 1 to 9 up to ActionBarBindingBase in slot order while keeping the
 * root LinearLayout itself. Construction ends with invalidateAll, so a rebind is requested right
 * away; since nothing is observed or bound, that pass only clears mDirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings touch mDirtyFlags only while holding the binding's
 * monitor.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

/**
 * Binds item_mine_fragmet: one menu row of the mine tab with its dividers. No variables.
 */
public class DividerItemBinding extends ActionBarBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 9, 10 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.background, 1);
        viewIdMap.put(R.id.title_text, 2);
        viewIdMap.put(R.id.divider, 3);
        viewIdMap.put(R.id.icon1, 4);
        viewIdMap.put(R.id.icon2, 5);
        viewIdMap.put(R.id.pressed_layout, 6);
        viewIdMap.put(R.id.icon3, 7);
        viewIdMap.put(R.id.subtitle_text, 8);
        viewIdMap.put(R.id.bottom_divider, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DividerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private DividerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.cylaria.abroad.component.widget.PressedStateConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings matched on the root leaves the root free for
        // setRootTag to record this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value means a pass is pending. This replaces
                // the all-ones start value of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared; any id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no case to match, so every call returns false and no field change schedules a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is taken for a binding pass, but with no expressions no view is set, so
            // clearing the flags is the only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
