/*
 * Binds a LinearLayout root holding a MagicIndicator, a ViewPager and a PressedStateTextView to
 * VipTabBindingBase. mapBindings places those views in slots 1 to 3 by id. The private constructor
 * casts them and passes them up with the text view first, then registers the binding and marks it
 * dirty. No variables or observed fields exist, so executeBindings only clears dirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class VipTabBinding extends VipTabBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Ids tab, vp and openVip take slots 1, 2 and 3, and slot 0 is read as the root.
        viewIdMap.put(R.id.tab, 1);
        viewIdMap.put(R.id.vp, 2);
        viewIdMap.put(R.id.openVip, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public VipTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private VipTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed first because the base constructor takes openVipButton before the
        // indicator (slot 1) and the pager (slot 2).
        super(bindingComponent, root, 0
                , (com.cylaria.abroad.component.widget.PressedStateTextView) bindings[3]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
                , (android.support.v4.view.ViewPager) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after rootLayout is set, so the scheduled pass sees every field assigned.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as handled, and the value is not stored.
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
