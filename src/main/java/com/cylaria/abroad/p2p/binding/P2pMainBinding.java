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
 * Binding of activity_p2p_live, built by the p2p DataBinderMapperImpl. It declares no variables, so
 * a bind pass only clears the dirty flags and runs the included bindings.
 */
public class P2pMainBinding extends P2pMainBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, which holds the includes; slots 1, 2, 3 take their bindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
            new String[] {"fragment_p2p_include_loading", "fragment_player_p2p", "activity_p2p_include_anim_view"},
            new int[] {1, 2, 3},
            new int[] {R.layout.fragment_p2p_include_loading, R.layout.fragment_player_p2p, R.layout.activity_p2p_include_anim_view});
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 4 to 5 after the root and the includes,
        // so mapBindings needs 6 slots.
        viewIdMap.put(R.id.vp, 4);
        viewIdMap.put(R.id.close, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public P2pMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private P2pMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include is a local field (0 to 2) so that its changes mark this binding dirty.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (com.cylaria.abroad.p2p.binding.P2pTimerCardBase) bindings[1]
            , (com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding) bindings[2]
            , (com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding) bindings[3]
            , (android.support.v4.view.ViewPager) bindings[4]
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
                // Bit 0x8L marks a full rebind; the lower bits are set by changes in the includes.
                mDirtyFlags = 0x8L;
        }
        loading.invalidateAll();
        playFragmentContainer.invalidateAll();
        playerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        if (playFragmentContainer.hasPendingBindings()) {
            return true;
        }
        if (playerBinding.hasPendingBindings()) {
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
        loading.setLifecycleOwner(lifecycleOwner);
        playFragmentContainer.setLifecycleOwner(lifecycleOwner);
        playerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChange((com.cylaria.abroad.p2p.binding.P2pTimerCardBase) object, fieldId);
            case 1 :
                return onPlayFragmentContainerChange((com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding) object, fieldId);
            case 2 :
                return onPlayerBindingChange((com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChange(com.cylaria.abroad.p2p.binding.P2pTimerCardBase Loading, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayFragmentContainerChange(com.cylaria.abroad.p2p.binding.P2pPlayContainersBaseBinding PlayFragmentContainer, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayerBindingChange(com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding PlayerBinding, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        executeBindingsOn(loading);
        executeBindingsOn(playFragmentContainer);
        executeBindingsOn(playerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
