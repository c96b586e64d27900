// Stand-in for the allen SuperTextView library's SuperButton: a Button with a rounded solid
// background.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
        init();
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * attrs are ignored: fill and 100dp corners are fixed, unlike the library's XML-set shape.
     */
    private void init() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFF5777);
        shape.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(shape);
        setTextColor(0xFFFFFFFF);
    }
}
