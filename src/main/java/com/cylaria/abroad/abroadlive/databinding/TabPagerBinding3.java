/*
 * Binds a LinearLayout root holding a MagicIndicator and a ViewPager to TabPagerBindingBase.
 * mapBindings fills a three-slot array from the id map. The private constructor casts slot 1 to
 * the indicator and slot 2 to the pager, registers the binding on the root and marks it dirty.
 * There are no variables or observed fields, so executeBindings only clears the dirty state.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class TabPagerBinding3 extends TabPagerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap =  new android.util.SparseIntArray();
        // Ids tab and vp take slots 1 and 2, and slot 0 is left for the root layout.
        viewIdMap.put(R.id.tab, 1);
        viewIdMap.put(R.id.vp, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public TabPagerBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is one root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private TabPagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view in slot 1 or 2 that is not the expected type fails this cast with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
                , (android.support.v4.view.ViewPager) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Resets the root view's tag after mapBindings has used it. The next line stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Scheduling the first pass last keeps requestRebind from running before rootLayout is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction, when dirtyFlags is -1L and then 0x1L, until
            // executeBindings resets it to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits = 0;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
