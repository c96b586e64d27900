/*
 * Holds typed references to the views of a bottom-navigation screen: four radio buttons inside a
 * radio group, a frame for swapped-in content, and a frame that contains an icon. Every field is
 * final and set once in the constructor, so a subclass must resolve each view before it calls this
 * constructor. No view is looked up again afterwards.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BottomNavBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.RadioButton navMain;

    @NonNull
    public final android.widget.RadioButton navMine;

    @NonNull
    public final android.widget.RadioButton navRank;

    @NonNull
    public final android.widget.RadioButton navVideo;

    @NonNull
    public final android.widget.RadioGroup tabGroup;

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    @NonNull
    public final android.widget.FrameLayout recordActionLayout;

    @NonNull
    public final android.widget.ImageView recordActionIcon;

    /**
     * Hands the root and localFieldCount to the data binding base and stores each view as given.
     * Argument position, not view id, decides which field a view lands in, so a caller must keep
     * its arguments in this order.
     */
    protected BottomNavBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.RadioButton navMain
        , android.widget.RadioButton navMine
        , android.widget.RadioButton navRank
        , android.widget.RadioButton navVideo
        , android.widget.RadioGroup tabGroup
        , android.widget.FrameLayout fragmentContainer
        , android.widget.FrameLayout recordActionLayout
        , android.widget.ImageView recordActionIcon
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.navMain = navMain;
        this.navMine = navMine;
        this.navRank = navRank;
        this.navVideo = navVideo;
        this.tabGroup = tabGroup;
        this.fragmentContainer = fragmentContainer;
        this.recordActionLayout = recordActionLayout;
        this.recordActionIcon = recordActionIcon;
    }

}
