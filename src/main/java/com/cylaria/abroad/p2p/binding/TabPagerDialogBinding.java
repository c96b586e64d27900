/*
 * Binds a ConstraintLayout-rooted layout to a ViewPager, a MagicIndicator and an ImageView, found
 * by id and passed to TabPagerBinding. Construction maps four slots, casts slots 1 to 3, clears
 * the root's tag, stores this binding on the root and marks one rebind pending. No variables
 * exist, so executeBindings only resets dirtyFlags; invalidateAll sets the flag and
 * hasPendingBindings reads it.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.cylaria.abroad.p2p.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabPagerDialogBinding extends TabPagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slots run in reverse of the constructor arguments: R.id.close (3) becomes image,
        // R.id.tab (2) becomes tabIndicator and R.id.vp (1) becomes viewPager.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.vp, 1);
        viewIds.put(R.id.tab, 2);
        viewIds.put(R.id.close, 3);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TabPagerDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        // Four slots: root slot 0 plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private TabPagerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (MagicIndicator) bindings[2]
                , (ViewPager) bindings[1]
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
        // Accepts any variable id and value without storing them, and always returns true.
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
