/*
 * Passes a day text, a name text and a preview image, found by id under a root LinearLayout, to
 * its superclass. It keeps no variables and no observed fields. The public constructor fills four
 * slots with mapBindings, and the private one casts slots 1 to 3 in order, keeps slot 0 and
 * schedules a pass that only clears the dirty flag.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

/**
 * Binds item_my_car_store: preview, name and remaining days of one owned car. No variables.
 */
public class PreviewDayBinding extends PreviewBindingBase {
    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 3, 4 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.day_text, 1);
        viewIdMap.put(R.id.name_text, 2);
        viewIdMap.put(R.id.preview_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviewDayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is slot 0 for the root plus slots 1 to 3 from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private PreviewDayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slot order matches the arguments: day_text (1), name_text (2), preview_image
        // (3). Slot 3 must be an ImageView or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can put this binding there, where it
        // can later be found from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
