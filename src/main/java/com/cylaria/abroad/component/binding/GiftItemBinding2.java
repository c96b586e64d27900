/*
 * Maps an inflated gift cell's five views into the parent's fields through mapBindings and keeps a
 * one-bit dirty flag. invalidateAll sets the flag and schedules a pass, and executeBindings clears
 * it under the lock without touching any view.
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
 * Binds one gift panel cell. It declares no variables, so a rebind changes no view. Layout:
 * item_gift_panel.
 */
public class GiftItemBinding2 extends AbstractGiftItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow the order of the parent's constructor parameters, so giftIcon lands
        // in slot 1 and giftPrice in slot 5; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.giftIcon, 1);
        sViewsWithIds.put(R.id.giftBadge, 2);
        sViewsWithIds.put(R.id.giftBadge2, 3);
        sViewsWithIds.put(R.id.giftName, 4);
        sViewsWithIds.put(R.id.giftPrice, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public GiftItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, the ids of sViewsWithIds at 1-5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GiftItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot 1 cast requires the giftIcon view in the layout to be a ShakeView; a plain
        // ImageView there fails with ClassCastException at inflation.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.ShakeView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so hasPendingBindings reports true until the first scheduled
        // pass clears it.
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
        // No field is observed, so no change can mark this binding dirty; only invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock ends the pending state that hasPendingBindings
            // reports.
            mDirtyFlags = 0;
        }
    }
}
