/*
 * Binds one row of the anchor rank list. mapBindings walks the row's view tree into nine slots,
 * with the tagged root at 0 and the eight ids of sViewsWithIds at 1 to 8. The constructor casts
 * these into the base class fields, and the root LinearLayout itself becomes itemRoot. A dirty
 * flag guarded by this links invalidateAll, hasPendingBindings and executeBindings.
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
 * Binding of layout/item_anchor_rank.xml, one row of the anchor week-star rank. The live
 * DataBinderMapperImpl builds it for the tag "layout/item_anchor_rank_0".
 */
public class ItemAnchorRankBindingImpl extends ItemAnchorRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.live_status, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.star_icon, 6);
        sViewsWithIds.put(R.id.description, 7);
        // cl_item_footer takes the last slot, 8, which is why the count given to mapBindings is 9.
        sViewsWithIds.put(R.id.cl_item_footer, 8);
    }

    public ItemAnchorRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemAnchorRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows ItemAnchorRankBinding's parameters: avatar, clItemFooter, description,
        // itemLayout, itemRoot, liveStatus, name, number, starIcon. The slots therefore read 3, 8,
        // 7, 1, 0, 4, 5, 2, 6.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // itemRoot is slot 0, so this clears the root's lookup tag before setRootTag stores this
        // binding there.
        this.itemRoot.setTag(null);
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
        // True from construction until executeBindings runs, since invalidateAll leaves 0x1 set.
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
            // Taking and zeroing the flags in one locked step keeps an invalidateAll on another
            // thread from being lost between the read and the clear.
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
