/*
 * Gives callers three widgets of one layout as public final fields: a marquee text, a plain
 * TextView and a RotateCircleView. A subclass finds the widgets and passes them to the protected
 * constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.AlwaysMarqueeTextView;
import com.cylaria.abroad.live.base.RotateCircleView;

public abstract class MarqueeRotateBinding extends ViewDataBinding {

    @NonNull
    public final AlwaysMarqueeTextView marqueeText;
    @NonNull
    public final TextView description;
    @NonNull
    public final RotateCircleView rotateView;

    /**
     * The argument order decides which widget ends up in which field. The subclass takes them from
     * its own slot numbers.
     */
    protected MarqueeRotateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AlwaysMarqueeTextView marqueeText
            , TextView description
            , RotateCircleView rotateView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.marqueeText = marqueeText;
        this.description = description;
        this.rotateView = rotateView;
    }

}
