/*
 * Finds the ten views with ids in a list layout under a LinearLayout root and passes them to
 * RefreshListBinding. Nothing is observed and there are no variables, so the binding keeps one
 * dirty bit: invalidateAll sets it and executeBindings clears it.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.live.R;

public class RefreshListBindingImpl extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.title, 1);
        viewsIdMap.put(R.id.count, 2);
        viewsIdMap.put(R.id.close, 3);
        viewsIdMap.put(R.id.refreshLayout, 4);
        viewsIdMap.put(R.id.recyclerView, 5);
        viewsIdMap.put(R.id.empty, 6);
        viewsIdMap.put(R.id.imageView, 7);
        viewsIdMap.put(R.id.description, 8);
        viewsIdMap.put(R.id.input, 9);
        viewsIdMap.put(R.id.commit, 10);
    }

    public RefreshListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: slot 0 for the root, and slots 1 to 10 for the ids in viewsIdMap, in the
        // order they are listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsIdMap));
    }
    private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by field role, not in order. For example, slot 1, title, becomes
        // textViewFifth; slot 10, commit, becomes textView; and slot 3, close, becomes imageView.
        // Any change to viewsIdMap must be matched here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root while mapping; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no local fields, the invalidate bit is 1 << 0, which is 1.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // True from construction until the first pass clears the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the local field count is 0.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a concurrent invalidateAll set the bit again, and the
            // next pass picks it up.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
