/*
 * Builds the binding for one own-video cell: mapBindings gathers the edit overlay, cover, buttons,
 * status and text views into a 10-slot array, and slots 1 to 9 go to MyVideoItemBinding. The root
 * FrameLayout stays private, loses its layout tag and becomes the holder of this binding through
 * setRootTag. After construction, invalidateAll sets mDirtyFlags to 0x1 and schedules a rebind.
 * executeBindings later zeroes the flags under the instance lock without touching any view.
 * hasPendingBindings therefore reads true from an invalidateAll until the next executeBindings.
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
 * Binds item_my_video: one own video with its edit overlay. No variables.
 */
public class VideoEditItemBinding extends MyVideoItemBinding {
    /**
     * Null: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 9, 10 slots in all.
        viewIdMap = new SparseIntArray();
        // Slots follow the alphabetical order of the ids and the private constructor reads them in
        // the same order, so a new id needs a new slot, a matching argument and a larger array.
        viewIdMap.put(R.id.cl_edit, 1);
        viewIdMap.put(R.id.cover_image, 2);
        viewIdMap.put(R.id.delete_button, 3);
        viewIdMap.put(R.id.imgv_place_host, 4);
        viewIdMap.put(R.id.play_button, 5);
        viewIdMap.put(R.id.status_image, 6);
        viewIdMap.put(R.id.tv_like_it, 7);
        viewIdMap.put(R.id.tv_play_count, 8);
        viewIdMap.put(R.id.tv_title, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VideoEditItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot, 9, plus one for the root; the size must grow with any slot added
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    /**
     * Slot 3, delete_button, is cast only to View, so any view class is accepted there; the other
     * casts fail if the layout changes that view's class.
     */
    private VideoEditItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is removed so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it overwrites the all-ones start value with 0x1
        // before requesting the rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards mDirtyFlags in hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending; there are no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared; any id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field id yields false and no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a concurrent invalidateAll either lands
            // before the clear or stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
