/*
 * Title view that sets a bold typeface when selected and a normal one when deselected, but only
 * while the owning PagerTabAdapter's bold flag is true; the color fade comes from the parent
 * class.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.graphics.Typeface

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BoldTitleView(private val tabAdapter: PagerTabAdapter, context: Context?) : ColorTransitionPagerTitleView(context) {
    override fun onSelected(index: Int, total: Int) {
        if (tabAdapter.bold) {
            setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onDeselected(index: Int, total: Int) {
        if (tabAdapter.bold) {
            setTypeface(null, Typeface.NORMAL)
        }
    }
}
