/*
 * Text view that always scrolls its text as a marquee. Each constructor sets marquee ellipsizing.
 * Reporting focus unconditionally and ignoring window focus changes keeps the scroll running even
 * though the view never takes focus.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * ellipsize为Marquee 默认是在重叠期不停的循环滚动
 * 在此文本添加了始终保持获取焦点属性 故可以在不需要获去焦点的控件也可以使用
 */

public class AlwaysMarqueeTextView extends AppCompatTextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * 是否获取焦点
     */
    @Override
    public boolean isFocused() {
        // The marquee runs only while the view reports focus, so this must stay true.
        return true;
    }

    /**
     * 忽略窗口焦点变化，保持跑马灯滚动
     */
    @Override
    public void dispatchWindowFocusChanged(boolean focused) {
    }
}
