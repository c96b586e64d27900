/*
 * Maps the audience bottom bar's eight views into slots. Seven of them go to
 * LiveBottomControlsBaseBinding, and the root LinearLayout is kept here. The class has no
 * variables or observed fields, so the only state is mDirtyFlags, declared at the end and guarded
 * by this object's lock. The constructor's invalidateAll sets it to 0x1, hasPendingBindings
 * reports it, and executeBindings zeroes it.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.R;

/**
 * Binding of layout/include_operation_area.xml, the audience bottom bar of the live room. The live
 * DataBinderMapperImpl builds it for the tag "layout/include_operation_area_0".
 */
public class IncludeOperationAreaBindingImpl extends LiveBottomControlsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 7. Slot 0 is the root, which is found by its tag.
        sViewsWithIds.put(R.id.showInputButton, 1);
        sViewsWithIds.put(R.id.pressedImage, 2);
        sViewsWithIds.put(R.id.firstCheckBox, 3);
        sViewsWithIds.put(R.id.secondCheckBox, 4);
        sViewsWithIds.put(R.id.gameButton, 5);
        sViewsWithIds.put(R.id.share, 6);
        sViewsWithIds.put(R.id.giftButton, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeOperationAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private IncludeOperationAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base class's parameter order, not slot order. firstCheckBox
        // (slot 3) is first and showInputButton (slot 1) is last.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        // The root is not passed to the base class, so this class keeps its own reference to clear
        // its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, so assigning it replaces the all-ones start value.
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
        // Every id is reported as set, and no value is kept.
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
        synchronized(this) {
            // Copying and zeroing together under the lock means a later invalidateAll sets a fresh
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
