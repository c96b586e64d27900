/*
 * Maps the eleven slots of fragment_comment_sheet, the root plus ten ids, and passes them to
 * RefreshListBinding in that class's parameter order. Nothing is observed. The constructor asks
 * for no local fields, onFieldChange always returns false and setVariable keeps nothing, so a
 * rebind only resets the single dirty bit set by invalidateAll. The binding gives typed field
 * access but leaves all view state to its callers.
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
 * Binding of fragment_comment_sheet: a header (title, count, close), the refreshable comment
 * list with its empty view, and the input bar. CommentSheet finds these views by id.
 */
public class FragmentCommentSheetBindingImpl extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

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
        // Ten ids on slots 1 to 10 plus the root at slot 0 make the 11 passed to mapBindings; a
        // new id must extend both.
        viewsIdMap.put(R.id.commit, 10);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public FragmentCommentSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsIdMap));
    }

    /**
     * The casts must match the layout's view classes; a slot whose view has a different type fails
     * here with ClassCastException.
     */
    private FragmentCommentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: imageView = close (3), textView = commit (10), textViewSecond = count (2),
        // textViewThird = description (8), constraintLayout = empty (6), imageViewSecond =
        // imageView (7), textViewFourth = input (9), recyclerView (5), refreshLayout (4),
        // textViewFifth = title (1).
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
        // The root is kept only here, since the base receives just the ten mapped views.
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the whole flag set of this layout; the -1 start value is replaced here.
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
        // No variables exist here: the value is discarded and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock leaves hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
