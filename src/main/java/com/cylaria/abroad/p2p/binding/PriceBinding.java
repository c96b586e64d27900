/*
 * Binds a FrameLayout-rooted layout holding two TextViews, R.id.content and R.id.price, which
 * become firstText and secondText of DualTextBinding. The public constructor maps a three-slot
 * array. The private one casts slots 1 and 2, clears the root frame's tag, registers the binding
 * and requests an initial rebind. dirtyFlags is the only mutable state and is read and written
 * under the instance lock.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.p2p.R;

public class PriceBinding extends DualTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.price, 2);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootFrame;

    public PriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are requested: the root at 0, R.id.content at 1 and R.id.price at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private PriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstText and slot 2 becomes secondText, so swapping the ids in viewIds
        // swaps the fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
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
        // Holds no variables; any call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
