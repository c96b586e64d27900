/*
 * Builds the concrete binding for an inflated view tree whose nine id-bearing views include an
 * EditText and a RecyclerView, handing them to ActivityMineChatAliWithdrawBinding. The static map
 * assigns the ids slots 1 to 9, mapBindings fills a 10-slot array with the root at 0, and the
 * private constructor casts the views and passes them up. Construction marks one dirty bit and
 * requests a rebind, and executeBindings only clears the bits.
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
 * Binding of activity_mine_chat_ali_withdraw, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags.
 */
public class WithdrawBinding extends ActivityMineChatAliWithdrawBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 9 after the root,
        // so mapBindings needs 10 slots.
        viewIdMap.put(R.id.tvBalance, 1);
        viewIdMap.put(R.id.tvMaxWithdraw, 2);
        viewIdMap.put(R.id.tvMaxGet, 3);
        viewIdMap.put(R.id.rlDenomination, 4);
        viewIdMap.put(R.id.etInput, 5);
        viewIdMap.put(R.id.tvWithdrawAll, 6);
        viewIdMap.put(R.id.tvWithdrawTip, 7);
        viewIdMap.put(R.id.btnWithdraw, 8);
        viewIdMap.put(R.id.tvReminder, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public WithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count and map must change together: mapping a new id to 10 without raising this to
        // 11 leaves its view without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private WithdrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in alphabetical order of the ids, not slot order: btnWithdraw from slot 8,
        // etInput from 5, rlDenomination from 4 cast to RecyclerView, then the TextViews.
        // Reordering either side must keep each index matched to its view's type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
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
                // Only bit 0 is used; it stays set from here until executeBindings clears it.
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
        // No observable fields are registered (localFieldCount is 0), so no change callback can
        // trigger a rebind.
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
}
