/*
 * Wires one gift rank card to GiftRankBindingBase: a header block for the gift, then three blocks
 * for places one to three, each a ConstraintLayout with avatar, status icon, name and count.
 * mapBindings fills a 23-slot array, and the private constructor hands twenty-two views to the
 * base class in its parameter order and keeps the root LinearLayout. Construction ends by marking
 * flag 0 dirty and requesting a rebind. executeBindings only clears that flag and sets no view
 * values.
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
 * Binding of layout/item_gift_rank.xml, one gift rank card: the gift and its top three receivers.
 * The live DataBinderMapperImpl builds it for the tag "layout/item_gift_rank_0".
 */
public class ItemGiftRankBindingImpl extends GiftRankBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 form the gift header; the place blocks start at slot 7.
        sViewsWithIds.put(R.id.cl_tab, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
        sViewsWithIds.put(R.id.gift_img, 3);
        sViewsWithIds.put(R.id.giftName, 4);
        sViewsWithIds.put(R.id.gift_base, 5);
        sViewsWithIds.put(R.id.imageView7, 6);
        // Each place takes five slots, container first: place n sits at 2 + 5n, so place 2 is slot
        // 12, and its avatar, status, name and count are 13 to 16.
        sViewsWithIds.put(R.id.cl_tab_1, 7);
        sViewsWithIds.put(R.id.no1_avatar, 8);
        sViewsWithIds.put(R.id.imgv_status1, 9);
        sViewsWithIds.put(R.id.no1_name, 10);
        sViewsWithIds.put(R.id.no1_get_count, 11);
        sViewsWithIds.put(R.id.cl_tab_2, 12);
        sViewsWithIds.put(R.id.no2_avatar, 13);
        sViewsWithIds.put(R.id.imgv_status2, 14);
        sViewsWithIds.put(R.id.no2_name, 15);
        sViewsWithIds.put(R.id.no2_get_count, 16);
        sViewsWithIds.put(R.id.cl_tab_3, 17);
        sViewsWithIds.put(R.id.no3_avatar, 18);
        sViewsWithIds.put(R.id.imgv_status3, 19);
        sViewsWithIds.put(R.id.no3_name, 20);
        sViewsWithIds.put(R.id.no3_get_count, 21);
        sViewsWithIds.put(R.id.divider, 22);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGiftRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots are the root plus ids 1 to 22; the count must stay above the highest mapped
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ItemGiftRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. The four containers
        // come first, then divider, gift_base, gift_img, giftName, imageView3, imageView7 and the
        // three status icons. After that each place gives avatar, count, name, so count (11)
        // precedes name (10); both are TextView, so a swap would still compile.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to fill slot 0; setRootTag then lets
        // the root view lead back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 0 is the only bit in use, so assigning it marks the whole binding dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the next executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable slot exists, so any id is accepted and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so every change returns false and no rebind follows.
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
