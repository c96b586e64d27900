package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.component.model.TitledUserList;

/**
 * Views of a titled row of up to three users (item_fragment_rank), plus the bound goToInfo list.
 * goTo is R.id.go_to; the title and the three icon/name pairs are found by tag.
 */
public abstract class GoToBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView goTo;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.ImageView icon0View;
    @NonNull
    public final android.widget.TextView name0View;
    @NonNull
    public final android.widget.ImageView icon2View;
    @NonNull
    public final android.widget.TextView name2View;
    @NonNull
    public final android.widget.ImageView icon1View;
    @NonNull
    public final android.widget.TextView name1View;
    // binded values
    @Bindable
    protected TitledUserList goToInfo;

    protected GoToBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView goTo
        , android.widget.TextView titleView
        , android.widget.ImageView icon0View
        , android.widget.TextView name0View
        , android.widget.ImageView icon2View
        , android.widget.TextView name2View
        , android.widget.ImageView icon1View
        , android.widget.TextView name1View
    ) {
        super(bindingComponent, root, localFieldCount);
        this.goTo = goTo;
        this.titleView = titleView;
        this.icon0View = icon0View;
        this.name0View = name0View;
        this.icon2View = icon2View;
        this.name2View = name2View;
        this.icon1View = icon1View;
        this.name1View = name1View;
    }

    /**
     * Subclasses store the list in goToInfo and schedule a rebind.
     */
    public abstract void setGoToInfo(@Nullable TitledUserList goToInfo);

    @Nullable
    public TitledUserList getGoToInfo() {
        return goToInfo;
    }
}
