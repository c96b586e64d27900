/*
 * Binds a level layout with a ScrollView root and turns one boolean, hidden, into the visibility
 * of two views, hideableList and hideableTitle. The constructor maps the inflated views into a
 * 15-slot array, hands them to LevelBinding, then calls invalidateAll so a first pass is queued.
 * Callers change the value through setHidden, or through setVariable with id 7. Both paths set a
 * dirty bit and request a rebind. executeBindings later takes the flags under the lock and gives
 * both views the same GONE or VISIBLE.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class LevelBindingImpl extends LevelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the array mapBindings fills. Slots 0 to 2 have no entry here, so
        // mapBindings fills them from view tags. The id-only views start at 3, and the highest,
        // 14, sets the array size of 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view16, 3);
        sViewsWithIds.put(R.id.level_bg, 4);
        sViewsWithIds.put(R.id.level_icon, 5);
        sViewsWithIds.put(R.id.next_level_icon, 6);
        sViewsWithIds.put(R.id.level_label, 7);
        sViewsWithIds.put(R.id.level_progress, 8);
        sViewsWithIds.put(R.id.level_values, 9);
        // This id and the listView id below come from another package's R class, so the layout
        // views must carry those exact id values.
        sViewsWithIds.put(com.welraro.sdk.secure.R.id.description, 10);
        sViewsWithIds.put(R.id.textView12, 11);
        sViewsWithIds.put(R.id.helper_title, 12);
        sViewsWithIds.put(R.id.textView39, 13);
        sViewsWithIds.put(com.welraro.sdk.secure.R.id.listView, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScroll;

    public LevelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LevelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LevelBinding's parameter order, not slot order. Each cast must match
        // the view class in the layout, or construction throws a ClassCastException. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the lookup tag that mapBindings used on each tag-found view, so a later getTag on
        // it returns null.
        this.hideableList.setTag(null);
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.hideableTitle.setTag(null);
        setRootTag(root);
        // Queues the first pass, so both views get a visibility from the current mHidden even if
        // setHidden is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It is enough on its own because executeBindings
                // tests both bits with the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left from a pass that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id for hidden, the same number setHidden passes to notifyPropertyChanged. A
        // null variable makes the unboxing cast throw a NullPointerException, and any other id
        // returns false.
        if (7 == variableId) {
            setHidden((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHidden(boolean Hidden) {
        // The value is written before the flag is set, so a pass that sees the flag reads the new
        // value.
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Only schedules a pass; the views change when executeBindings runs, not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setHidden that arrives during
            // the pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hidden = this.mHidden;
        int hiddenViewGone = 0;
        if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                    if(hidden) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read hiddenViewGone
                hiddenViewGone = (((hidden) ? (8) : (0)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.hideableList.setVisibility(hiddenViewGone);
            this.hideableTitle.setVisibility(hiddenViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hidden
        flag 1 (0x2L): null
    flag mapping end*/
}
