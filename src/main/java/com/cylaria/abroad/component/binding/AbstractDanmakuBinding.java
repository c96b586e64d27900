/*
 * Holds one DanmakuView as a final field set once by the constructor; DanmakuBinding fills it from
 * slot 1 of its mapped views.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.cylaria.abroad.component.danmaku.DanmakuView;

/**
 * Danmaku overlay of a live room: the DanmakuView that DanmakuPresenter feeds.
 */
public abstract class AbstractDanmakuBinding extends ViewDataBinding {
    @NonNull
    public final DanmakuView danmakuView;

    protected AbstractDanmakuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            DanmakuView danmakuView) {
        super(bindingComponent, root, localFieldCount);
        // The field is final and set after super returns, so callers reach the same view for the
        // binding's whole life.
        this.danmakuView = danmakuView;
    }
}
