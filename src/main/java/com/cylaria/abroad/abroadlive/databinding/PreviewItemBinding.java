package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Holds six views under a FrameLayout root. No variables are declared, so binding passes write
 * nothing.
 */
public class PreviewItemBinding extends PreviewItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    @NonNull
    private final FrameLayout mboundView;

    static {
        // Slots 1 to 6 are mapped by id and slot 0 is the root, which gives the array size of 7
        // below.
        sViewsWithIds.put(R.id.preview, 1);
        sViewsWithIds.put(R.id.weekIcon, 2);
        sViewsWithIds.put(R.id.level, 3);
        sViewsWithIds.put(R.id.heat, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.district, 6);
    }

    public PreviewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: slot 6 goes to district and slot 1 to
        // preview.
        super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[5], (RoundCornerImageView) bindings[1], (ImageView) bindings[2]);
        this.mboundView = (FrameLayout) bindings[0];
        this.mboundView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, because no variable is declared.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags. No view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
