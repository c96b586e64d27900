/*
 * Binds one row of the audience and fans lists. mapBindings walks the row into eight slots, with
 * the tagged FrameLayout root at 0 and the seven ids of sViewsWithIds at 1 to 7. The constructor
 * casts them into UserRowBindingBase's parameters, keeps the root privately and registers itself
 * on it. After that, invalidateAll sets flag 0x1 and requests a pass, and executeBindings clears
 * the flag under the same lock invalidateAll and hasPendingBindings take.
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
 * Binding of layout/item_dialog_audience_and_fans.xml, one row of the audience and fans lists. The
 * live DataBinderMapperImpl builds it for the tag "layout/item_dialog_audience_and_fans_0".
 */
public class ItemDialogAudienceAndFansBindingImpl extends UserRowBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBg, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.vip_icon, 4);
        sViewsWithIds.put(R.id.wealth_level_icon, 5);
        sViewsWithIds.put(R.id.guard_icon, 6);
        // image at slot 7 is the highest slot, giving the count of 8 passed to mapBindings.
        sViewsWithIds.put(R.id.image, 7);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemDialogAudienceAndFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemDialogAudienceAndFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out as 2, 1, 6, 7, 3, 4, 5, in the base class's parameter order. That is avatar
        // first, then avatarBg, guard_icon and image, then name, vip_icon and wealth_level_icon.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // The root is a FrameLayout here, and the cast fails with ClassCastException if the layout
        // root changes type.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            // Any nonzero value counts, so both the all-ones start value and 0x1 report pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
