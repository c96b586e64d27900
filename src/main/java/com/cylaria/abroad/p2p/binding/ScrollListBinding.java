/*
 * Binds a ConstraintLayout-rooted layout to four child views and exposes them through
 * ScrollContentBinding. mapBindings fills five slots, and the constructor casts slots 1 to 4,
 * clears the root's tag, registers the binding on the root and calls invalidateAll. The instance
 * lock guards dirtyFlags, the only state changed after construction; executeBindings clears it and
 * touches no view.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.abroad.p2p.R;

public class ScrollListBinding extends ScrollContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 0 is the root, so the four ids use slots 1 to 4 and the constructor requests 5.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view9, 1);
        viewIds.put(R.id.listView, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.cancel, 4);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ScrollListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private ScrollListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Ids are paired with fields by slot: R.id.cancel (4) becomes image, R.id.content (3)
        // becomes text, R.id.listView (2) becomes the ScrollView and R.id.view9 (1) becomes
        // contentView.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (ScrollView) bindings[2]
                , (android.view.View) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Copying and then zeroing inside one lock means that a later invalidateAll still
            // leaves a pending flag.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
