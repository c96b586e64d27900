/*
 * Fills the gift bag binding from the inflated layout. A static table maps twelve view ids to
 * slots 1 to 12, mapBindings fills a 13-entry array from the root, and the private constructor
 * casts each slot into the matching superclass field. The layout binds no variables, so the
 * remaining methods only keep mDirtyFlags, read and written under synchronized blocks:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.widget.PressedStateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftBagBindingImpl extends GiftBagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root layout, so view slots start at 1; the size 13 passed to
        // mapBindings must exceed the highest slot, 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.giftTab, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.bagTab, 3);
        // The pager is found by the id vp but lands in the viewPager field through slot 4.
        sViewsWithIds.put(R.id.vp, 4);
        sViewsWithIds.put(R.id.balance, 5);
        sViewsWithIds.put(R.id.goto_top_up, 6);
        sViewsWithIds.put(R.id.count, 7);
        sViewsWithIds.put(R.id.send, 8);
        sViewsWithIds.put(R.id.indicator, 9);
        sViewsWithIds.put(R.id.countListView, 10);
        sViewsWithIds.put(R.id.giftDescription, 11);
        sViewsWithIds.put(R.id.newBag, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public GiftBagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array in which index i holds the view whose id
        // maps to i; it runs before the private constructor so the casts there see filled slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes,
                sViewsWithIds));
    }

    private GiftBagBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each cast must match the view class in the layout, or construction fails with
        // ClassCastException; slot 3, for example, must be a PressedStateTextView for bagTab. The
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (PressedStateTextView) bindings[3],
                (TextView) bindings[5],
                (PressedStateTextView) bindings[7],
                (RecyclerView) bindings[10],
                (View) bindings[2],
                (TextView) bindings[11],
                (PressedStateTextView) bindings[1],
                (TextView) bindings[6],
                (MagicIndicator) bindings[9],
                (ImageView) bindings[12],
                (TextView) bindings[8],
                (ViewPager) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag tags root with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Sets the dirty bit so a first rebind pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit used; setting it and then requesting a rebind
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock executeBindings uses, so the check sees the latest
        // clear.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable can notify, so every id falls to false and no
        // rebind follows.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock makes hasPendingBindings report false
            // after this pass; there is nothing to apply to views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
