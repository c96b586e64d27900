/*
 * Maps a four-slot view array, passes three views to MarqueeRotateBinding, and keeps the
 * ConstraintLayout root from slot 0 for itself. There are no variables or observed fields. After
 * construction, invalidateAll sets bit 0x1 and executeBindings only resets it.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.AlwaysMarqueeTextView;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.RotateCircleView;

public class MarqueeRotateBindingImpl extends MarqueeRotateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each number here is the bindings[n] index that the private constructor casts. For
        // example, rcv fills slot 1, which becomes rotateView.
        viewIds.put(R.id.rcv, 1);
        viewIds.put(R.id.description, 2);
        viewIds.put(R.id.go_to_other, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public MarqueeRotateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private MarqueeRotateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AlwaysMarqueeTextView) bindings[2]
                , (TextView) bindings[3]
                , (RotateCircleView) bindings[1]
        );
        // The root comes from slot 0 and is kept only here, because the parent class has no field
        // for it. Its layout tag is cleared before setRootTag stores this binding on it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so each id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
