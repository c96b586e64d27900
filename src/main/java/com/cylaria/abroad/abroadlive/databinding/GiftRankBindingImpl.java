/*
 * Wraps an inflated item_week_rank view tree for GiftRankBinding. mapBindings fills a 19-slot
 * array with the FrameLayout root and 18 views found by id, and the constructor casts slots 1 to
 * 18 in the order of the base constructor's parameters. With nothing observed, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit, and no view is
 * written during a binding pass.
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
 * Binds item_week_rank: one weekly gift board. No variables.
 */
public class GiftRankBindingImpl extends GiftRankBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 18, 19 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.avatar1, 1);
        viewIdMap.put(R.id.avatar2, 2);
        viewIdMap.put(R.id.avatar3, 3);
        viewIdMap.put(R.id.badge1, 4);
        viewIdMap.put(R.id.badge2, 5);
        viewIdMap.put(R.id.badge3, 6);
        viewIdMap.put(R.id.count1, 7);
        viewIdMap.put(R.id.count2, 8);
        viewIdMap.put(R.id.count3, 9);
        viewIdMap.put(R.id.divider, 10);
        viewIdMap.put(R.id.gift_image, 11);
        viewIdMap.put(R.id.gift_name, 12);
        viewIdMap.put(R.id.item_root, 13);
        viewIdMap.put(R.id.name1, 14);
        viewIdMap.put(R.id.name2, 15);
        viewIdMap.put(R.id.name3, 16);
        viewIdMap.put(R.id.reward_label, 17);
        viewIdMap.put(R.id.reward_text, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GiftRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot in viewIdMap, which is 18, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
    }
    /**
     * Slot n goes to the nth view parameter of GiftRankBinding. For example, slot 13, item_root,
     * goes to itemRoot as a LinearLayout. A view of another class under that id makes the cast
     * throw a ClassCastException.
     */
    private GiftRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the tag that inflation set on the root, so setRootTag below can tag the root with
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // On the first call, made from the constructor, this replaces the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings has zeroed the flags.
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
        // Nothing is observed, so no id is handled and no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock ends the pending state; no view changes, because
            // this binding holds no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
