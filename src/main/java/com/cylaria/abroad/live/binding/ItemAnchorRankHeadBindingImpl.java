/*
 * Binds the head of the anchor rank list, whose views sit in 22 slots. mapBindings fills slot 0
 * with the tagged LinearLayout root and slots 1 to 21 with views found by id, numbered as listed
 * in sViewsWithIds. The constructor passes them to ItemAnchorRankHeadBinding in that class's
 * parameter order, keeps the root privately and registers itself as the root's tag. It also sets
 * dirty flag 0x1, which executeBindings clears under the lock on this.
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
 * Binding of layout/item_anchor_rank_head.xml, the head of the anchor week-star rank (top three
 * tabs, fourth row, line, footer). The live DataBinderMapperImpl builds it for the tag
 * "layout/item_anchor_rank_head_0".
 */
public class ItemAnchorRankHeadBindingImpl extends ItemAnchorRankHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // Slots number the views as listed here, so cl_tab2 is slot 1 and cl_tab1 is slot 5. Tab
        // numbers in field names therefore do not line up with slot numbers.
        sViewsWithIds.put(R.id.cl_tab2, 1);
        sViewsWithIds.put(R.id.avatar_2, 2);
        sViewsWithIds.put(R.id.tv_name_2, 3);
        sViewsWithIds.put(R.id.description2, 4);
        sViewsWithIds.put(R.id.cl_tab1, 5);
        sViewsWithIds.put(R.id.avatar_1, 6);
        sViewsWithIds.put(R.id.tv_name_1, 7);
        sViewsWithIds.put(R.id.description1, 8);
        sViewsWithIds.put(R.id.cl_tab3, 9);
        sViewsWithIds.put(R.id.avatar_3, 10);
        sViewsWithIds.put(R.id.tv_name_3, 11);
        sViewsWithIds.put(R.id.description3, 12);
        sViewsWithIds.put(R.id.cl_line, 13);
        sViewsWithIds.put(R.id.cl_tab4, 14);
        sViewsWithIds.put(R.id.number4, 15);
        sViewsWithIds.put(R.id.avatar4, 16);
        sViewsWithIds.put(R.id.state4, 17);
        sViewsWithIds.put(R.id.name4, 18);
        // level_icon in slot 19 becomes starIcon4 and state4 in slot 17 becomes liveStatus4, so
        // field names differ from these ids.
        sViewsWithIds.put(R.id.level_icon, 19);
        sViewsWithIds.put(R.id.description4, 20);
        sViewsWithIds.put(R.id.cl_item_footer, 21);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemAnchorRankHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one more than the highest slot, cl_item_footer at 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemAnchorRankHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ItemAnchorRankHeadBinding's parameter order. The four avatars are slots
        // 6, 2, 10 and 16, the six constraint layouts are 21, 13, 5, 1, 9 and 14, and the three
        // tab names are 7, 3 and 11. A change to either the slot list or the parameter list needs
        // the other checked.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[6]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[10]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, replacing the all-ones start value, so hasPendingBindings is true until
        // the first executeBindings.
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
        // Any id is reported as set; the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and this always
        // returns false.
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
