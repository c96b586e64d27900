/*
 * Keeps twenty-one view references for a layout that repeats one entry three times. Each entry has
 * an avatar image, a level image, a live image, a follow text, a name text and two plain views,
 * del and liveBg. Fields ending in the same digit belong to the same entry. The subclass finds the
 * views and passes them to the constructor, which only stores them, so the set stays fixed for the
 * binding's life.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one row of three recommended anchors (item_select_follow), read by FollowAnchorFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class ItemSelectFollowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar1;
    @NonNull
    public final android.widget.ImageView avatar2;
    @NonNull
    public final android.widget.ImageView avatar3;
    /**
     * del1 to del3 and liveBg1 to liveBg3 are typed as plain View, so without a cast callers reach
     * only View methods such as visibility and click listeners.
     */
    @NonNull
    public final android.view.View del1;
    @NonNull
    public final android.view.View del2;
    @NonNull
    public final android.view.View del3;
    @NonNull
    public final android.widget.TextView follow1;
    @NonNull
    public final android.widget.TextView follow2;
    @NonNull
    public final android.widget.TextView follow3;
    @NonNull
    public final android.widget.ImageView level1;
    @NonNull
    public final android.widget.ImageView level2;
    @NonNull
    public final android.widget.ImageView level3;
    @NonNull
    public final android.widget.ImageView live1;
    @NonNull
    public final android.widget.ImageView live2;
    @NonNull
    public final android.widget.ImageView live3;
    @NonNull
    public final android.view.View liveBg1;
    @NonNull
    public final android.view.View liveBg2;
    @NonNull
    public final android.view.View liveBg3;
    @NonNull
    public final android.widget.TextView name1;
    @NonNull
    public final android.widget.TextView name2;
    @NonNull
    public final android.widget.TextView name3;

    /**
     * Parameters are grouped by kind and then by digit. A caller must keep that order, because
     * same-typed views swapped by mistake would still compile.
     */
    protected ItemSelectFollowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar1
        , android.widget.ImageView avatar2
        , android.widget.ImageView avatar3
        , android.view.View del1
        , android.view.View del2
        , android.view.View del3
        , android.widget.TextView follow1
        , android.widget.TextView follow2
        , android.widget.TextView follow3
        , android.widget.ImageView level1
        , android.widget.ImageView level2
        , android.widget.ImageView level3
        , android.widget.ImageView live1
        , android.widget.ImageView live2
        , android.widget.ImageView live3
        , android.view.View liveBg1
        , android.view.View liveBg2
        , android.view.View liveBg3
        , android.widget.TextView name1
        , android.widget.TextView name2
        , android.widget.TextView name3
    ) {
        // localFieldCount is handed on to the base class unchanged, and this class tracks no
        // fields of its own.
        super(bindingComponent, root, localFieldCount);
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.del1 = del1;
        this.del2 = del2;
        this.del3 = del3;
        this.follow1 = follow1;
        this.follow2 = follow2;
        this.follow3 = follow3;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.live1 = live1;
        this.live2 = live2;
        this.live3 = live3;
        this.liveBg1 = liveBg1;
        this.liveBg2 = liveBg2;
        this.liveBg3 = liveBg3;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
    }
}
