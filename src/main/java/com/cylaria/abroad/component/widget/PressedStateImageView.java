/*
 * Image view that, on inflation, wraps both its image and its background in state-aware drawables.
 * Both helper calls read the same attrs, so one state attribute drives both.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cylaria.abroad.component.utils.PressedStateHelper;

public class PressedStateImageView extends AppCompatImageView {

    public PressedStateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        PressedStateHelper.applyPressedStateToImageView(this, attrs);
        PressedStateHelper.applyClickStateToView(this, attrs);
    }
}
