package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Rank panel included twice by the rank board. No code reads views from it, so it declares none.
 */
public abstract class RankBindingBase extends ViewDataBinding {
    protected RankBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
