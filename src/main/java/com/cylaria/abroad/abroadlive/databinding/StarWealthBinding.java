/*
 * Binds a title view plus three nested head bindings that sit inside a LinearLayout, and keeps
 * those children in step with the parent. mapBindings builds six slots, with the three child
 * bindings in slots 2 to 4, and the constructor links them as contained bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three children.
 * onFieldChange maps a child's change notice to one bit of this class's dirty flags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class StarWealthBinding extends AbstractStarWealthBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 0x1, 0x2 and 0x4 mark the first, second and third include as changed, and 0x8 marks a
     * full invalidation.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The slot-1 view that holds the three includes. Its tag is cleared like the root's.
     */
    @NonNull
    private final LinearLayout contentLayout;

    static {
        (includes = new ViewDataBinding.IncludedLayouts(6)).setIncludes(1, new String[] { "include_head_star_wealth", "include_head_star_wealth", "include_head_star_wealth" }, new int[] { 2, 3, 4 }, new int[] { R.layout.include_head_star_wealth, R.layout.include_head_star_wealth, R.layout.include_head_star_wealth });
        (viewsWithIds = new SparseIntArray()).put(R.id.title, 5);
    }

    /**
     * The include table sized for six slots says that slot 1 is the parent of three
     * include_head_star_wealth layouts, whose bindings go into slots 2, 3 and 4. The id table then
     * puts title in slot 5.
     */
    public StarWealthBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, StarWealthBinding.includes, StarWealthBinding.viewsWithIds));
    }

    private StarWealthBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 3 reserves local field ids 0 to 2, the cases onFieldChange handles.
        // firstInclude takes slot 3 and secondInclude slot 2, so field order differs from slot
        // order; thirdInclude takes slot 4.
        super(bindingComponent, root, 3, (AbstractHeadStarWealthBinding)bindings[3], (AbstractHeadStarWealthBinding)bindings[2], (AbstractHeadStarWealthBinding)bindings[4], (TextView)bindings[5]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout)bindings[1];
        // contentLayout is assigned after super, which has already linked the three children
        // through setContainedBinding.
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the bit above the three include bits, so a full invalidation can be told apart
            // from a single include change. Each child is then invalidated as well, before this
            // binding requests its own rebind.
            this.dirtyFlags = 8L;
        }
        this.secondInclude.invalidateAll();
        this.firstInclude.invalidateAll();
        this.thirdInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent's own flags are checked first, under the lock. The lock is released
            // before the children are queried, so no child call runs while this binding's monitor
            // is held.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.secondInclude.hasPendingBindings()) {
            return true;
        }
        if (this.firstInclude.hasPendingBindings()) {
            return true;
        }
        if (this.thirdInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so observation inside the includes follows the parent's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.secondInclude.setLifecycleOwner(lifecycleOwner);
        this.firstInclude.setLifecycleOwner(lifecycleOwner);
        this.thirdInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId picks the include: 0 is the first, 1 the second and 2 the third. Any other
        // id returns false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onFirstIncludeChanged((AbstractHeadStarWealthBinding)object, fieldId);
            }
            case 1: {
                return this.onSecondIncludeChanged((AbstractHeadStarWealthBinding)object, fieldId);
            }
            case 2: {
                return this.onThirdIncludeChanged((AbstractHeadStarWealthBinding)object, fieldId);
            }
        }
    }

    private boolean onFirstIncludeChanged(final AbstractHeadStarWealthBinding headStarWealthBinding, final int fieldId) {
        // Only fieldId 0 marks the include dirty; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onSecondIncludeChanged(final AbstractHeadStarWealthBinding headStarWealthBinding, final int fieldId) {
        // Example: a fieldId of 0 on the second include ORs in 0x2. If the flags were 0, they
        // become 2, and hasPendingBindings returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onThirdIncludeChanged(final AbstractHeadStarWealthBinding headStarWealthBinding, final int fieldId) {
        // Sets 0x4, leaving the first- and second-include bits as they were.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object o) {
        // Accepts any id and stores nothing; the base class has no bindable field.
        boolean b = true;
        return b;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After the flags are cleared, all remaining work goes to the three children, in the
            // same second, first, third order that invalidateAll uses.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // executeBindingsOn runs each child's pending bindings as part of this pass.
        this.executeBindingsOn(this.secondInclude);
        this.executeBindingsOn(this.firstInclude);
        this.executeBindingsOn(this.thirdInclude);
    }
}
