/*
 * Builds the binding for a video card layout: a ConstraintLayout root plus nineteen id-keyed
 * views, including a DbVideoTextureView. mapBindings places each view in the slot given by the
 * static map, and the private constructor casts the slots and passes them to LiveVideoBindingBase.
 * dirtyFlags, guarded by this object's lock, tracks whether a rebind is pending; invalidateAll
 * raises it and executeBindings clears it without changing any view.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.R;
import com.example.liveview.DbVideoTextureView;

public class LiveVideoBindingImpl extends LiveVideoBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // vv takes slot 1 because slot 0 is reserved for the root layout.
        viewsWithIds.put(R.id.vv, 1);
        viewsWithIds.put(R.id.thumb, 2);
        viewsWithIds.put(R.id.play, 3);
        viewsWithIds.put(R.id.comment, 4);
        viewsWithIds.put(R.id.comment_count, 5);
        viewsWithIds.put(R.id.likes, 6);
        viewsWithIds.put(R.id.heart_likes, 7);
        viewsWithIds.put(R.id.likes_count, 8);
        viewsWithIds.put(R.id.share, 9);
        viewsWithIds.put(R.id.defence, 10);
        viewsWithIds.put(R.id.title, 11);
        viewsWithIds.put(R.id.bg, 12);
        viewsWithIds.put(R.id.avatar, 13);
        viewsWithIds.put(R.id.name, 14);
        viewsWithIds.put(R.id.fans_count, 15);
        viewsWithIds.put(R.id.follow, 16);
        viewsWithIds.put(R.id.living_icon, 17);
        viewsWithIds.put(R.id.living_gif, 18);
        viewsWithIds.put(R.id.close, 19);
    }

    public LiveVideoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Twenty slots: the root plus nineteen ids.
        this(component, root, mapBindings(component, root, 20, includes, viewsWithIds));
    }

    private LiveVideoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names: avatar (slot 13) first, then bg
        // (12, typed only as View), close (19), comment (4), and on to vv (1), the
        // DbVideoTextureView, which comes last even though it holds the lowest id slot.
        super(component, root, 0, (RoundCornerImageView) bindings[13], (View) bindings[12], (ImageView) bindings[19], (ImageView) bindings[4], (TextView) bindings[5], (ImageView) bindings[10], (TextView) bindings[15], (TextView) bindings[16], (ImageView) bindings[7], (ImageView) bindings[6], (TextView) bindings[8], (ImageView) bindings[18], (TextView) bindings[17], (TextView) bindings[14], (ImageView) bindings[3], (ImageView) bindings[9], (ImageView) bindings[2], (TextView) bindings[11], (DbVideoTextureView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The bound views of a data binding layout carry marker tags that mapBindings reads; once
        // mapping is done, the root's plain tag is cleared and setRootTag records this binding on
        // the root instead.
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
