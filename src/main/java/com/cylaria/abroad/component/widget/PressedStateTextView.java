/*
 * Text view that, on inflation, gives its text colour, left and right drawables and background
 * separate pressed, selected or enabled looks from one XML attribute set.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cylaria.abroad.component.utils.PressedStateHelper;

public class PressedStateTextView extends AppCompatTextView {
    public PressedStateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        PressedStateHelper.applyPressedStateToTextView(this, attrs);
        PressedStateHelper.applyClickStateToView(this, attrs);
    }
}
