/*
 * Data-binding class for a layout with a root FrameLayout and five id'd views: a LinearLayout, a
 * MagicIndicator tab strip, a ViewPager, an ImageView and a cancel ImageView. mapBindings fills an
 * array from the id table, and the private constructor hands those slots to TabPagerBinding's
 * fields. The layout has no variables, so the dirty flags are only set and cleared, and
 * executeBindings applies nothing.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveTabPagerBinding extends TabPagerBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylaria.abroad.live.R.id.linearLayout, 1);
        sViewsWithIds.put(com.cylaria.abroad.live.R.id.tab, 2);
        sViewsWithIds.put(com.cylaria.abroad.live.R.id.vp, 3);
        sViewsWithIds.put(com.cylaria.abroad.live.R.id.imageView, 4);
        sViewsWithIds.put(com.cylaria.abroad.live.R.id.cancel, 5);
    }

    // views
    @NonNull
    private final FrameLayout root;
    // runtime
    private long mDirtyFlags = -1L;

    public LiveTabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers the root plus the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LiveTabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 5 is cancel, 4 is imageView, 1 is linearLayout, 2 is tab and 3 is vp. No
        // observable fields are tracked (count 0).
        super(bindingComponent, root, 0, (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[1]
                , (MagicIndicator) bindings[2]
                , (ViewPager) bindings[3]);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough; there is only the all-invalid state.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock; no bound expressions exist, so nothing else
        // happens.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
