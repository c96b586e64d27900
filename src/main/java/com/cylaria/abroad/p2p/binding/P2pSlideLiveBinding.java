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
 * Binding of fragment_p2p_user_client, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags and runs the included bindings.
 */
public class P2pSlideLiveBinding extends P2pSlideLiveBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, which holds the includes; slots 1, 2 take their bindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
            new String[] {"fragment_p2p_include_slide_area", "fragment_p2p_include_live_anchor_info_user"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_p2p_include_slide_area, R.layout.fragment_p2p_include_live_anchor_info_user});
        // No child has an id to map, so only the root slot and the include slots are filled.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public P2pSlideLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private P2pSlideLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include is a local field (0 to 1) so that its changes mark this binding dirty.
        super(bindingComponent, root, 2
            , (com.cylaria.abroad.p2p.binding.P2pInviteeCardBase) bindings[2]
            , (com.cylaria.abroad.p2p.binding.ChatListBaseBinding) bindings[1]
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
                // Bit 0x4L marks a full rebind; the lower bits are set by changes in the includes.
                mDirtyFlags = 0x4L;
        }
        anchorInfo.invalidateAll();
        slide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (anchorInfo.hasPendingBindings()) {
            return true;
        }
        if (slide.hasPendingBindings()) {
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
        anchorInfo.setLifecycleOwner(lifecycleOwner);
        slide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAnchorInfoChange((com.cylaria.abroad.p2p.binding.P2pInviteeCardBase) object, fieldId);
            case 1 :
                return onSlideChange((com.cylaria.abroad.p2p.binding.ChatListBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAnchorInfoChange(com.cylaria.abroad.p2p.binding.P2pInviteeCardBase AnchorInfo, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSlideChange(com.cylaria.abroad.p2p.binding.ChatListBaseBinding Slide, int fieldId) {
        // Field id 0 is BR._all; only that marks the include dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        executeBindingsOn(anchorInfo);
        executeBindingsOn(slide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
