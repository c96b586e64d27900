/*
 * Binds the thirteen views of a ranking board layout that have ids to the view parameters of its
 * superclass, and tracks one dirty bit, though it binds no expressions. The public constructor has
 * mapBindings fill a 14-slot array using viewIdMap. The private constructor casts slots 1 to 13
 * into the super call, tags the root and calls invalidateAll, which marks the binding dirty and
 * asks for a rebind. executeBindings only clears that bit, so hasPendingBindings is true from
 * construction until the first binding pass.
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
 * Binds item_rank: a board title and three ranked entries. No variables.
 */
public class RankBoardBindingImpl extends ItemRankBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 13, 14 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.avatar1, 1);
        viewIdMap.put(R.id.avatar2, 2);
        viewIdMap.put(R.id.avatar3, 3);
        viewIdMap.put(R.id.desc1, 4);
        viewIdMap.put(R.id.desc2, 5);
        viewIdMap.put(R.id.desc3, 6);
        viewIdMap.put(R.id.icon1, 7);
        viewIdMap.put(R.id.icon2, 8);
        viewIdMap.put(R.id.icon3, 9);
        viewIdMap.put(R.id.name1, 10);
        viewIdMap.put(R.id.name2, 11);
        viewIdMap.put(R.id.name3, 12);
        viewIdMap.put(R.id.title, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings has to run before the private constructor because the super call needs the
     * views. The size 14 must be at least the highest slot in viewIdMap, 13, plus one for the
     * root.
     */
    public RankBoardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }
    private RankBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is always the inflated root, so it must be a LinearLayout or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This is called last in the constructor, so a new binding moves from the all-ones initial
     * flags to 0x1 and then has one rebind queued.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only executeBindings writes 0 to mDirtyFlags, so this stays true from construction until
     * that first pass has run.
     */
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
        boolean variableSet = true;
        // No variables are declared; any id is reported as set and nothing is stored.
            return variableSet;
    }

    /**
     * With localFieldCount 0, no observable is ever registered, so no id reaches this switch and
     * no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and clears the flags under the same lock that invalidateAll uses. There are no
     * expressions, so no view is written here.
     */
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
}
