/*
 * Connects the dialog_task_sytem_list views to the TabPagerBinding fields. mapBindings fills a
 * six-slot array from the root and the five ids in viewsIdMap. The private constructor hands those
 * slots to the base constructor in that constructor's own parameter order. After tagging the root
 * it calls invalidateAll, which sets the single dirty bit and asks for a rebind; executeBindings
 * only clears that bit because the layout binds no expressions.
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
 * Binding of dialog_task_sytem_list: a FrameLayout root holding a panel with a header image,
 * a cancel icon, a tab indicator and a ViewPager.
 */
public class DialogTaskSytemListBindingImpl extends TabPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.linearLayout, 1);
        viewsIdMap.put(R.id.imageView, 2);
        viewsIdMap.put(R.id.cancel, 3);
        viewsIdMap.put(R.id.tab, 4);
        // Five ids plus the root at slot 0 give the array size 6 used below; a new id needs its
        // own slot and a larger count.
        viewsIdMap.put(R.id.vp, 5);
    }

    @NonNull
    private final android.widget.FrameLayout boundRoot;
    private long dirtyFlags = -1L;

    public DialogTaskSytemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsIdMap));
    }

    private DialogTaskSytemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters are not in slot order: cancel (3), imageView (2), linearLayout (1),
        // the MagicIndicator tab (4), then the ViewPager vp (5). Swapping two slots of the same
        // type would still compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        this.boundRoot = (android.widget.FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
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
        // Any variable id is accepted and its value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a concurrent invalidateAll is either
        // seen now or left pending for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
