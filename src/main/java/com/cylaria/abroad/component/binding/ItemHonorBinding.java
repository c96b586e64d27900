/*
 * Maps the row's root and eight views into a nine-slot array through mapBindings, casts them in
 * slot order and hands the eight to AbstractHonorBinding, keeping the root LinearLayout. A single
 * dirty flag is its only state: the constructor's invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cylaria.abroad.component.R;

/**
 * Binds one contributor row of the got-gift list. It declares no variables, so a rebind changes no
 * view. Layout: item_dialog_audience_list.
 */
public class ItemHonorBinding extends AbstractHonorBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rankIconView, 1);
        sViewsWithIds.put(R.id.rankTextView, 2);
        sViewsWithIds.put(R.id.topBadgeView, 3);
        sViewsWithIds.put(R.id.avatarView, 4);
        sViewsWithIds.put(R.id.nameView, 5);
        sViewsWithIds.put(R.id.levelIconView, 6);
        sViewsWithIds.put(R.id.wealthIconView, 7);
        // The slot count given to mapBindings must exceed the highest index here; adding a ninth
        // id means raising 9 to 10 and adding a matching argument to the super call.
        sViewsWithIds.put(R.id.contributionView, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemHonorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, the ids of sViewsWithIds at 1-8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemHonorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 are passed in order, mixing ImageView and TextView; for example
        // R.id.topBadgeView maps to 3 and is cast to ImageView as the third argument.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the plain tag the root carried, then setRootTag stores this binding on the root so
        // it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the same lock as invalidateAll means a flag set just after
        // the reset stays set rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
