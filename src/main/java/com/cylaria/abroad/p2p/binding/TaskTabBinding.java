/*
 * Binds a ConstraintLayout-rooted layout to six views found by id and exposes them through
 * TaskProgressBinding. mapBindings returns seven slots, and the constructor casts slots 1 to 6
 * into the base fields, clears the root's tag, registers the binding on the root and calls
 * invalidateAll. dirtyFlags is set to 1 there and cleared by executeBindings; it is the only
 * mutable state and is touched under the instance lock.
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
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;
import com.cylaria.abroad.p2p.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TaskTabBinding extends TaskProgressBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 0 is the root, so the ids fill slots 1 to 6 and 7 slots are requested.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.textView4, 1);
        viewIds.put(R.id.taskProgress, 2);
        viewIds.put(R.id.vp, 3);
        viewIds.put(R.id.tab, 4);
        viewIds.put(R.id.tips, 5);
        viewIds.put(R.id.interaction, 6);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TaskTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private TaskTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // The base parameter order differs from slot order: R.id.interaction (6) becomes
        // interactionText, R.id.tab (4) tabIndicator, R.id.taskProgress (2) progressText,
        // R.id.textView4 (1) titleText, R.id.tips (5) tipsText and R.id.vp (3) viewPager.
        super(bindingComponent, root, 0
                , (PressedStateTextView) bindings[6]
                , (MagicIndicator) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (ViewPager) bindings[3]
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
        // Nothing observable is registered, so no field change triggers a rebind.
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
