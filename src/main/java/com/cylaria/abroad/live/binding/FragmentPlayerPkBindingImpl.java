/*
 * Maps fragment_player_pk into PlayContainersBinding: the root LinearLayout at slot 0 and the two
 * FrameLayout containers at slots 1 and 2, passed to the base in that order. The binding holds no
 * variables or observables. invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings clears it, so the containers' contents are left to whoever uses the binding.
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
 * Binding of fragment_player_pk: a horizontal LinearLayout with two player containers.
 */
public class FragmentPlayerPkBindingImpl extends PlayContainersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.play_container1, 1);
        // Container 1 must stay at slot 1 and container 2 at slot 2, since the constructor passes
        // them to the base by index; with the root this gives 3 slots.
        viewsIdMap.put(R.id.play_container2, 2);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public FragmentPlayerPkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsIdMap));
    }

    /**
     * The 0 local fields mean no observable data feeds this layout.
     */
    private FragmentPlayerPkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only flag, 0x1, replacing the all-bits -1 start value.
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
        // Any id is accepted; nothing is stored.
        return true;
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
    }
}
