/*
 * Keeps thirteen view references for a ranking layout: one title view and, for each of the places
 * 1, 2 and 3, an avatar image, an icon image, a name text and a description text. The subclass
 * looks the views up and hands them to the constructor, which only stores them, so every field is
 * fixed once the binding is built.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one ranking board with its top three (item_rank), read by RankFragment. Subclasses pass each view in from the inflated layout.
 */
public abstract class ItemRankBinding extends ViewDataBinding {
    /**
     * The digit in each name is the place, so avatar1, icon1, name1 and desc1 all belong to the
     * first place.
     */
    @NonNull
    public final android.widget.ImageView avatar1;
    @NonNull
    public final android.widget.ImageView avatar2;
    @NonNull
    public final android.widget.ImageView avatar3;
    @NonNull
    public final android.widget.TextView desc1;
    @NonNull
    public final android.widget.TextView desc2;
    @NonNull
    public final android.widget.TextView desc3;
    @NonNull
    public final android.widget.ImageView icon1;
    @NonNull
    public final android.widget.ImageView icon2;
    @NonNull
    public final android.widget.ImageView icon3;
    @NonNull
    public final android.widget.TextView name1;
    @NonNull
    public final android.widget.TextView name2;
    @NonNull
    public final android.widget.TextView name3;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Arguments are grouped by kind, not by place, so a subclass passing views in slot order must
     * reorder them to match this list. Two views of the same type swapped here would still compile
     * and show on the wrong place.
     */
    protected ItemRankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatar1
        , android.widget.ImageView avatar2
        , android.widget.ImageView avatar3
        , android.widget.TextView desc1
        , android.widget.TextView desc2
        , android.widget.TextView desc3
        , android.widget.ImageView icon1
        , android.widget.ImageView icon2
        , android.widget.ImageView icon3
        , android.widget.TextView name1
        , android.widget.TextView name2
        , android.widget.TextView name3
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.desc3 = desc3;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.title = title;
    }
}
