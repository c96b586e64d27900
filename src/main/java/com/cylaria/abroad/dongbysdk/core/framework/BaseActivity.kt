/*
 * Serves as a base screen that binds its layout with data binding, hands results, messages, tasks
 * and teardown to PageManager under this activity, and reports resume and pause to two analytics
 * services. onCreate takes the view from getContentView or else inflates getLayoutId, assigns
 * binding, calls initView, and then registers a connectivity receiver tagged with the
 * ActivityStack key. onDestroy unregisters that receiver before PageManager drops the page. While
 * swipe-back is enabled, touches first pass through a helper that is built on the first touch and
 * released in finish. Fragment changes go through one lazily made FragmentSwitcher, and
 * findViewCached remembers findViewById results by id.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.aitangba.swipeback.d
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.utils.FragmentSwitcher
import com.cylaria.abroad.dongbysdk.utils.LocaleUtils
import com.tencent.stat.StatService
import com.umeng.analytics.MobclickAgent
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.EventBus

open class BaseActivity<VM : ViewDataBinding> : AppCompatActivity(), d.a, PageLifecycle {
    /**
     * The default bus; this screen only receives events after registerEventBus is called, and
     * onDestroy2 unregisters it.
     */
    private val eventBus = EventBus.getDefault()
    private var swipeBackHelper: com.aitangba.swipeback.d? = null
    /**
     * Set in onCreate; onDestroy unregisters it only when it is non-null.
     */
    private var networkReceiver: NetworkChangeReceiver? = null

    open fun addCallback(pageLifecycle: PageLifecycle?) {
        PageManager.registerPage(this, pageLifecycle)
    }

    override fun a(): Activity {
        return activity2
    }

    override fun b(): Boolean = true

    override fun c(): Boolean = true

    override fun onProgress(loading: Boolean, progress: Int) {}

    fun runSafely(run: Runnable) {
        PageManager.postTask(this, run)
    }

    open fun sendMessage(any: Any) {
        PageManager.dispatchMessage(this, this, any)
    }

    override fun onPause2() {

    }

    companion object

    open fun getContentView(): View? = null

    override fun onMessage(message: Any) = false

    override fun onCreateView(parent: View?, name: String?, context: Context?, attrs: AttributeSet?): View? {
        // AutoSize density is reapplied before each view the framework inflates and again in
        // onResume, so sizes follow the adapted density.
        AutoSize.autoConvertDensityOfGlobal(this)
        return super.onCreateView(parent, name, context, attrs)
    }

    open fun initView() {}

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = getContentView()
        // A subclass must either return a view that belongs to a data-binding layout, since a null
        // from bind throws at the !!, or override getLayoutId, since the default 0 names no
        // layout.
        binding = if (view == null) {
            DataBindingUtil.setContentView(this, getLayoutId())
        } else DataBindingUtil.bind(view)!!
        // initView runs after binding is assigned, so subclasses can use binding or m there.
        initView()
        networkReceiver = NetworkChangeReceiver()
        // The tag is this activity's ActivityStack key; onDestroy2 later sets it back to null.
        networkReceiver?.setEventTag(ActivityStack.getActivityKey(this))
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @LayoutRes
    open fun getLayoutId(): Int = 0

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    /**
     * Reading binding or m before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VM
    val m: VM get() = binding

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PageManager.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    fun registerEventBus() {
        eventBus.register(this)
    }

    override fun onResume() {
        AutoSize.autoConvertDensityOfGlobal(this)
        StatService.onResume(this)
        // onResume2 runs before super.onResume, so subclass work here comes ahead of the
        // framework's resume.
        onResume2()
        super.onResume()
        MobclickAgent.onResume(this)
    }

    @CallSuper
    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, and PageManager drops this page
        // last.
        if (networkReceiver != null) unregisterReceiver(networkReceiver)
        super.onDestroy()
        PageManager.destroyPage(this)
    }

    open val pageHelper: ContextHolder
        get() = PageManager.getSession(this)

    fun postEvent(event: Any?) {
        eventBus.post(event)
    }

    fun postStickyEvent(event: Any?) {
        eventBus.postSticky(event)
    }

    override fun onDestroy2() {
        networkReceiver?.setEventTag(null)
        eventBus.unregister(this)
    }

    override fun onPreDestroy() {

    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
        MobclickAgent.onPause(this)
    }

    override fun onStop2() {
    }

    override fun onResume2() {
    }

    open val activity2: BaseActivity<VM>
        get() = this

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open val self: BaseActivity<VM>
        get() = this

    /** Screens that return false get no swipe-back: touches go straight to normal dispatch. */
    open fun isSwipeBackEnabled(): Boolean = true

    /** Whether the screen asks for the status bar; screens that do override it. */
    open val isStatusBarEnabled: Boolean = false

    /** Whether the status bar is drawn with dark content; screens on dark backgrounds override it. */
    open fun isStatusBarDark(): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeBackEnabled()) return super.dispatchTouchEvent(ev)
        // Built only on the first touch while swipe-back is enabled, and rebuilt if finish has
        // cleared it.
        if (swipeBackHelper == null) {
            swipeBackHelper = d(this)
        }
        // When the helper's call returns true, the event never reaches normal dispatch.
        return swipeBackHelper!!.a(ev) || super.dispatchTouchEvent(ev)
    }

    @CallSuper
    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        // Pages are torn down here as well as in finish and onDestroy.
        PageManager.destroyPage(this)
    }

    //should run on ui thread
    @CallSuper
    override fun finish() {
        // Runs at once on the main thread, otherwise posted to it. Nulling the helper makes a
        // later touch build a new one. The pages go after the screen is marked finishing, and a
        // finish while finishing (a page that finishes its screen when it is dismissed or detached:
        // AnchorCloseDialog, PlayerExceptionDialog) does not tear the pages down a second time.
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            swipeBackHelper?.run {
                this.a()
                swipeBackHelper = null
            }
            super.finish()
            PageManager.destroyPage(this)
        }
    }

    /**
     * Created on the first fragment call, so screens without fragments never build it.
     */
    private val fragmentHelper by lazy { FragmentSwitcher() }

    fun switchFragments(containerId: Int, targetId: Int, vararg toFragments: Fragment) {
        fragmentHelper.addFragments(supportFragmentManager, containerId, targetId, *toFragments)
    }

    fun showFragment(containerId: Int, toFragment: Fragment) {
        fragmentHelper.replaceFragment(supportFragmentManager, containerId, toFragment)
    }

    fun switchFragment(showFragment: Fragment, hideFragment: Fragment) {
        fragmentHelper.showHide(supportFragmentManager, showFragment, hideFragment)
    }

    fun <T : BindingFragment<*>> findFragment(fragmentClass: Class<T>): T? {
        return FragmentSwitcher.findFragment(fragmentClass, null, supportFragmentManager)
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun findViewCached(id: Int): View? {
        // A lookup that finds nothing stores null, which reads as a miss, so that id is searched
        // again on the next call.
        if (viewCache == null)
            viewCache = hashMapOf()
        var cV = viewCache!![id]
        if (cV == null) {
            cV = findViewById(id)
            viewCache!![id] = cV
        }
        return cV
    }
}
