/*
 * ConstraintLayout that, on inflation, wraps its background in a state-aware drawable built from
 * its XML attributes by PressedStateHelper.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.cylaria.abroad.component.utils.PressedStateHelper;

public class PressedStateConstraintLayout extends ConstraintLayout {

    public PressedStateConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PressedStateHelper.applyClickStateToView(this, attrs);
    }
}
