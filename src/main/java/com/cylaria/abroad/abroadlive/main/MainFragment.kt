/*
 * Hosts a ViewPager of pages built from the session's anchor category list, plus a headline-ticket
 * icon and a debug entry. The sticky SessionBean event, or initSessionBean during prepare and
 * setup, installs the pager adapter. Pages are created lazily per position, cached in the
 * fragments SparseArray, and reused from the child FragmentManager when already present there.
 * lastPauseTime is stamped on pause and reset, and refreshFragments compares it with a five-minute
 * window to decide whether list pages scroll back to top. The headline icon's visibility is
 * recomputed on every draw from TicketRecorder and is hidden on page index 2.
 */
package com.cylaria.abroad.abroadlive.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.banner.TicketRecorder
import com.cylaria.abroad.abroadlive.databinding.SearchTabsBinding
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.dialog.DebugDialog
import com.cylaria.abroad.component.dialog.P2pTicketDialog
import com.cylaria.abroad.component.event.StringHolderW
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.utils.TabIndicatorUtils
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils.showMessageToast
import com.cylaria.abroad.dongbysdk.utils.ToastUtils.showStringToast
import com.cylaria.abroad.p2p.P2PFragment
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

class MainFragment : BindingFragment<SearchTabsBinding>() {

    /**
     * Session fetched once: initSessionBean only loads while this is null. receiveSessionBean
     * never assigns it, because its parameter shadows this field.
     */
    private var sessionBean: SessionBean? = null

    /**
     * Timestamp in milliseconds that refreshFragments measures elapsed time from. Starting at 0
     * means the first check always passes the five-minute test.
     */
    private var lastPauseTime: Long = 0
    /**
     * Position-to-page cache filled only by the adapter's getItem, so pages not yet created are
     * absent when onPageSelected and refreshFragments read it.
     */
    private val fragments = SparseArray<Fragment>()

    /**
     * Starts at 1 to match currentItem = 1 set in receiveSessionBean; the draw listener reads it
     * to hide the icon on page 2.
     */
    private var currentPosition = 1

    private val newTabHelper by lazy {
        P2pTicketDialog()
    }

    /**
     * Runs on every draw pass, so the icon follows TicketRecorder without explicit refresh calls.
     * State -1 leaves visibility as it is, state 1 shows the icon except on page 2, and any other
     * state hides it.
     */
    private val drawListener = ViewTreeObserver.OnDrawListener {
        val state = TicketRecorder.checkTicket()
        if (state == -1) return@OnDrawListener
        m.getHeadlineIcon.visibility = if (state == 1 && currentPosition != 2) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onPause2() {
        super.onPause2()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun addIdleHandler2() {
        if (BindingFragment.isDebug()) {
            m.debugAction.setOnClickListener {
                DebugDialog().showInCurrentActivity()
            }
        } else {
            m.debugAction.visibility = View.GONE
            // Fail fast if the debug entry is still visible outside debug builds
            if (m.debugAction.visibility != View.GONE) {
                throw RuntimeException("请注释DebugAction")
            }
        }
        super.addIdleHandler2()
    }

    override fun onPrepare() {
        m.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Only cached pages are seen here; a FollowListFragment is sent the check message
                // each time it becomes selected.
                val fragment = fragments.get(position)
                if (fragment is FollowListFragment) {
                    sendToPage("check_show_follow_recommend")
                }
                currentPosition = position
            }

        })
        registerEventBus()
        // Builds the pager from SessionBean.getSessionBean when the field is still null.
        initSessionBean()
        setupHeadlineIcon()
        showNewTabTip()
    }

    private fun setupHeadlineIcon() {
        m.getHeadlineIcon.setOnClickListener {
                    // On a successful response the ticket is recorded and the icon hidden;
                    // otherwise the server description is shown. errorCallback runs only when
                    // result is false, while successCallback runs after every result.
                    val request = newRequest("/user/get_headlines_ticket.php") {}
                    request.execute(object : LoadCallback {
                        override fun onResult(result: Boolean, str: String?, ioException: IOException?) {
                            str.reportResult(ioException)
                            if (result) {
                                val baseResponse = GsonUtils.fromJson5(str, BaseResponse::class.java)
                                if (baseResponse.resultState) {
                                    TicketRecorder.recordTicket()
                                    m.getHeadlineIcon.visibility = View.GONE
                                    showStringToast(baseResponse.description)
                                } else {
                                    showMessageToast(baseResponse.description)
                                }
                            } else {
                                request.errorCallback?.let { it(ioException) }
                            }
                            request.successCallback?.let { it() }
                        }
                    })
                }
        // Attached to the fragment's root view; if view is null at this point, no listener is
        // added.
        view?.viewTreeObserver?.addOnDrawListener(drawListener)
    }

    override fun setup(): BindingFragment<SearchTabsBinding> {
        // refreshFragments(false) scrolls pages only if more than five minutes have passed since
        // the last pause or reset.
        runWhenReady {
            initSessionBean()
            refreshFragments(false)
        }
        return super.setup()
    }

    override fun reset(): BindingFragment<SearchTabsBinding> {
        // A reset counts as a pause, so a resume within five minutes will not scroll pages.
        lastPauseTime = System.currentTimeMillis()
        return super.reset()
    }

    private fun initSessionBean() {
        if (sessionBean == null) {
            sessionBean = SessionBean.getSessionBean()
            receiveSessionBean(sessionBean)
        }
    }

    override fun onResume2() {
        super.onResume2()
        refreshFragments(false)
    }

    private fun refreshFragments(refreshNow: Boolean) {
        // 1000 * 60 * 5 = 300000 ms. A resume 301 s after the pause scrolls every cached
        // ListBindingFragment to top, while one at 299 s does nothing. refreshNow skips the time
        // check.
        if (refreshNow || System.currentTimeMillis() - lastPauseTime > 1000 * 60 * 5) {
            (0 until fragments.size()).map { fragments.valueAt(it) }.forEach {
                (it as? ListBindingFragment<*, *, *>)?.scrollToTop()
            }
        }
    }

    @Subscribe
    fun receiveEvent(event: StringHolderW) {
        // Exact string match; a login success forces every cached list page back to top.
        if (event.value == "LoginEvent.LOGIN_SUCCESS") {
            refreshFragments(true)
        }
    }

    /**
     * Sticky, so a SessionBean posted before registration is still delivered once registerEventBus
     * runs.
     */
    @Subscribe(sticky = true)
    fun receiveSessionBean(sessionBean: SessionBean?) {
        sessionBean?.let { st ->

            st.anchorCategory?.toMutableList()?.let { list ->

                if (list.isEmpty()) {
                    // Returns from the whole method, so an empty category list leaves the pager
                    // and click listeners untouched.
                    return
                }

                // The extra category is added to the mutable copy, not the session's list.
                // findOrCreateFragment maps any position above 1 to a P2PFragment.
                if (st.p2pSwitch == 1) {
                    val p2pCategory = SessionBean.AnchorCategory()
                    p2pCategory.name = "蜜聊"
                    p2pCategory.type = 66
                    list.add(p2pCategory)
                }

                m.vp.apply {
                    adapter = object : SafeFragmentPagerAdapter(childFragmentManager) {

                        override fun getPageTitle(position: Int): CharSequence {
                            return list[position].name
                        }

                        override fun getItem(position: Int): Fragment? {
                            var fragment = fragments.get(position)
                            if (fragment != null) {
                                return fragment
                            }
                            // Cache miss: the page comes from the FragmentManager or is newly
                            // built, then stored so later getItem calls reuse it.
                            fragment = findOrCreateFragment(position, list[position].type)
                            fragments.put(position, fragment)
                            return fragment
                        }

                        override fun getCount(): Int {
                            return list.size
                        }
                    }
                    TabIndicatorUtils.setupSpannedTabs(m.tab, this)
                    // Starts on page 1, matching currentPosition's initial value. An
                    // offscreenPageLimit of 2 keeps up to two pages on each side of the current
                    // page created.
                    currentItem = 1
                    adapter!!.notifyDataSetChanged()
                    offscreenPageLimit = 2
                }

                m.search.setOnClickListener {
                    RoomNavigator.buildRoute("/main/search").navigation(context)
                }

                m.recent.setOnClickListener {
                    RoomNavigator.buildRoute("/main/recent_view").navigation(context)
                }
            }
        }
    }

    fun setCurrentPage(position: Int) {
        // Posted so the change runs later on the holder's queue; position is not range-checked
        // here.
        getContextHolder().post(Runnable {
            m.vp.currentItem = position
        })
    }

    private fun findOrCreateFragment(position: Int, type: Int): Fragment {
        val viewPager = m.vp
        // Tag follows the "android:switcher:<pagerId>:<position>" pattern, so a fragment already
        // registered under it, such as one restored after recreation, is reused instead of
        // duplicated. The page class depends only on position (0 follow, 1 anchor, otherwise P2P),
        // not on type.
        return childFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$position")
                ?: when (position) {
                    0 -> FollowListFragment().attachTypeArgument(type)
                    1 -> AnchorListFragment().attachTypeArgument(type)
                    else -> P2PFragment().attachTypeArgument(type)
                }
    }

    /**
     * Keeps any existing arguments and adds or overwrites the "type" entry.
     */
    private fun Fragment.attachTypeArgument(type: Int): Fragment {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putInt("type", type)
        return this
    }

    private fun showNewTabTip() {
        // Requires p2pSwitch to be 1 and the cached "p2p_new_tab" flag to be true; a missing flag
        // defaults to true.
        if (SessionBean.getSessionBeanOrNew().p2pSwitch ==1 && CacheHelper.getOrDefault("p2p_new_tab",true) == true) {
            newTabHelper.attachLiveSource(P2pTicketDialog.Mode.NEW_TAB)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_main
}
