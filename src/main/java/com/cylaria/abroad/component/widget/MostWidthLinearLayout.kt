/*
 * Measures its children against a near-unbounded width, ignoring the width its parent allows.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MostWidthLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 fits in a MeasureSpec's size bits; used with AT_MOST, it imposes no
        // practical width limit.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST), heightMeasureSpec)
    }
}
