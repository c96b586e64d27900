/*
 * Passes each ViewPager page-change callback (scroll state, scroll offset and selection) unchanged
 * to a MagicIndicator, so the tab strip follows swipes; TabIndicatorUtils stores one per indicator
 * in its tag.
 */
package com.cylaria.abroad.component.utils

import android.support.v4.view.ViewPager

class IndicatorPageListener(private val indicator: net.lucode.hackware.magicindicator.MagicIndicator) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
    }
}
