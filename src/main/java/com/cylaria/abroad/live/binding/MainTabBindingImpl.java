/*
 * Builds a PagerTabsBindingBase over a LinearLayout root with five id-keyed views: a toolbar
 * ConstraintLayout, a home ImageView, a MagicIndicator tab strip, a right-menu TextView and a
 * ViewPager. mapBindings collects them into a six-slot array, and the private constructor casts
 * and reorders them for the base class. The only state is dirtyFlags under this object's lock, set
 * by invalidateAll and cleared by executeBindings, which binds no data.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainTabBindingImpl extends PagerTabsBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.home, 2);
        viewsWithIds.put(R.id.tab, 3);
        viewsWithIds.put(R.id.rightMenu, 4);
        viewsWithIds.put(R.id.vp, 5);
    }

    public MainTabBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: the LinearLayout root at 0 and the five ids at 1 to 5.
        this(component, root, mapBindings(component, root, 6, includes, viewsWithIds));
    }

    private MainTabBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The order is alphabetical by id name, not by slot: home (2), rightMenu (4), tab (3),
        // toolbar (1), vp (5). rightMenu must be a TextView and tab a MagicIndicator, or the cast
        // throws ClassCastException.
        super(component, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (MagicIndicator) bindings[3], (ConstraintLayout) bindings[1], (ViewPager) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
