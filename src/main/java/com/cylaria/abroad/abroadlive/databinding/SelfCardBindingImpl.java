/*
 * Generated binding for the profile card. It locates seven views by id in a single pass over the
 * root, using an eight-slot array with slot 0 for the root, and passes them to the base class. It
 * has no variables and no observed fields, so the dirty flag only records that a first pass is
 * pending, and a pass only clears it.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class SelfCardBindingImpl extends SelfCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because this layout includes no other layouts.
        includedLayouts = null;
        // Ids map to slots 1 to 7. For example R.id.my_description goes to slot 5, passed as
        // description, and R.id.vp goes to slot 1, passed as viewPager.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.vp, 1);
        viewIdMap.put(R.id.self_layout, 2);
        viewIdMap.put(R.id.avatar, 3);
        viewIdMap.put(R.id.name, 4);
        viewIdMap.put(R.id.my_description, 5);
        viewIdMap.put(R.id.level_icon, 6);
        viewIdMap.put(R.id.vip_icon, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SelfCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 equals the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private SelfCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The slot order 3, 6, 5, 4, 2, 7, 1 lines up with the constructor's
        // avatar, levelIcon, description, name, selfLayout, vipIcon, viewPager.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.support.v4.view.ViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag data binding placed on the root layout while mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with one bit, so one pass is pending until
                // executeBindings clears it.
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
        // Returns true for any id, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
