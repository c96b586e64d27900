/*
 * Wires the activity_anchor_rank view tree into PagerTabsBindingBase. mapBindings collects six
 * views into slots, and the constructor passes five of them to the base class in its own argument
 * order while keeping the LinearLayout root for itself. There are no variables or observed fields,
 * so after the initial pass the binding does nothing except clear its dirty flag.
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
 * Binding of activity_anchor_rank: a LinearLayout root with a toolbar (back icon and a
 * right-hand menu text), a tab indicator and a ViewPager.
 */
public class ActivityAnchorRankBindingImpl extends PagerTabsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        // Each entry sends a view id to a slot in the array from mapBindings. Slot 0 is always the
        // root, so the array needs 6 entries, 0 through 5.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.toolbar, 1);
        viewsIdMap.put(R.id.icon, 2);
        viewsIdMap.put(R.id.rightMenu, 3);
        viewsIdMap.put(R.id.tab, 4);
        viewsIdMap.put(R.id.vp, 5);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public ActivityAnchorRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must stay one above the highest slot in viewsIdMap, or slot 5 falls outside
        // the array mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsIdMap));
    }

    private ActivityAnchorRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: icon (slot 2), title = rightMenu (3), indicator = tab (4),
        // container = toolbar (1), pager = vp (5).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        // The root is not one of the base class's views, so this class holds it in boundRoot to
        // clear its tag.
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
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
        // Nothing is stored, and the answer is true for any variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting happen in one locked block. An invalidateAll that comes after the
        // reset stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
