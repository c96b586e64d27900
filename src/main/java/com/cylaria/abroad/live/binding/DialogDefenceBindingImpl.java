/*
 * Wires dialog_defence into ReportReasonBinding. The five TextViews found by id go to the base
 * class as slots 1 to 5, and the LinearLayout root is kept and untagged here. The binding has no
 * variables or observed fields, so after the first requested pass its only work is clearing its
 * dirty flag.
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
 * Binding of dialog_defence: a vertical LinearLayout of five report reasons.
 */
public class DialogDefenceBindingImpl extends ReportReasonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // Five ids in slots 1 to 5 plus the root in slot 0 give the 6 passed to mapBindings.
        viewsIdMap.put(R.id.political, 1);
        viewsIdMap.put(R.id.vulgar, 2);
        viewsIdMap.put(R.id.adv, 3);
        viewsIdMap.put(R.id.attack, 4);
        viewsIdMap.put(R.id.other, 5);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public DialogDefenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsIdMap));
    }

    /**
     * All five reasons are cast to TextView. Changing one to another view class in the layout
     * would fail here at construction.
     */
    private DialogDefenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting happen in one locked block, so an invalidateAll that arrives after
        // the reset stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
