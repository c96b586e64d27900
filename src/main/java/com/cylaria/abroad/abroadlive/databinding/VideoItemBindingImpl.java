/*
 * Binds the video list item: setVideo stores the bean, sets dirty bit 0x1 and requests a rebind,
 * and executeBindings then takes and clears the flags under the lock and writes the title, the
 * nick name and the like count into three TextViews. The five views read by id go to the parent
 * constructor, while the three text views are kept here. invalidateAll sets bit 0x2, so the
 * constructor's own call makes the first pass fill the texts even before a video is set.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

/**
 * Binds item_video_list. The video variable fills the title, the author's nick name and the
 * like count; the screens set the images themselves.
 */
public class VideoItemBindingImpl extends VideoItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root and slots 1 to 3 are the views with binding expressions, found
        // through their binding_N tags; the views read by id follow, 9 slots in all.
        viewIdMap = new SparseIntArray();
        // The numbers are slots in the bindings array, not view ids, and each must match the cast
        // of the same slot in the constructor.
        viewIdMap.put(R.id.avatar, 4);
        viewIdMap.put(R.id.like_icon, 5);
        viewIdMap.put(R.id.living_gif, 6);
        viewIdMap.put(R.id.living_icon, 7);
        viewIdMap.put(R.id.show_image, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public VideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length, one more than the highest slot, 8, so any new slot needs a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, hence the empty switch in onFieldChange; the five casts
        // follow the order of the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that let mapBindings find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the "rebind all" bit; the lower bits mark the variables.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the video variable in this module's BR table (named "bean" there).
        if (6 == variableId) {
            // A null video is stored as is; an object of another type fails this cast.
            setVideo((com.cylaria.abroad.component.model.VideoBean) variable);
        }
        else {
            // False tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.cylaria.abroad.component.model.VideoBean video) {
        this.mVideo = video;
        synchronized(this) {
            // OR keeps a rebind-all bit that is already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a setVideo during the pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylaria.abroad.component.model.VideoBean video = mVideo;
        java.lang.String videoTitle = null;
        java.lang.String videoUserInfoNickName = null;
        java.lang.String videoLikesString = null;

        // 0x3 covers both bits, so after setVideo alone the flags are 0x1, 0x1 & 0x3 is nonzero
        // and all three texts are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null video clears the three texts.
                if (video != null) {
                    videoTitle = video.getTitle();
                    // The count is shown as plain digits, so likes of 1200 show as "1200".
                    videoLikesString = java.lang.String.valueOf(video.getLikes());
                    com.cylaria.abroad.component.model.LiveRoomInfo videoUserInfo = video.getUserInfo();
                    if (videoUserInfo != null) {
                        // Without user info the nick name stays null and its text clears, while
                        // the title and likes still show.
                        videoUserInfoNickName = videoUserInfo.getNickName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, videoTitle);
            TextViewBindingAdapter.setText(this.mboundView2, videoUserInfoNickName);
            TextViewBindingAdapter.setText(this.mboundView3, videoLikesString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
