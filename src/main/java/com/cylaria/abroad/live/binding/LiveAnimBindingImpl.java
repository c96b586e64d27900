/*
 * Maps the animation layout's views into an 18-slot array and passes them to LiveAnimBinding. The
 * static viewIds table tells mapBindings which slot each view id fills, and the root takes slot 0.
 * The private constructor casts each slot to the type of its field, clears the root's layout tag,
 * stores the binding on the root and invalidates. The layout has no variables or observed fields,
 * so executeBindings only resets the dirty flags.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.anim.StartView;
import com.cylaria.abroad.live.bigAnim.CarSVGAImageView;
import com.cylaria.abroad.live.bigAnim.ScreenSVGAImageView;
import com.cylaria.abroad.live.combo.LiveComboView;

public class LiveAnimBindingImpl extends LiveAnimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each number here must equal the bindings[n] index that the private constructor casts for
        // that view. Swapping 4 and 13 would still compile, since shine and star are both
        // ImageView, but it would exchange the two widgets.
        viewIds.put(R.id.comboView, 1);
        viewIds.put(R.id.welcomeView, 2);
        viewIds.put(R.id.bg, 3);
        viewIds.put(R.id.shine, 4);
        viewIds.put(R.id.honoured_guest_welcome, 5);
        viewIds.put(R.id.honoured_guest_level, 6);
        viewIds.put(R.id.starView, 7);
        viewIds.put(R.id.carSvga, 8);
        viewIds.put(R.id.luckyMoneyAnim, 9);
        viewIds.put(R.id.broadcastLayout, 10);
        viewIds.put(R.id.avatar, 11);
        viewIds.put(R.id.broadcastBg, 12);
        viewIds.put(R.id.star, 13);
        viewIds.put(R.id.name, 14);
        viewIds.put(R.id.event, 15);
        viewIds.put(R.id.gift_icon, 16);
        viewIds.put(R.id.svgaImageView, 17);
    }

    /**
     * Only bit 0x1 is ever set by invalidateAll. The starting value of -1 makes the binding report
     * pending work right after construction.
     */
    private long dirtyFlags = -1;

    public LiveAnimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root in slot 0 plus the 17 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }

    private LiveAnimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LiveAnimBinding's parameter order, not slot order. For example, avatar
        // comes from slot 11, bg from slot 3 and welcomeView from slot 2.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (RoundCornerImageView) bindings[11]
                , (View) bindings[3]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[10]
                , (CarSVGAImageView) bindings[8]
                , (LiveComboView) bindings[1]
                , (TextView) bindings[6]
                , (ImageView) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
                , (ScreenSVGAImageView) bindings[9]
                , (TextView) bindings[14]
                , (ImageView) bindings[4]
                , (ImageView) bindings[13]
                , (StartView) bindings[7]
                , (ScreenSVGAImageView) bindings[17]
                , (FrameLayout) bindings[2]
        );
        // rootFrame is slot 0, the root view. Its layout tag is cleared so that setRootTag can
        // then store this binding on the root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock that invalidateAll uses, so an
        // invalidate that races with this call falls either before or after the reset. No view is
        // written afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
