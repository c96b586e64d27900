/*
 * Wires one video grid tile to LiveCoverBindingBase: placeholder and cover images, title, the iv_
 * image, play count and like count. mapBindings fills seven slots, and the private constructor
 * passes six views up in the base class's order and keeps the root FrameLayout. It then marks flag
 * 0 dirty and requests a rebind. executeBindings clears the flag and sets no views.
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
 * Binding of layout/item_video_profile.xml, one tile of a user's video grid. The live
 * DataBinderMapperImpl builds it for the tag "layout/item_video_profile_0".
 */
public class ItemVideoProfileBindingImpl extends LiveCoverBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholder, 1);
        // The cover at slot 2 is cast to RoundCornerImageView, while the placeholder at slot 1
        // stays a plain ImageView.
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.iv_, 4);
        sViewsWithIds.put(R.id.plays_count, 5);
        sViewsWithIds.put(R.id.likes_count, 6);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemVideoProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root plus six ids; the count must stay above the highest mapped
        // slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemVideoProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's parameter order, not slot order: cover (2), iv_ (4),
        // likes_count (6), placeholder (1), plays_count (5), title (3). The three TextViews share
        // a type, so a swap would still compile.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it; setRootTag then links the
        // root to this binding.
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
            // Non-zero from construction until executeBindings runs.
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
        // No field is observed, so every change returns false and triggers nothing.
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
