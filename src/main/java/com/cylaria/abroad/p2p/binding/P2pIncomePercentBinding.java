package com.cylaria.abroad.p2p.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

/**
 * Binding of item_income_detail_header, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags and runs the included bindings.
 */
public class P2pIncomePercentBinding extends BasePercentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, which holds the include; slot 1 takes its binding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
            new String[] {"item_income_detail"},
            new int[] {1},
            new int[] {R.layout.item_income_detail});
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 2 to 4 after the root and the includes,
        // so mapBindings needs 5 slots.
        viewIdMap.put(R.id.tvCallPercent, 2);
        viewIdMap.put(R.id.tvGiftPercent, 3);
        viewIdMap.put(R.id.tvInteractionPercent, 4);
    }

    public P2pIncomePercentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private P2pIncomePercentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include is local field 0, so that its changes mark this binding dirty.
        super(bindingComponent, root, 1
            , (com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2L marks a full rebind; the lower bits are set by changes in the includes.
                mDirtyFlags = 0x2L;
        }
        headerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerItem.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderItemChange((com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderItemChange(com.cylaria.abroad.p2p.binding.BaseIncomeItemBinding HeaderItem, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        executeBindingsOn(headerItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
