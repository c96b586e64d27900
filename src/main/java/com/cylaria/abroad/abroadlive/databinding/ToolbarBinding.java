/*
 * Binds a toolbar layout with a LinearLayout root to ToolbarBindingBase. The layout has a
 * ConstraintLayout toolbar, a home and a delete ImageView, a title and a cancel TextView, a
 * MagicIndicator, and a FrameLayout for content. mapBindings places these views in slots 1 to 7 by
 * id. The private constructor casts the slots and passes them in the base constructor's order. The
 * binding then registers itself on the root and schedules its first pass, which with no variables
 * only resets dirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class ToolbarBinding extends ToolbarBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Each slot here is cast in the private constructor. For example, slot 1 (toolbar) must be
        // a ConstraintLayout and slot 7 (flContainer) must be a FrameLayout.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.home, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.tab, 4);
        viewIdMap.put(R.id.rightCancel, 5);
        viewIdMap.put(R.id.imgeDelete, 6);
        viewIdMap.put(R.id.flContainer, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. The slots are passed as 7 for content, 2 for
        // home, 6 for delete, 5 for cancel, 4 for the tab indicator, 3 for the title and 1 for the
        // toolbar.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.support.constraint.ConstraintLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Resets the root tag that mapBindings read, before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding as pending. 0x1 is the only bit this class
            // uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Reads under the lock shared with invalidateAll and executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits = 0;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            // Once this pass has taken the flags, hasPendingBindings returns false until the next
            // invalidateAll.
            dirtyFlags = 0;
        }
    }
}
