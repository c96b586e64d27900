/*
 * Ties the live room's chat area views to a binding object. mapBindings fills five slots from the
 * inflated tree: slot 0 is the tagged LinearLayout root, and slots 1 to 4 hold the task system
 * view, list, image and text found by id. The constructor passes these to the base class in its
 * parameter order, makes this binding the root's tag and marks flag 0x1 dirty. executeBindings
 * later reads and clears that flag under the same lock.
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
 * Binding of layout/include_operation_slide_area.xml, the chat area of the live room (task entry,
 * chat list, chat button). The live DataBinderMapperImpl builds it for the tag
 * "layout/include_operation_slide_area_0".
 */
public class IncludeOperationSlideAreaBindingImpl extends LiveTaskSystemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taskSystemView, 1);
        sViewsWithIds.put(R.id.listView, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.textView, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeOperationSlideAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the array size, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeOperationSlideAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the listView slot, so its cast to RecyclerView needs that id to name a
        // RecyclerView in the layout. The other casts must likewise match the layout's view types.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (com.cylaria.abroad.live.room.TaskSystemView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Returns true for every variable id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no id reaches a case and
        // the method returns false.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
