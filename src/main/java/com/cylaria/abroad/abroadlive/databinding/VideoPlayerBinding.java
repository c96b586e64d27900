/*
 * Binds a video-player layout with a ConstraintLayout root to VideoPlayerBindingBase. The layout
 * has a DbVideoTextureView and three ImageViews. mapBindings places them in slots 1 to 4 by id.
 * The private constructor passes them up in the base order, close, play, thumb, then video, and
 * registers the binding on the root. Its final invalidateAll schedules a pass, and with no
 * variables or observed fields that pass only clears dirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class VideoPlayerBinding extends VideoPlayerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slot 1 must hold a DbVideoTextureView and slots 2 to 4 must hold ImageViews, as the
        // casts in the private constructor require.
        viewIdMap.put(R.id.vv, 1);
        viewIdMap.put(R.id.thumb, 2);
        viewIdMap.put(R.id.close, 3);
        viewIdMap.put(R.id.play, 4);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 gives slot 0 to the root ConstraintLayout and slots 1 to 4 to the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (close) becomes closeButton, 4 (play) becomes playButton, 2 (thumb) becomes
        // thumbView, and 1 (vv) becomes videoView.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (com.example.liveview.DbVideoTextureView) bindings[1]
        );
        // Unlike most layouts here, the root is a ConstraintLayout, so slot 0 is cast to that
        // type.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Moves the dirty state from the initial -1L to 0x1 and then asks for a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any dirty bit remains, and false only after executeBindings has
            // zeroed the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits = 0;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
