/*
 * Builds the rank panel from two LinearLayouts, a bar view and four included layouts, each of
 * which gives a child binding. The parent has no variables of its own; its job is to keep the four
 * children in step. invalidateAll, hasPendingBindings and setLifecycleOwner reach every child, and
 * executeBindings runs each child's pending bindings in a fixed order. A change that a child
 * reports comes in through onFieldChange, which turns the child's local field id into one bit of
 * mDirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.abroadlive.R;

public class RankPanelBindingImpl extends RankPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 7 to match the slot array. setIncludes hangs all four includes under the view in
        // slot 1 and gives them slots 3 to 6: two include_rank_fragment layouts first, then two
        // include_fragment_rank_week layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[]{"include_rank_fragment", "include_rank_fragment",
                        "include_fragment_rank_week", "include_fragment_rank_week"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.include_rank_fragment,
                        R.layout.include_rank_fragment,
                        R.layout.include_fragment_rank_week,
                        R.layout.include_fragment_rank_week});
        sViewsWithIds = new SparseIntArray();
        // Only the bar is found by id. Slots 0 and 1 are the two containers, and slots 3 to 6 are
        // the includes.
        sViewsWithIds.put(R.id.bar, 2);
    }


    // views
    @NonNull
    private final LinearLayout rankContainer;
    @NonNull
    private final LinearLayout rankWeekContainer;

    public RankPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RankPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields and matches the four cases in onFieldChange. Slots 3
        // and 4 hold the rank fragments and 5 and 6 the week layouts, and the arguments pick them
        // in the constructor's order.
        super(bindingComponent, root, 4
                , (View) bindings[2]
                , (RankBindingBase) bindings[3]
                , (AbstractWeekStarBinding) bindings[5]
                , (RankBindingBase) bindings[4]
                , (AbstractWeekStarBinding) bindings[6]
        );
        this.rankContainer = (LinearLayout) bindings[0];
        this.rankContainer.setTag(null);
        this.rankWeekContainer = (LinearLayout) bindings[1];
        this.rankWeekContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the parent's full-refresh bit. The children are invalidated as well, because
            // the parent's pass only runs what each child already has pending.
            mDirtyFlags = 0x10L;
        }
        rankFragmentOne.invalidateAll();
        rankFragmentTwo.invalidateAll();
        rankWeekOne.invalidateAll();
        rankWeekTwo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent's own bits are checked first, then each child in turn; the first one
            // pending returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rankFragmentOne.hasPendingBindings()) {
            return true;
        }
        if (rankFragmentTwo.hasPendingBindings()) {
            return true;
        }
        if (rankWeekOne.hasPendingBindings()) {
            return true;
        }
        if (rankWeekTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variables are declared, so every id is reported as set and nothing is stored.
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so observable data inside an include follows the same
        // lifecycle as the panel.
        super.setLifecycleOwner(lifecycleOwner);
        rankFragmentOne.setLifecycleOwner(lifecycleOwner);
        rankFragmentTwo.setLifecycleOwner(lifecycleOwner);
        rankWeekOne.setLifecycleOwner(lifecycleOwner);
        rankWeekTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 for rankFragmentOne, 1 for rankWeekOne, 2 for rankWeekTwo and 3
        // for rankFragmentTwo, which is not the constructor's order. An unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onRankFragmentOneChanged((RankBindingBase) object, fieldId);
            case 1:
                return onRankWeekOneChanged((AbstractWeekStarBinding) object, fieldId);
            case 2:
                return onRankWeekTwoChanged((AbstractWeekStarBinding) object, fieldId);
            case 3:
                return onRankFragmentTwoChanged((RankBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onRankFragmentOneChanged(RankBindingBase RankFragmentOne,
                                               int fieldId) {
        // fieldId 0 is a change to the whole child binding. It sets bit 0x1 and returns true so
        // the change counts; any other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRankWeekOneChanged(AbstractWeekStarBinding RankWeekOne,
                                              int fieldId) {
        // Same pattern for rankWeekOne, with bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRankWeekTwoChanged(AbstractWeekStarBinding RankWeekTwo,
                                              int fieldId) {
        // Same pattern for rankWeekTwo, with bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRankFragmentTwoChanged(RankBindingBase RankFragmentTwo,
                                               int fieldId) {
        // Same pattern for rankFragmentTwo, with bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, but the children run whichever bits
            // were set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs fragment one, fragment two, week one, then week two, each only for what that child
        // has pending.
        executeBindingsOn(rankFragmentOne);
        executeBindingsOn(rankFragmentTwo);
        executeBindingsOn(rankWeekOne);
        executeBindingsOn(rankWeekTwo);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rankFragmentOne._all
        flag 1 (0x2L): rankWeekOne._all
        flag 2 (0x4L): rankWeekTwo._all
        flag 3 (0x8L): rankFragmentTwo._all
        flag 4 (0x10L): null
    flag mapping end*/
}
