/*
 * Binds the included head layout for one star/wealth entry. Five ids are mapped to slots 1 to 5,
 * the root sits in slot 0, and the constructor passes the views to the base class in that class's
 * parameter order. This class has no variables. Its base type is what StarWealthBinding holds
 * three of and drives through invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class HeadStarWealthBinding extends AbstractHeadStarWealthBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // avatar is slot 1, honor_head 2, name 3, honor 4 and description 5. The description id
        // comes from a different package's R class.
        HeadStarWealthBinding.viewsWithIds.put(R.id.avatar, 1);
        HeadStarWealthBinding.viewsWithIds.put(R.id.honor_head, 2);
        HeadStarWealthBinding.viewsWithIds.put(R.id.name, 3);
        HeadStarWealthBinding.viewsWithIds.put(R.id.honor, 4);
        HeadStarWealthBinding.viewsWithIds.put(com.welraro.sdk.secure.R.id.description, 5);
    }

    public HeadStarWealthBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, HeadStarWealthBinding.includes, HeadStarWealthBinding.viewsWithIds));
    }

    private HeadStarWealthBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots go in the order 1, 5, 4, 2, 3, that is avatar, description, honor, honor_head,
        // name. This order must line up with the base constructor's parameter order, and each cast
        // must match the layout's widget type.
        super(bindingComponent, root, 0, (RoundCornerImageView)bindings[1], (TextView)bindings[5], (TextView)bindings[4], (ImageView)bindings[2], (TextView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Leaves the flag at 1, so a pass is pending until executeBindings runs.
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean b = false;
        return b;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object o) {
        boolean b = true;
        // Any id is accepted and nothing is stored.
        return b;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
