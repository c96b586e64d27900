/*
 * Hosts four bottom tabs and opens rooms requested through intents or events. onCreate registers
 * for EventBus, starts the shared managers, builds or recovers the tab fragments and wires the
 * RadioGroup controller. It then calls onNewIntent(null) so the starting intent is handled the
 * same way as later ones. onNewIntent also drains PendingTaskQueue, which runs links that
 * SchemaFilterActivity deferred while no activity was open. Tab changes pass through
 * onTabSelected, which guards the mine tab behind login, and then switchTab, which keeps
 * currentTabIndex pointing into tabFragments.
 */
package com.cylaria.abroad.abroadlive.main

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.follow.MicroVideoFragment
import com.cylaria.abroad.abroadlive.gate.PendingTaskQueue
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.dialog.RecordActionDialog
import com.cylaria.abroad.component.event.CallLogMarker
import com.cylaria.abroad.component.manager.CarManager
import com.cylaria.abroad.component.manager.ChatFilter
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UpdateManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.payment.PopupFactory
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.RadioTabController
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.room.RoomManager
import com.welraro.sdk.secure.ShuzilmClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/index")
class MainActivity : BaseActivity<ViewDataBinding>(), RadioTabController.OnTabSelectedListener {

    private var tabSwitcher: RadioTabController? = null
    /**
     * Time of the previous back press in milliseconds; starting at 0 makes the first press always
     * show the hint.
     */
    private var lastBackPressTime = 0L
    /**
     * Index into tabFragments of the visible tab, read by onResume and switchTab.
     */
    private var currentTabIndex: Int = 0
    /**
     * Ordered like the classes passed to setupTabs, so index 0 is MainFragment and 3 is
     * MineFragment.
     */
    private val tabFragments = ArrayList<BindingFragment<*>>(4)
    /**
     * Created on the first click of the record button.
     */
    private val helperLazy by lazy {
        RecordActionDialog()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun isSwipeBackEnabled() = false

    override val isStatusBarEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        initManagers()
        initTabFragments()
        initBottomTabs()
        // Passing null makes onNewIntent fall back to the activity's own intent and skip the
        // follow-page check, which needs a real new intent.
        onNewIntent(null)
    }

    override fun onResume() {
        super.onResume()
        updateRecordButton()
        (tabFragments[currentTabIndex] as? MineFragment)?.let {
            if (!UserManager.isLoggedIn())
                findViewById<RadioGroup>(R.id.bottomTab).check(R.id.bottom_nav_main)
        }
    }

    override fun onStop() {
        super.onStop()
        ShuzilmClient.getInstance(BaseApplication.getInstance()).onAppWake()
    }

    override fun onNewIntent(intent: Intent?) {
        // The room id is read from the new intent, or on creation from the one the activity was started with
        ((intent ?: this.intent).getStringExtra("roomId")
         ?: SessionBean.getSessionBeanOrNew().pendingOpenRoomId)
                ?.let { RoomNavigator.enterRoomById(this, it, true) }
        // Only a new intent with show_main_follow_page set to true selects the main tab and its
        // first page.
        if (intent?.getBooleanExtra("show_main_follow_page", false) == true) {
            findViewById<RadioGroup>(R.id.bottomTab).check(R.id.bottom_nav_main)
            (tabFragments[0] as? MainFragment ?: return).setCurrentPage(0)
        }
        // Runs the tasks that SchemaFilterActivity queued; runAll clears the queue afterwards.
        PendingTaskQueue.runAll()
    }

    private fun initManagers() {
        GiftManager.refreshGiftList()
        CarManager.updateCars()
        ChatFilter.loadFilters()
        UpdateManager.checkUpdate(this)
        // The route target for /pay/service is cast to a nullable PopupFactory, so a null lookup
        // skips createWith.
        runSafely(Runnable {
            val config = SessionBean.findPaymentBeanByAlias("google")
            (RoomNavigator.findRouteTarget("/pay/service") as PopupFactory?)
                    ?.createWith(this, config, false)
        })
    }

    private fun initTabFragments() {
        // Position 0 makes MainFragment the first visible tab, and this order fixes the indexes
        // used by onTabSelected and onNewIntent.
        setupTabs(R.id.fragment_container, 0,
                  MainFragment::class.java,
                  MicroVideoFragment::class.java,
                  RankFragment::class.java,
                  MineFragment::class.java)
    }

    private fun initBottomTabs() {
        tabSwitcher = RadioTabController(findViewById(R.id.bottomTab), this).apply {
            selectTab(R.id.bottom_nav_main)
        }

        findViewById<FrameLayout>(R.id.recordAction).setOnClickListener {
            // The record icon turns 45 degrees over 150 ms before the dialog opens, and the block
            // passed to show turns it back to 0.
            findViewById<ImageView>(R.id.record_action).animate().rotation(45f).setDuration(150).withEndAction {
                helperLazy.show {
                    findViewById<ImageView>(R.id.record_action).animate().rotation(0f).setDuration(150).start()
                }
            }.start()
        }
    }

    override fun onTabSelected(checkedId: Int, index: Int) {
        // Without a login the controller returns to index 0 and no switch happens; ensureLoggedIn
        // has already opened the login screen.
        if (checkedId == R.id.bottom_nav_mine && !ensureLoggedIn()) {
            tabSwitcher?.selectTabByIndex(0)
            return
        }

        // Indexes 0 and 1 are MainFragment and MicroVideoFragment, the two tabs that get the
        // follow-recommend check.
        if (index == 0 || index == 1)
            postEvent("check_show_follow_recommend")
        switchTab(index)
    }

    override fun onBackPressed() {
        // For example, presses at 10000 and 11500 are 1500 apart, so the second exits, while a gap
        // of 2500 shows the toast again and resets the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(ResUtils.getString(R.string.zaianyicituichuapp))
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns the login state and, when logged out, also opens the login screen.
     */
    private fun ensureLoggedIn() = UserManager.isLoggedIn().also {
        if (!it)
            RoomNavigator.openLogin(self)
    }

    private fun updateRecordButton() {
        val isValid = when ("noRecord") {
            "record" -> UserManager.getCurrentUser().isAnchor()
            else     -> false
        }
        // GONE also removes the button's space from the layout.
        findViewById<FrameLayout>(R.id.recordAction).visibility = if (isValid) View.VISIBLE else View.GONE
    }

    private fun setupTabs(containerId: Int, position: Int, vararg tabClasses: Class<out BindingFragment<*>>) {
        // Clearing first keeps tabFragments in the order of tabClasses.
        tabFragments.clear()
        // If the first class is already found, for example after the activity is recreated, every
        // tab is reused instead of recreated, and each lookup is forced non-null.
        when (findFragment(tabClasses[0])) {
            null -> {
                tabClasses.forEach { tabFragments.add(it.newInstance()) }
                switchFragments(containerId, position, *tabFragments.toTypedArray())
            }
            else -> tabClasses.forEach { tabFragments.add(findFragment(it)!!) }
        }
        currentTabIndex = position
    }

    private fun switchTab(position: Int) {
        // The outgoing fragment is reset before the swap, and setup runs only after
        // currentTabIndex points at the fragment now shown.
        tabFragments[currentTabIndex].reset()
        switchFragment(tabFragments[position], tabFragments[currentTabIndex])
        currentTabIndex = position
        tabFragments[currentTabIndex].setup()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallLogMarker) {
        // Anchors call reconnect and other users call connect.
        if (UserManager.getCurrentUser().isAnchor())
            RoomManager.reconnect(this)
        else
            RoomManager.connect(this)
    }
}
