/*
 * Maps the 21 views of the video profile header layout into the fields of LiveLevelBindingBase and
 * keeps a dirty flag that the data binding library checks. The public constructor has mapBindings
 * fill a slot array, using sViewsWithIds for views found by id. The private one casts each slot
 * into the base constructor, tags the root and marks everything dirty. No variables or observed
 * fields are bound, so executeBindings only clears the flags.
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
 * Binding of layout/item_video_profile_header.xml, the head of a user's video list (profile and
 * level progress). The live DataBinderMapperImpl builds it for the tag
 * "layout/item_video_profile_header_0".
 */
public class ItemVideoProfileHeaderBindingImpl extends LiveLevelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // The private constructor indexes the bindings array by these slot numbers; for example
        // R.id.active goes to slot 10, which becomes the base's active Group.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.defence, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.vip, 6);
        sViewsWithIds.put(R.id.id, 7);
        sViewsWithIds.put(R.id.active_2, 8);
        sViewsWithIds.put(R.id.active_1, 9);
        sViewsWithIds.put(R.id.active, 10);
        sViewsWithIds.put(R.id.follow, 11);
        sViewsWithIds.put(R.id.signature, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.tv_, 14);
        sViewsWithIds.put(R.id.level_start, 15);
        sViewsWithIds.put(R.id.level_start_, 16);
        sViewsWithIds.put(R.id.level_progress, 17);
        sViewsWithIds.put(R.id.level_next, 18);
        sViewsWithIds.put(R.id.level_exp, 19);
        sViewsWithIds.put(R.id.line_1, 20);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemVideoProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, 0 through 20: the root plus the twenty ids above; a smaller count
        // would leave bindings[20] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ItemVideoProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base's parameter order, not slot order, and the 0 tells
        // ViewDataBinding there are no observed fields; for example active1 takes bindings[9]
        // (active_1) and active2 takes bindings[8] (active_2).
        super(bindingComponent, root, 0
            , (android.support.constraint.Group) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then puts this binding on
        // the root view so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have run by now, so this replaces the all-ones start value with 0x1
        // and asks for a first rebind.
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
        // Returns true for any id and value and keeps neither; the flag mapping has no variable
        // slot.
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
            // Copies and resets the flags in one locked step, so an invalidation that arrives
            // afterwards stays pending; nothing is set on the views from the copy.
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
