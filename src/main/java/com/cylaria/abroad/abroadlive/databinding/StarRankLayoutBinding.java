package com.cylaria.abroad.abroadlive.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.cylaria.abroad.abroadlive.R;

/**
 * Binds layout fragment_start_and_wealth_rank: the root LinearLayout in slot 0 and the views in
 * slots 1 to 1. It declares no variables.
 */
public class StarRankLayoutBinding extends StarRankContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits directly under slot 0; its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"head_star_wealth_rank"},
                new int[] {1},
                new int[] {R.layout.head_star_wealth_rank});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public StarRankLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StarRankLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field(s): the included binding(s), observed for changes.
        super(bindingComponent, root, 1
            , (AbstractStarWealthBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind bit; the lower bits mark changes of the includes.
                mDirtyFlags = 0x2L;
        }
        headStarWealthRank.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headStarWealthRank.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headStarWealthRank.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeadStarWealthRank((AbstractStarWealthBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeadStarWealthRank(AbstractStarWealthBinding HeadStarWealthRank, int fieldId) {
        // fieldId 0 (BR._all) is a change of the whole included binding.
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
        // No expressions of its own: only the children's pending bindings are run.
        executeBindingsOn(headStarWealthRank);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headStarWealthRank._all
        flag 1 (0x2L): null
    flag mapping end*/
}
