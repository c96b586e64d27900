package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.welraro.sdk.device.DisplayUtils

/**
 * The pull-to-refresh header that AppInitializer gives every SmartRefreshLayout: a spinner in a
 * 50dp strip, the distance the list moves while it refreshes.
 */
class FrameHeader(context: Context) : FrameLayout(context) {
    init {
        minimumHeight = DisplayUtils.dpToPx(50)
        addView(ProgressBar(context), LayoutParams(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24), Gravity.CENTER))
    }
}
