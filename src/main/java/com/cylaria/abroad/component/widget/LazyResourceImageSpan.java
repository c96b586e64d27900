/*
 * Shows a placeholder image inline in text until a network image for url has loaded, then returns
 * that image instead. The base SoftImageSpan gets null; this loadDrawable replaces its drawable
 * source and is what getSize and draw use.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.drawable.Drawable;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;

import java.lang.ref.SoftReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 先显示占位图, 再异步加载网络图片的SoftImageSpan
 */
public class LazyResourceImageSpan extends SoftImageSpan {
    private final Drawable placeholder;
    private final int size;
    private final String url;
    /**
     * Holds the loaded image softly; once it is cleared, the next call shows the placeholder and
     * loads again.
     */
    private SoftReference<Drawable> cachedDrawable2;

    public LazyResourceImageSpan(String url, int dp, int placeholder) {
        super(null);
        this.url = url;
        this.size = dp;
        this.placeholder = WelraroApplication.getApplicationInstance().getResources().getDrawable(placeholder);
        // The same size bounds both the placeholder and the loaded image, so the span keeps its
        // width when the image arrives.
        this.placeholder.setBounds(0, 0, size, size);
    }

    @Override
    public Drawable loadDrawable() {
        Drawable drawable = cachedDrawable2 != null ? cachedDrawable2.get() : null;
        // Each call made while nothing is cached starts another load. The callback only stores the
        // image, so it appears the next time the span is measured or drawn.
        if (drawable == null) {
            drawable = placeholder;
            GlideUtils.loadAsync(url, size, null, new Function1() {
                @Override
                public Object invoke(Object o) {
                    return onDrawableLoaded((Drawable) o);
                }

                public Unit onDrawableLoaded(Drawable drawable) {
                    if (drawable != null) {
                        cachedDrawable2 = new SoftReference<>(drawable);
                        drawable.setBounds(0, 0, size, size);
                    }
                    return null;
                }
            });
        }
        return drawable;
    }
}
