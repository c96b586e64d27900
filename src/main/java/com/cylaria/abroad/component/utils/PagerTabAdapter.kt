/*
 * Navigator adapter that builds one BoldTitleView per page of the given ViewPager, plus a single
 * line indicator. Titles come from the pager adapter's page titles, and tapping a title moves the
 * pager to that index. Each BoldTitleView reads the bold flag through the adapter reference it is
 * handed.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.welraro.sdk.device.DisplayUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PagerTabAdapter(private val navigator: CommonNavigator, val bold: Boolean, private val pager: ViewPager) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        return BoldTitleView(this, navigator.context).apply {
            normalColor = ResUtils.getColor2(R.color.color_888888)
            selectedColor = ResUtils.getColor2(R.color.color_333333)
            text = pager.adapter?.getPageTitle(index)
            setTextSize(15f)
            setOnClickListener {
                pager.currentItem = index
            }
        }
    }

    override fun getCount(): Int {
        // With no pager adapter the strip has zero tabs instead of failing.
        return pager.adapter?.count ?: 0
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(navigator.context).apply {
            lineHeight = DisplayUtils.dpToPx(2f) * 1f
            setColors(Color.parseColor("#FF25A0"))
            // MODE_MATCH_EDGE stretches the line to the full width of the selected title view.
            mode = LinePagerIndicator.MODE_MATCH_EDGE
        }
    }
}
