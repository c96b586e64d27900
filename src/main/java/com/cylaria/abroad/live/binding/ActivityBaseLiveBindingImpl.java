/*
 * Wires activity_base_live into LiveTabLayoutBinding, including two nested layout bindings whose
 * state it forwards and follows. mapBindings builds the two includes into slots 1 and 2 and
 * collects five plain views into slots 3 to 7. The constructor passes them to the base class and
 * keeps the root. Invalidation, pending checks, the lifecycle owner and binding passes all cascade
 * into both includes, and a whole-include change reported through onFieldChange sets one dirty bit
 * here.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;

/**
 * Binding of activity_base_live: a FrameLayout root holding the player container, the pager
 * (inside its own container), the animation layer include, the close button and the loading
 * include on top.
 */
public class ActivityBaseLiveBindingImpl extends LiveTabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        // The size 8 matches the slot count passed to mapBindings. setIncludes places both
        // includes directly under slot 0, the root, in slots 1 and 2 with the given layouts.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"include_anim_view", "include_loading"}, new int[]{1, 2}, new int[]{R.layout.include_anim_view, R.layout.include_loading});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.play_fragment_container, 3);
        viewsIdMap.put(R.id.vp_container, 4);
        viewsIdMap.put(R.id.vp, 5);
        viewsIdMap.put(R.id.right_menu_layout, 6);
        viewsIdMap.put(R.id.close, 7);
    }

    @NonNull
    private final android.widget.FrameLayout boundRoot;
    /**
     * Bits: 0x1 toolbarBinding, 0x2 rightMenuBinding, 0x4 this binding.
     */
    private long dirtyFlags = -1L;

    public ActivityBaseLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsIdMap));
    }

    /**
     * The 2 passed to super is the number of observed local fields; onFieldChange expects id 0 for
     * toolbarBinding and id 1 for rightMenuBinding.
     */
    private ActivityBaseLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // toolbarBinding is the include_anim_view include (slot 1), rightMenuBinding the
        // include_loading include (slot 2); homeIcon is the close button (slot 7), tabContainer
        // the player container (slot 3).
        super(bindingComponent, root, 2
            , (LiveAnimBinding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (LiveBackgroundSvgaBaseBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        this.boundRoot = (android.widget.FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only this binding's own bit is set here. The includes keep their own flags, so each
            // gets its own invalidateAll before the rebind is requested.
            dirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        rightMenuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either include counts as pending here, even when this binding's own
        // flags are clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (rightMenuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets any LiveData inside the includes be observed with the same
        // lifecycle as the host.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        rightMenuBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which include reported. Any id other than 0 or 1 is not observed and
        // returns false.
        switch (localFieldId) {
            case 0:
                return onToolbarBindingChange((LiveAnimBinding) object, fieldId);
            case 1:
                return onRightMenuBindingChange((LiveBackgroundSvgaBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarBindingChange(LiveAnimBinding changed, int fieldId) {
        // Only BR._all, meaning the include changed as a whole, sets bit 0x1 and returns true so a
        // rebind follows. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRightMenuBindingChange(LiveBackgroundSvgaBaseBinding changed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The flags are cleared but not tested, so both includes are executed on every pass,
        // toolbarBinding first. Their pending bindings run inside this binding's pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(rightMenuBinding);
    }
}
