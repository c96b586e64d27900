/*
 * Binds a FrameLayout-rooted layout whose single id-tagged child, R.id.iv_1, becomes the image
 * field of ImageBinding. Construction maps the tree, casts the child, clears the root's tag,
 * registers the binding on the root and calls invalidateAll. That call sets dirtyFlags to 1 and
 * asks the framework for a rebind. executeBindings later zeroes the flag; since no variables are
 * held, nothing else changes.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.p2p.R;

public class FrameImageBinding extends ImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_1, 1);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootFrame;

    public FrameImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested: 0 for the root frame and 1 for R.id.iv_1, matching the value
        // stored in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private FrameImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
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
        // Stores nothing for any id or value; the result is true on every call.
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
