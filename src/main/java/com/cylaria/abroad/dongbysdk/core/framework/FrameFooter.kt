package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.welraro.sdk.device.DisplayUtils

/**
 * The load-more footer that AppInitializer gives every SmartRefreshLayout: a spinner in a 50dp
 * strip under the list while the next page loads.
 */
class FrameFooter(context: Context) : FrameLayout(context) {
    init {
        minimumHeight = DisplayUtils.dpToPx(50)
        addView(ProgressBar(context), LayoutParams(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24), Gravity.CENTER))
    }
}
