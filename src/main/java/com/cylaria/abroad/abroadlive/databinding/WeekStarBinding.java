/*
 * Binds the week-star layout, the only layout here with a variable. setVariable routes id 9 to
 * setText, which stores the string, sets bit 0x1 and requests a rebind. executeBindings then
 * copies the string into textView when either bit 0x1 or the invalidation bit 0x2 is set. The
 * other five views are only collected from the tree and handed to the base class.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class WeekStarBinding extends AbstractWeekStarBinding  {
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
        // Slot 1 is not listed here, yet the constructor still casts it to textView and clears its
        // tag along with the root's.
        WeekStarBinding.viewsWithIds.put(R.id.go_week_star, 2);
        WeekStarBinding.viewsWithIds.put(R.id.no1_avatar, 3);
        WeekStarBinding.viewsWithIds.put(R.id.no2_avatar, 4);
        WeekStarBinding.viewsWithIds.put(R.id.no3_avatar, 5);
        WeekStarBinding.viewsWithIds.put(R.id.no4_avatar, 6);
    }

    public WeekStarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 7 slots: the root, textView and the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, WeekStarBinding.includes, WeekStarBinding.viewsWithIds));
    }

    private WeekStarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 goes last because the base constructor takes textView as its final view
        // parameter.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (RoundCornerImageView)bindings[3], (RoundCornerImageView)bindings[4], (RoundCornerImageView)bindings[5], (RoundCornerImageView)bindings[6], (TextView)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Cleared like the root's tag, so only the root ends up holding a binding tag.
        this.textView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit. executeBindings treats it like a text change and
            // pushes the current text, even while that text is null.
            this.dirtyFlags = 2L;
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
        boolean variableSet = true;
        // Only id 9 is accepted. The object must be a String or null, or the cast throws
        // ClassCastException. Any other id returns false, which tells the caller this variable is
        // not part of the layout.
        if (9 == variableId) {
            this.setText((String)o);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            // Each call sets bit 0x1 even if the text has not changed, so every call leads to a
            // rebind.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        // super.requestRebind schedules executeBindings, which clears the flag again.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        // Mask 0x3 covers both the text bit and the invalidation bit. Example: after construction
        // the flags are 2, and 2 & 3 = 2, so textView receives the initial null text. After
        // setText the flags are 1, also non-zero, so the new string is applied.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
}
