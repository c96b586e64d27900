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
 * Binding of fragment_p2p_list, built by the p2p DataBinderMapperImpl. It declares no variables, so
 * a bind pass only clears the dirty flags and runs the included bindings.
 */
public class ListHeadBinding extends ListHeadBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, which holds the include; slot 1 takes its binding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0,
            new String[] {"fragment_p2p_list_head"},
            new int[] {1},
            new int[] {R.layout.fragment_p2p_list_head});
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 2 to 3 after the root and the includes,
        // so mapBindings needs 4 slots.
        viewIdMap.put(R.id.listView, 2);
        viewIdMap.put(R.id.imgvTicket, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ListHeadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private ListHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include is local field 0, so that its changes mark this binding dirty.
        super(bindingComponent, root, 1
            , (com.cylaria.abroad.p2p.binding.UserCardBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2L marks a full rebind; the lower bits are set by changes in the includes.
                mDirtyFlags = 0x2L;
        }
        card.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (card.hasPendingBindings()) {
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
        card.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCardChange((com.cylaria.abroad.p2p.binding.UserCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCardChange(com.cylaria.abroad.p2p.binding.UserCardBinding Card, int fieldId) {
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
        executeBindingsOn(card);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
