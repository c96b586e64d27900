/*
 * Builds its child pages up front in initTabs, reusing any fragment the child fragment manager
 * already holds under the pager's tag, and hands that fixed list to a pager adapter that only
 * reads it. onPause, onPause2 and reset record lastPauseTime; setup and onResume2 compare it with
 * the clock and scroll every list page to the top after a gap of more than five minutes. setup
 * also posts a CallTimerMarker when the first tab shows no badge, its page is not visible and the
 * refresh window has passed. A CallToneMarker event puts the badge on that tab.
 */
package com.cylaria.abroad.abroadlive.follow

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.TabPagerBinding2
import com.cylaria.abroad.component.event.CallTimerMarker
import com.cylaria.abroad.component.event.CallToneMarker
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Micro video page with three tabs: follow, recommend and new. List pages are
 * scrolled back to the top when the page comes back after more than five
 * minutes, and the first tab can show a dot badge.
 */
class MicroVideoFragment : BindingFragment<TabPagerBinding2>() {

    /**
     * Null until initTabs runs in onPrepare; setup, onResume2 and the adapter all treat null as no
     * pages yet. An entry is null when its class could not be instantiated.
     */
    private var pageFragments: List<BindingFragment<*>?>? = null
    private var lastPauseTime = 0L
    private var lastRefreshTime = 0L

    override fun getLayoutId() = R.layout.fragment_micro_video

    override fun onPrepare() {
        super.onPrepare()
        // The follow page is refreshed every time it is selected, not only the first time.
        m.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val downFragment = pageFragments?.get(position)
                if (downFragment is VideoFollowFragment) {
                    downFragment.refresh()
                }
            }
        })
        // Needed before CallToneMarker events can reach the @Subscribe handler below.
        registerEventBus()
        initTabs()
    }

    override fun setup(): BindingFragment<TabPagerBinding2> {
        pageFragments?.let { pages ->
            if (System.currentTimeMillis() - lastPauseTime > 300000) {
                for (page in pages) {
                    (page as? ListBindingFragment<*, *, *>)?.scrollToTop()
                }
            }
            if (!isTabDotVisible(0) &&
                !isFragmentVisible(pages[0])
            ) {
                // Checked last because it records the time as a side effect; since lastRefreshTime
                // starts at 0, the first check passes.
                if (isRefreshDue()) {
                    postEvent(CallTimerMarker())
                }
            }
        }
        return super.setup()
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onPause2() {
        super.onPause2()
        lastPauseTime = System.currentTimeMillis()
    }

    private fun isFragmentVisible(fragment: Fragment?): Boolean {
        return fragment?.userVisibleHint ?: false
    }

    override fun reset(): BindingFragment<TabPagerBinding2> {
        // A reset counts as a pause, so the next setup or onResume2 measures five minutes from
        // here.
        lastPauseTime = System.currentTimeMillis()
        return super.reset()
    }

    override fun onResume2() {
        super.onResume2()
        pageFragments?.let {
            if (System.currentTimeMillis() - lastPauseTime > 300000) {
                for (page in it) {
                    (page as? ListBindingFragment<*, *, *>)?.scrollToTop()
                }
            }
        }
    }

    /** Builds the three tabs: follow -> VideoFollowFragment, others -> VideoListFragment. */
    private fun initTabs() {
        val titles = listOf(
            Triple(ResUtils.getString(R.string.guanzhu), "follow", VideoFollowFragment::class.java),
            Triple(ResUtils.getString(R.string.tuijian), "recommend", VideoListFragment::class.java),
            Triple(ResUtils.getString(R.string.zuixin), "new", VideoListFragment::class.java)
        )
        // Built before the adapter is attached, because getCount reads this list's size.
        pageFragments = titles.mapIndexed { index, tab -> createPage(tab.third, index) }

        val pagerAdapter = MicroVideoPagerAdapter(childFragmentManager, this, titles)
        m.vp.adapter = pagerAdapter
        // Keeps all three pages alive whichever tab is shown.
        m.vp.offscreenPageLimit = 2

        TabIndicatorUtils.addBadgeTabs(m.tab, m.vp, mutableListOf(0))
        // Opens on the recommend tab, so the follow page is refreshed only once the user moves to
        // it.
        m.vp.currentItem = 1
    }

    private fun createPage(
        clazz: Class<out BindingFragment<*>>,
        index: Int
    ): BindingFragment<*>? {
        // Uses the tag format the support FragmentPagerAdapter gives its pages, so a fragment
        // restored under that tag is found and reused instead of created again.
        val tag = switcherTag(m.vp.id, index.toLong())
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; if creation fails, the entry stays null.
                fragment = clazz.newInstance()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return fragment as BindingFragment<*>?
    }

    private fun switcherTag(viewPagerId: Int, id: Long): String {
        return "android:switcher:$viewPagerId:$id"
    }

    /** Shows the dot badge on the first tab. */
    @Subscribe
    fun receiverNewDotUpdateHandler(event: CallToneMarker) {
        TabIndicatorUtils.showBadge(m.tab, 0)
    }

    private fun isTabDotVisible(index: Int): Boolean {
        return TabIndicatorUtils.hasBadge(m.tab, index)
    }

    private fun isRefreshDue(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRefreshTime > 300000) {
            lastRefreshTime = currentTime
            return true
        }
        return false
    }

    /** Serves the pre-created tab fragments, giving each its "type" argument. */
    private class MicroVideoPagerAdapter(
        fragmentManager: FragmentManager,
        private val host: MicroVideoFragment,
        private val tabs: List<Triple<String, String, Class<out BindingFragment<*>>>>
    ) : SafeFragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment? {
            return getPageFragment(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getTabTitle(position)
        }

        override fun getCount(): Int {
            return host.pageFragments?.size ?: 0
        }

        fun getTabTitle(position: Int): String {
            return tabs[position].first
        }

        fun getPageFragment(position: Int): BindingFragment<*>? {
            val fragment = host.pageFragments?.get(position) ?: return null
            // Only fills in missing arguments, so a reused fragment keeps the bundle it already
            // has.
            if (fragment.arguments == null) {
                val bundle = Bundle()
                bundle.putString("type", tabs[position].second)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
