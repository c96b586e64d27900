/*
 * Wraps an inflated item_select_follow view tree. The constructor has mapBindings collect the root
 * and 21 views found by id into a 22-slot array, casts each slot to the type the base class
 * expects and passes them up. With nothing observed, the dirty-flag methods only track whether a
 * rebind is pending, and executeBindings clears that state without writing to any view.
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
 * Binds item_select_follow: three anchor cells in a horizontal row. No variables.
 */
public class FollowListBindingImpl extends ItemSelectFollowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; a view whose
     * id is not listed here gets no slot.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 21, 22 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.avatar1, 1);
        viewIdMap.put(R.id.avatar2, 2);
        viewIdMap.put(R.id.avatar3, 3);
        viewIdMap.put(R.id.del1, 4);
        viewIdMap.put(R.id.del2, 5);
        viewIdMap.put(R.id.del3, 6);
        viewIdMap.put(R.id.follow1, 7);
        viewIdMap.put(R.id.follow2, 8);
        viewIdMap.put(R.id.follow3, 9);
        viewIdMap.put(R.id.level1, 10);
        viewIdMap.put(R.id.level2, 11);
        viewIdMap.put(R.id.level3, 12);
        viewIdMap.put(R.id.live1, 13);
        viewIdMap.put(R.id.live2, 14);
        viewIdMap.put(R.id.live3, 15);
        viewIdMap.put(R.id.live_bg1, 16);
        viewIdMap.put(R.id.live_bg2, 17);
        viewIdMap.put(R.id.live_bg3, 18);
        viewIdMap.put(R.id.name1, 19);
        viewIdMap.put(R.id.name2, 20);
        viewIdMap.put(R.id.name3, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FollowListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the filled array; its size, 22,
        // must cover every slot used in viewIdMap plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIdMap));
    }
    /**
     * Each cast must match the real class of the view with that id in the layout, or a
     * ClassCastException is thrown during construction; the arguments must follow the order of the
     * base constructor's parameters.
     */
    private FollowListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that inflation left on the root, so setRootTag can store this binding
        // there and the binding can later be found from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it now, so several
        // invalidations made before that pass lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with invalidateAll and executeBindings, which write mDirtyFlags, so this
        // read sees their latest value.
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
        // localFieldCount is 0, so no local field id is handled and every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock makes hasPendingBindings return false after
        // the pass; a later invalidateAll sets the bit again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
