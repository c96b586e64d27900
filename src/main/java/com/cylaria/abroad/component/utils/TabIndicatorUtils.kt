/*
 * Builds MagicIndicator tab strips bound to a ViewPager in several fixed visual styles, plus one
 * style driven by a caller-supplied TabAdapter instead of a pager. Each pager setup creates a
 * CommonNavigator and gives it an adapter that makes one title view per pager page and an
 * indicator. It attaches the navigator to the MagicIndicator, then calls bindPageListener so pager
 * scrolls reach the indicator. Several styles keep a SparseArray of created title views so the
 * indicator step can resize them to the indicator's box. Badge support wraps the spanned-tab
 * adapter so chosen tabs can later show a dot through showBadge and be checked through hasBadge.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.support.v4.view.ViewPager
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.toPixelsFloat
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.welraro.sdk.device.DisplayUtils
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

/**
 * Holds no state of its own; state lives in the navigators and adapters it creates and in the
 * indicator's tag.
 */
object TabIndicatorUtils {

    /**
     * Data source for setupAdapterTabs: getCount sets the number of tabs, getTitle the text,
     * getSelectedColor the text color for the enabled state, and onTabClick receives taps, since
     * no ViewPager is involved.
     */
    interface TabAdapter {
        fun getTitle(position: Int): String

        fun getSelectedColor(position: Int): Int

        fun onTabClick(position: Int)

        fun getCount(): Int
    }

    /**
     * 标题加粗的tab
     */
    @JvmStatic
    fun setupSpannedTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // The navigator is attached to tabLayout first and then configured through a cast of
        // tabLayout.navigator, which is this same object.
        val navigator = CommonNavigator(pager.context)
        tabLayout.navigator = navigator
        (tabLayout.navigator as CommonNavigator).apply {
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(navigator.context).apply {
                        normalColor = ResUtils.getColor2(R.color.color_888888)
                        selectedColor = ResUtils.getColor2(R.color.color_333333)
                        // A missing pager adapter or a null title becomes an empty string, which
                        // is then wrapped in a bold span.
                        text = SpanUtils()
                                .append(pager.adapter?.getPageTitle(index) ?: "")
                                .bold()
                                .create()
                        setTextSize(17f)
                        setOnClickListener {
                            pager.currentItem = index
                        }
                    }
                }

                override fun getCount(): Int {
                    return pager.adapter?.count ?: 0
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(navigator.context).apply {
                        // MODE_EXACTLY draws the line at the fixed lineWidth below rather than at
                        // the title's width; a roundRadius of 2 is half the line height of 4, so
                        // both ends are fully rounded.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = 4.toPixelsInt().toFloat()
                        lineWidth = 18.toPixelsInt().toFloat()
                        roundRadius = 2.toPixelsInt().toFloat()
                        setColors(ResUtils.getColor2(R.color.color_ff25a0))
                    }
                }
            }
        }
        bindPageListener(tabLayout, pager)
    }

    /**
     * tab字体加粗
     */
    @JvmStatic
    fun setupBoldTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager, bold: Boolean) {
        // Same wiring as the other pager styles but with the reusable PagerTabAdapter, whose bold
        // flag decides whether its title views change typeface on selection.
        val navigator = CommonNavigator(pager.context)
        navigator.isAdjustMode = true
        navigator.adapter = PagerTabAdapter(navigator, bold, pager)
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    @JvmStatic
    fun setupPinkLineTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        // Adjust mode spreads the titles across the indicator's full width instead of laying them
        // out in a scrolling row.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ResUtils.getColor2(R.color.color_888888)
                    selectedColor = ResUtils.getColor2(R.color.color_222222)
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(13f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(navigator.context).apply {
                    // Multiplying by 1f turns the dpToPx result into the Float that lineHeight
                    // takes; MODE_MATCH_EDGE then makes the line as wide as the selected title
                    // view.
                    lineHeight = DisplayUtils.dpToPx(2f) * 1f
                    setColors(Color.parseColor("#FF25A0"))
                    mode = LinePagerIndicator.MODE_MATCH_EDGE
                }
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    /**
     * Differs from setupPinkLineTabs only in colors and text size; the selected text and the
     * indicator line use the same color resource, so the active tab's text matches its underline.
     */
    @JvmStatic
    fun setupLineTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ResUtils.getColor2(R.color.color_777777)
                    selectedColor = ResUtils.getColor2(R.color.color_fb3a71)
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(14f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(navigator.context).apply {
                    lineHeight = DisplayUtils.dpToPx(2f) * 1f
                    setColors(ResUtils.getColor2(R.color.color_fb3a71))
                    mode = LinePagerIndicator.MODE_MATCH_EDGE
                }
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    /**
     * Uses a fixed-width line shifted by yOffset, so the underline has the same length under every
     * tab whatever its title width.
     */
    @JvmStatic
    fun setupSpacedLineTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ResUtils.getColor2(R.color.color_8ea6bd)
                    selectedColor = ResUtils.getColor2(R.color.color_333333)
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(14f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(navigator.context).apply {
                    lineHeight = DisplayUtils.dpToPx(2f) * 1f
                    setColors(ResUtils.getColor2(R.color.color_ff25a0))
                    setMode(LinePagerIndicator.MODE_EXACTLY)
                    lineWidth = DisplayUtils.dpToPx(40f).toFloat()//指示器宽度
                    yOffset = DisplayUtils.dpToPx(10f).toFloat()//往上移动10dp
                }
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    /**
     * Draws the indicator as a 90x30dp block behind the text rather than an underline, and sizes
     * the title views to that same box so text and block line up; adjust mode is left off here.
     */
    @JvmStatic
    fun setupTransparentTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        // Title views by tab index, filled as getTitleView builds them and read by getIndicator to
        // resize them.
        val views = SparseArray<ColorTransitionPagerTitleView>()
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(navigator.context).apply {
                    lineHeight = DisplayUtils.dpToPx(30f) * 1f
                    setColors(Color.parseColor("#7C98B3"))
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = DisplayUtils.dpToPx(90f).toFloat()
                }
                // Resizes every title view already stored to the indicator's width and height; a
                // title view built after this call keeps its own layout size. For example,
                // dpToPx(90f) and dpToPx(30f) give each stored view the same pixel box as the
                // block.
                for (i in 0 until views.size()) {
                    views.valueAt(i)?.apply {
                        layoutParams.width = indicator.lineWidth.toInt()
                        layoutParams.height = indicator.lineHeight.toInt()
                    }
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = Color.parseColor("#7C98B3")
                    selectedColor = Color.WHITE
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(14f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }.also {
                    // put replaces any earlier view at the same index, so after a rebuild only the
                    // newest title views get resized.
                    views.put(index, it)
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    /**
     * 白色半透明tab
     */
    @JvmStatic
    fun setupWhiteAlphaTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // Same block-behind-text scheme as setupTransparentTabs, with a smaller translucent block
        // and the stored title views resized in getIndicator.
        val navigator = CommonNavigator(pager.context)
        val views = SparseArray<ColorTransitionPagerTitleView>()
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(navigator.context).apply {
                    lineHeight = DisplayUtils.dpToPx(30f) * 1f
                    setColors(Color.parseColor("#99ffffff"))
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = DisplayUtils.dpToPx(75f).toFloat()
                    // 15dp is half the 30dp line height, so the block's ends are full semicircles.
                    roundRadius = DisplayUtils.dpToPx(15f).toFloat()
                }
                for (i in 0 until views.size()) {
                    views.valueAt(i)?.apply {
                        layoutParams.width = indicator.lineWidth.toInt()
                        layoutParams.height = indicator.lineHeight.toInt()
                    }
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = Color.parseColor("#80FFFFFF")
                    selectedColor = Color.WHITE
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(13f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }.also {
                    views.put(index, it)
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    @JvmStatic
    fun setupFullWidthTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // Titles share the width in adjust mode, and the indicator line is one screen width
        // divided by the tab count, so each line spans a whole tab slot when the strip is as wide
        // as the screen.
        val navigator = CommonNavigator(pager.context)
        navigator.isAdjustMode = true
        val views = SparseArray<ColorTransitionPagerTitleView>()
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ResUtils.getColor2(R.color.color_888888)
                    selectedColor = ResUtils.getColor2(R.color.color_222222)
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(15f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }.also {
                    views.put(index, it)
                }
            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(navigator.context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DisplayUtils.dpToPx(2f) * 1f
                    setColors(ResUtils.getColor2(R.color.color_ff25a0))
                    // Example: a screen width of 1080 px and 3 tabs give a 360 px line; with no
                    // pager adapter the count is 0, and coerceAtLeast(1) keeps the divisor at 1,
                    // giving a full-width line instead of a division by zero.
                    lineWidth = DisplayUtils.getScreenWidth() / count.coerceAtLeast(1) * 1f
                }
                return indicator
            }
        }
        tabLayout.navigator = navigator
        bindPageListener(tabLayout, pager)
    }

    /**
     * 用adapter提供数据
     */
    @JvmStatic
    fun setupAdapterTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, tabAdapter: TabAdapter): IPagerNavigator {
        // Shows a divider only between tabs, not at the ends, inset by 12.5dp top and bottom; it
        // reads the navigator back from tabLayout, so it works only once tabLayout.navigator holds
        // this CommonNavigator.
        fun applyDividers() {
            (tabLayout.navigator as CommonNavigator).titleContainer.apply {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerPadding = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this.context, 12.5)
                dividerDrawable = this.context.resources.getDrawable(R.drawable.simple_spitter_1x22dp)
            }
        }

        // Overriding notifyDataSetChanged reapplies the dividers after every refresh, so they stay
        // on whatever title container the navigator holds afterwards.
        val commonNavigator = object : CommonNavigator(tabLayout.context) {
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                applyDividers()
            }
        }
        commonNavigator.run {
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getIndicator(context: Context): IPagerIndicator? {
                    // Returning null leaves this strip without an indicator line.
                    return null
                }

                // A weight of 1 for every tab gives equal widths under adjust mode.
                override fun getTitleWeight(context: Context?, index: Int): Float {
                    return 1f
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                    // The pressed state is listed first and the first matching state set wins, so
                    // a pressed tab shows the color_888888 resource and any other enabled tab
                    // shows getSelectedColor.
                    val colorStateList = ColorStateList(
                            arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf(android.R.attr.state_enabled)
                            ),
                            intArrayOf(
                                    ResUtils.getColor2(R.color.color_888888),
                                    tabAdapter.getSelectedColor(index)
                            )
                    )

                    // onSelected and onDeselected are left empty so page selection never changes
                    // the text color; only the ColorStateList above and the pressed state decide
                    // it.
                    return object : SimplePagerTitleView(commonNavigator.context) {
                        override fun onSelected(index: Int, totalCount: Int) {

                        }

                        override fun onDeselected(index: Int, totalCount: Int) {

                        }
                    }.apply {
                        setTextColor(colorStateList)
                        text = tabAdapter.getTitle(index)
                        setTextSize(14f)
                        setOnClickListener {
                            // Taps go to tabAdapter.onTabClick; no ViewPager or page listener is
                            // bound in this setup.
                            tabAdapter.onTabClick(index)
                        }
                    }
                }

                override fun getCount(): Int {
                    return tabAdapter.getCount()
                }

            }
        }
        tabLayout.navigator = commonNavigator
        // Applied here as well as in the notifyDataSetChanged override; this must follow the
        // assignment above, since applyDividers reads the navigator from tabLayout.
        applyDividers()
        // Returns the navigator as read back from tabLayout, which is commonNavigator.
        return tabLayout.navigator
    }

    @JvmStatic
    fun setupGoldTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // Same block-behind-text scheme as setupTransparentTabs with a 105x37dp block, plus
        // divider lines between tabs.
        val navigator = CommonNavigator(pager.context)
        val views = SparseArray<ColorTransitionPagerTitleView>()
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(navigator.context).apply {
                    lineHeight = DisplayUtils.dpToPx(37f) * 1f
                    setColors(Color.parseColor("#E3B356"))
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = DisplayUtils.dpToPx(105f).toFloat()
                }
                for (i in 0 until views.size()) {
                    views.valueAt(i)?.apply {
                        layoutParams.width = indicator.lineWidth.toInt()
                        layoutParams.height = indicator.lineHeight.toInt()
                    }
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = Color.parseColor("#E3B356")
                    selectedColor = Color.WHITE
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(15f)
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }.also {
                    views.put(index, it)
                }

            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }
        }
        tabLayout.navigator = navigator
        //设置分割线
        (tabLayout.navigator as CommonNavigator).apply {
            // Dividers go only between tabs; this runs after tabLayout.navigator is assigned
            // because the cast reads the navigator back from tabLayout.
            titleContainer.apply {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = this.context.resources.getDrawable(R.drawable.simple_spitter_1dp_e3b356)
            }
        }

        bindPageListener(tabLayout, pager)
    }

    @JvmStatic
    fun setupRoundedWhiteTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // Block-behind-text scheme with an 80 by 28 block whose roundRadius of 14 is half its
        // height, giving pill-shaped ends; the title text is centered in the resized view.
        val navigator = CommonNavigator(pager.context)
        val views = SparseArray<ColorTransitionPagerTitleView>()
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(navigator.context).apply {
                    lineHeight = 28.toPixelsFloat()
                    setColors(ResUtils.getColor2(R.color.white))
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = 80.toPixelsFloat()
                    roundRadius = 14.toPixelsFloat()
                }
                for (i in 0 until views.size()) {
                    views.valueAt(i)?.apply {
                        layoutParams.width = indicator.lineWidth.toInt()
                        layoutParams.height = indicator.lineHeight.toInt()
                    }
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = Color.WHITE
                    selectedColor = Color.parseColor("#282625")
                    text = pager.adapter?.getPageTitle(index)
                    setTextSize(15f)
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }.also {
                    views.put(index, it)
                }

            }

            override fun getCount(): Int {
                return pager.adapter?.count ?: 0
            }
        }
        tabLayout.navigator = navigator

        bindPageListener(tabLayout, pager)
    }

    /**
     * 避免重复添加pageChange 导致回调多次
     */
    private fun bindPageListener(indicator: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager) {
        // The listener lives in indicator.tag so repeated setups on one indicator reuse it; any
        // tag that is not an OnPageChangeListener is replaced by a new IndicatorPageListener.
        var listener = indicator.tag as? ViewPager.OnPageChangeListener
        if (listener == null) {
            listener = IndicatorPageListener(indicator)
            indicator.tag = listener
        }
        // Removing before adding keeps a single copy on this pager: calling setupLineTabs twice
        // with the same pair leaves one registration, not two, so callbacks are not doubled. A
        // different pager bound earlier to this indicator keeps its own registration.
        pager.removeOnPageChangeListener(listener)
        pager.addOnPageChangeListener(listener)
    }

    @JvmStatic
    fun addBadgeTabs(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, pager: ViewPager, dotsPos: MutableList<Int>) {
        // Starts from the spanned-tab style, then swaps in an adapter that delegates to it, so the
        // count, indicator and title styling stay the same and only tabs listed in dotsPos are
        // wrapped.
        TabIndicatorUtils.setupSpannedTabs(tabLayout, pager)

        (tabLayout.navigator as? CommonNavigator)?.run {
            // oldAdapter is captured before the swap so the wrapper can delegate to it.
            val oldAdapter = adapter
            adapter = object : CommonNavigatorAdapter() {
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val oldView = oldAdapter.getTitleView(context, index)
                    // dotsPos is read on every getTitleView call, so changes to the list apply to
                    // title views built later. Example: dotsPos = [1] with three pages wraps only
                    // tab 1 in a BadgePagerTitleView, which has no badge until showBadge sets one.
                    if (dotsPos.contains(index)) {
                        // An already-badged view has its badge cleared instead of being wrapped
                        // again.
                        if (oldView is BadgePagerTitleView) {
                            oldView.badgeView = null
                        } else {
                            return BadgePagerTitleView(this@run.context).apply {
                                setInnerPagerTitleView(oldView)
                                // Places the badge relative to the title content's right and top
                                // edges, with an offset of 3 on each axis.
                                xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, 3)
                                yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 3)
                                autoCancelBadge = true
                            }
                        }
                    }
                    return oldView
                }

                override fun getCount(): Int {
                    return oldAdapter.count
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return oldAdapter.getIndicator(context)
                }
            }
        }

    }

    /**
     * Builds a new ImageView on each call, so each showBadge call installs a fresh dot.
     */
    private fun createDotView(context: Context): View {
        val iv = ImageView(context)
        iv.setImageResource(R.drawable.s_fill_ff5777_circle)
        return iv
    }

    /**
     * True only when the tab at index is a BadgePagerTitleView whose badgeView is set; a navigator
     * that is not a CommonNavigator, an unwrapped tab, or a cleared badge all give false.
     */
    fun hasBadge(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, index: Int): Boolean {
        (tabLayout.navigator as? CommonNavigator)?.run {
            return (this.getPagerTitleView(index) as? BadgePagerTitleView)?.badgeView != null
        }
        return false
    }

    /**
     * Does nothing unless the tab at index is a BadgePagerTitleView, such as one wrapped by
     * addBadgeTabs; otherwise it replaces any current badge with a new dot view.
     */
    fun showBadge(tabLayout: net.lucode.hackware.magicindicator.MagicIndicator, index: Int) {
        (tabLayout.navigator as? CommonNavigator)?.run {
            (this.getPagerTitleView(index) as? BadgePagerTitleView)?.apply {
                this.badgeView = createDotView(this@run.context)
            }
        }
    }
}
