package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Star/wealth rank page: the included top-three header above the list (found by id listView).
 */
public abstract class StarRankContainerBinding extends ViewDataBinding {
    @NonNull
    public final AbstractStarWealthBinding headStarWealthRank;

    protected StarRankContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AbstractStarWealthBinding headStarWealthRank
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headStarWealthRank = headStarWealthRank;
        // Attached so the included binding rebinds as part of this one.
        setContainedBinding(this.headStarWealthRank);
    }
}
