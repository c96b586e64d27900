/*
 * Turns an inflated view tree into a WealthDetailBaseBinding. The static map gives each of 16 ids
 * an array slot, the public constructor has mapBindings fill a 17-slot array, and the private one
 * casts the slots into the base fields and keeps the root. Construction ends with invalidateAll,
 * which sets one dirty bit and asks for a rebind; the executeBindings pass that follows only
 * clears the bits, as no data is bound. hasPendingBindings reports true from then until that pass
 * runs.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

/**
 * Binding of activity_mine_chat, built by the p2p DataBinderMapperImpl. It declares no variables,
 * so a bind pass only clears the dirty flags.
 */
public class WealthDetailBinding extends WealthDetailBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null tells mapBindings the tree has no included layouts to bind.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 16 after the root,
        // so mapBindings needs 17 slots.
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.tvBalance, 2);
        viewIdMap.put(R.id.tvWithdrawMax, 3);
        viewIdMap.put(R.id.tvAccountTip, 4);
        viewIdMap.put(R.id.btnWithdraw, 5);
        viewIdMap.put(R.id.tvBindAli, 6);
        viewIdMap.put(R.id.tvWithdrawDetail, 7);
        viewIdMap.put(R.id.tvIncomeDetail, 8);
        viewIdMap.put(R.id.tvGoldIncome, 9);
        viewIdMap.put(R.id.tvOnlineTime, 10);
        viewIdMap.put(R.id.tvFocus, 11);
        viewIdMap.put(R.id.tvXbOutcome, 12);
        viewIdMap.put(R.id.layoutRating, 13);
        viewIdMap.put(R.id.tvRating, 14);
        viewIdMap.put(R.id.ratingView, 15);
        viewIdMap.put(R.id.tvRatingNum, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public WealthDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must stay above the largest value in viewIdMap; a new id mapped to 17
        // also needs this raised to 18, or its view has no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private WealthDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: btnWithdraw, the first
        // parameter, comes from slot 5 because the map put R.id.btnWithdraw there, and ivBack from
        // slot 1. A wrong index throws ClassCastException when types differ, or silently swaps two
        // TextViews when they match.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cylaria.abroad.component.widget.RatingView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since the layout has no variables; any non-zero value marks
                // the binding dirty for hasPendingBindings.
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
        // No variables are declared; nothing is stored.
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
            // Reading and clearing under the lock means an invalidateAll arriving after this point
            // sets a fresh bit and requests another pass; the copied value is never read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
